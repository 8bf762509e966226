/*
 * Marker interface with no methods; ConfigCache holds one as its listener.
 */
package com.pelmebex.doubleball.ext.config;

public interface ConfigListener {
}
