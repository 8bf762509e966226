// Stand-in for firebase-common's package-private global library version registrar.
package com.google.firebase.h;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private final Set<f_2> versions = new HashSet<>();

    private d_2() {
    }

    public static d_2 b() {
        return INSTANCE;
    }

    /** Registers a library's version. */
    public synchronized void a(f_2 version) {
        versions.add(version);
    }

    /** The registered versions, unmodifiable. */
    public Set<f_2> a() {
        return Collections.unmodifiableSet(versions);
    }
}
