/*
 * Retrofit interface that issues a GET to any URL given at call time and returns the raw response
 * body.
 */
package com.pelmebex.doubleball.ext.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlApi {

  @GET
  Call<ResponseBody> fetchUrl(@Url String fileUrl);
}
