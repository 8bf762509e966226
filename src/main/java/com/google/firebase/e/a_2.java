package com.google.firebase.e;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Stateless factory shared as one instance. Each call builds a new b_2 from the container's
 * Context.
 */
final class a_2 implements ComponentFactory {
    private static final a_2 a = new a_2();

    private a_2() {
    }

    public static ComponentFactory a() {
        return a;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return new b_2(componentContainer.get(Context.class));
    }
}
