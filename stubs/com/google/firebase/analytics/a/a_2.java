// Stand-in for firebase-analytics' analytics connector interface (not served).
package com.google.firebase.analytics.a;

public interface a_2 {
}
