package com.google.firebase.h;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h {
    private final d_2 b;
    private final String a;

    c_2(Set<f_2> versions, d_2 registrar) {
        // The fixed part is formatted once here. The registrar part is read again on every call to
        // a().
        this.a = a(versions);
        this.b = registrar;
    }

    public static com.google.firebase.components.d_2<h> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(h.class);
        builder.a(n.b(f_2.class));
        builder.a(b_2.a());
        return builder.b();
    }

    @Override
    public String a() {
        // With no registrar entries, the fixed part is returned alone, with no trailing space.
        if (this.b.a().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(this.b.a());
    }

    /**
     * Formats each entry as a()/b(), with single spaces between entries and none at the end. Two
     * entries give "p/1 q/2"; an empty set gives "".
     */
    private static String a(Set<f_2> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<f_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            f_2 version = iterator.next();
            builder.append(version.a());
            builder.append('/');
            builder.append(version.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
