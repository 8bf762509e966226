package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g_2;

/**
 * Stateless factory shared as one instance. Each call builds a new b_2 from the container's
 * Context.
 */
final class a_2 implements g_2 {
    private static final a_2 a = new a_2();

    private a_2() {
    }

    public static g_2 a() {
        return a;
    }

    @Override
    public Object a(e_2 componentContainer) {
        return new b_2(componentContainer.a(Context.class));
    }
}
