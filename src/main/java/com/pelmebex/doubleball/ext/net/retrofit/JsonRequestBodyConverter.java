/*
 * Serializes request values to JSON with Gson and wraps them as OkHttp request bodies, recording
 * and logging each body.
 */
package com.pelmebex.doubleball.ext.net.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmebex.doubleball.ext.util.AppLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import retrofit2.Converter;

import com.pelmebex.doubleball.ext.net.retrofit.config.RequestConfig;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private MediaType mediaType;
  private RequestConfig config;

  public JsonRequestBodyConverter(RequestConfig requestConfig) {
    config = requestConfig;
    String contentType = config.getContentType();
    // A null or empty content type from the config falls back to JSON with UTF-8.
    if (TextUtils.isEmpty(contentType)) {
      mediaType = MediaType.parse("application/json; charset=UTF-8");
    } else {
      mediaType = MediaType.parse(contentType);
    }
  }

  @Override public RequestBody convert(T value) throws IOException {
    String json = "";
    try {
      json = new Gson().toJson(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
    config.recordBody(json);
    AppLog.logRaw(json);
    // StringRequestBody encodes the string with the media type's charset.
    return StringRequestBody.create(mediaType, json);
  }
}
