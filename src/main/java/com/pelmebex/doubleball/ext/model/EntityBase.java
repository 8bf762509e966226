/*
 * Empty class with no fields or methods, so extending it adds no behaviour.
 */
package com.pelmebex.doubleball.ext.model;

public class EntityBase {
}
