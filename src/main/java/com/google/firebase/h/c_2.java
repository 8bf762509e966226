package com.google.firebase.h;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements UserAgentPublisher {
    private final d_2 b;
    private final String a;

    c_2(Set<f_2> versions, d_2 registrar) {
        // The fixed part is formatted once here. The registrar part is read again on every call to
        // getUserAgent().
        this.a = a(versions);
        this.b = registrar;
    }

    public static Component<UserAgentPublisher> b() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(f_2.class));
        builder.factory(b_2.a());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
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
