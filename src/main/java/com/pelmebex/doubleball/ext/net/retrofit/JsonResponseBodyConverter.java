/*
 * Turns response bodies into typed objects with Gson, letting the config decode the raw bytes
 * first.
 */
package com.pelmebex.doubleball.ext.net.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelmebex.doubleball.ext.util.AppLog;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

import com.pelmebex.doubleball.ext.net.retrofit.config.RequestConfig;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private Type type;
  private RequestConfig config;

  public JsonResponseBodyConverter(Type type, RequestConfig requestConfig) {
    this.type = type;
    this.config = requestConfig;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // bytes() reads the whole body into memory, so the same bytes can be decoded a second time
    // below.
    byte[] bytes = value.bytes();
    String responseBody = config.decodeBytes(bytes);
    AppLog.logRaw(responseBody);
    // A null or empty result from decodeBytes is treated as no decoding, and the raw bytes are
    // then read as UTF-8 and parsed instead.
    if (!TextUtils.isEmpty(responseBody)) {
      return parse(responseBody);
    }
    responseBody = new String(bytes, "UTF-8");
    return parse(responseBody);
  }

  public T parse(final String responseBody) {
    return new Gson().fromJson(responseBody, type);
  }
}
