/*
 * Supplies Retrofit with Gson-based request and response converters that share one RequestConfig.
 */
package com.pelmebex.doubleball.ext.net.retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.pelmebex.doubleball.ext.net.retrofit.config.RequestConfig;

public class JsonConverterFactory extends Converter.Factory {
  private RequestConfig requestConfig;

  public JsonConverterFactory(RequestConfig requestConfig) {
    this.requestConfig = requestConfig;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
    // A new converter is returned for every type, ignoring annotations, so this factory handles
    // every request body Retrofit asks it about.
    return new JsonRequestBodyConverter<>(requestConfig);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // The declared type is passed on so Gson can deserialize into the method's return type,
    // including generic lists.
    return new JsonResponseBodyConverter<>(type, requestConfig);
  }
}
