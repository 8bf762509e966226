/*
 * Returns the Kotlin runtime's current version as a string, or null when the Kotlin classes cannot
 * be loaded at run time.
 */
package com.google.firebase.platforminfo;

import androidx.annotation.Nullable;

public final class KotlinDetector {
    @Nullable
    public static String detectVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
