package com.google.firebase.h;

import androidx.annotation.Nullable;

public final class e_2 {
    @Nullable
    public static String a() {
        try {
            return d.c_2.e.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
