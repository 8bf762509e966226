/*
 * Builds DefaultUserAgentPublisher for the component container. It keeps no state, so the one
 * private instance returned by getInstance() serves every call, and
 * DefaultUserAgentPublisher.component() registers it.
 */
package com.google.firebase.platforminfo;

final class DefaultUserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {
    private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

    private DefaultUserAgentPublisherFactory() {
    }

    /**
     * Typed as the ComponentFactory interface, so callers depend only on create().
     */
    public static com.google.firebase.components.ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer componentContainer) {
        // Collects every registered LibraryVersion as a set and pairs it with GlobalLibraryVersionRegistrar.getInstance().
        return new DefaultUserAgentPublisher(componentContainer.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
