package com.pelmebex.doubleball.ext.network;

import e.e0;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlApi {

  @GET
  Call<e0> fetchUrl(@Url String fileUrl);
}
