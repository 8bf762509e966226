/*
 * Supplies content type, body decoding, body recording, timeout and headers to the JSON converters
 * and HTTP client.
 */
package com.pelmebex.doubleball.ext.net.retrofit.config;

import java.util.HashMap;

public interface RequestConfig {
    String getContentType();

    String decodeBytes(byte[] bytes);

    void recordBody(String body);

    long getTimeoutMillis();

    HashMap<String, String> getHeaders();
}
