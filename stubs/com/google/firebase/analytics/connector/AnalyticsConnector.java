// Stand-in for firebase-analytics' analytics connector interface (not served).
package com.google.firebase.analytics.connector;

/**
 * Empty here; the real connector declares methods such as logEvent.
 */
public interface AnalyticsConnector {
}
