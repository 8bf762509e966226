// Stand-in for DBFlow's IProperty (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Empty and not generic here, unlike DBFlow's IProperty.
 */
public interface IProperty {
}
