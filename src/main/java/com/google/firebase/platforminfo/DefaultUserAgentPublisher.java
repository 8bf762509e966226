/*
 * Builds the user-agent string from two lists of library versions. The set injected by the
 * component container is formatted once, at construction. Entries from
 * GlobalLibraryVersionRegistrar are formatted again on every getUserAgent() call, so versions
 * registered later still appear. DefaultUserAgentPublisherFactory supplies both inputs when the
 * container asks for a UserAgentPublisher.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * Read live on each getUserAgent() call, never copied.
     */
    private final GlobalLibraryVersionRegistrar versionRegistrar;
    private final String javaSDKVersionUserAgent;

    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
        // The fixed part is formatted once here. The registrar part is read again on every call to
        // getUserAgent().
        this.javaSDKVersionUserAgent = toUserAgent(versions);
        this.versionRegistrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        // A set dependency, so every LibraryVersion component in the container is collected, and
        // an empty set is allowed.
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(DefaultUserAgentPublisherFactory.getInstance());
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // With no registrar entries, the fixed part is returned alone, with no trailing space.
        if (this.versionRegistrar.getRegisteredVersions().isEmpty()) {
            return this.javaSDKVersionUserAgent;
        }
        // Example: a fixed part "a/1" and registrar entries b/2 and c/3 give "a/1 b/2 c/3". The
        // registrar entries appear in the set's iteration order.
        return this.javaSDKVersionUserAgent + ' ' + toUserAgent(this.versionRegistrar.getRegisteredVersions());
    }

    /**
     * Formats each entry as getLibraryName()/getVersion(), with single spaces between entries and
     * none at the end. Two entries give "p/1 q/2"; an empty set gives "".
     */
    private static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            builder.append(version.getLibraryName());
            builder.append('/');
            builder.append(version.getVersion());
            // Checked after appending, so the separator goes only between entries, never after the
            // last one.
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
