package com.google.firebase.h;

import androidx.annotation.Nullable;

public final class e_2 {
    @Nullable
    public static String a() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
