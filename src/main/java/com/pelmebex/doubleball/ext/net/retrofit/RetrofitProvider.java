/*
 * Builds Retrofit instances wired with the JSON converters, an RxJava2 call adapter and an OkHttp
 * client configured from a RequestConfig, and provides the scheduler transformer the presenters
 * apply to their calls. The client adds config headers to each request, logs full traffic, uses
 * one timeout value for connect, read and write, and sets TLS from the platform's default trust
 * store when it can build one.
 */
package com.pelmebex.doubleball.ext.net.retrofit;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.pelmebex.doubleball.ext.util.AppLog;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.pelmebex.doubleball.ext.net.retrofit.config.RequestConfig;

public class RetrofitProvider {

  /**
   * Returns null instead of throwing when the base URL is empty or the config is null, so callers
   * must check the result.
   */
  public static Retrofit createRetrofit(String baseUrl, final RequestConfig requestConfig) {
    if (TextUtils.isEmpty(baseUrl) || requestConfig == null) {
      return null;
    }
    return new Retrofit.Builder().baseUrl(baseUrl)
      .addConverterFactory(new JsonConverterFactory(requestConfig))
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(createOkHttpClient(requestConfig))
      .build();
  }

  private static HttpLoggingInterceptor createLoggingInterceptor(RequestConfig requestConfig) {
    HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
      @Override
      public void log(String message) {
        AppLog.log(message);
      }
    };
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger);
    // BODY level logs request and response lines, headers and bodies through AppLog.
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    return logging;
  }

  // Trust manager backed by the platform's default trust store.
  private static X509TrustManager createDefaultTrustManager() {
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      // The first X509 manager found is returned; if there is none or initialization throws, the
      // method returns null.
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static <T> ObservableTransformer<T, T> applyRxSchedulers() {
    return new ObservableTransformer<T, T>() {
      @Override
      public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn runs the network call on the IO pool, and observeOn delivers results and
        // errors on the Android main thread, where the consumers update views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  private static OkHttpClient createOkHttpClient(final RequestConfig requestConfig) {
    X509TrustManager trustManager = createDefaultTrustManager();
    SSLSocketFactory sslSocketFactory = null;
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
      sslSocketFactory = sslContext.getSocketFactory();
    } catch (Exception e) {
      e.printStackTrace();
    }

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Adds every non-empty header from the config to each request
    builder.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Headers are read from the config on every request, so changes to the returned map apply
        // to later calls.
        HashMap<String, String> headers = requestConfig.getHeaders();
        if (headers != null) {
          // Keys are copied to an array before the loop, and entries with an empty key or value
          // are skipped. addHeader appends, so a header already on the request keeps its value
          // alongside the new one.
          String[] keys = headers.keySet().toArray(new String[0]);
          for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = headers.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
              builder.addHeader(key, value);
            }
          }
        }

        return chain.proceed(builder.build());
      }
    });
    // Added after the header interceptor, so the logged requests include the config headers.
    builder.addInterceptor(createLoggingInterceptor(requestConfig));
    // One timeout value covers all three phases; in OkHttp a value of 0 means no timeout.
    builder.connectTimeout(requestConfig.getTimeoutMillis(), TimeUnit.MILLISECONDS);
    builder.readTimeout(requestConfig.getTimeoutMillis(), TimeUnit.MILLISECONDS);
    builder.writeTimeout(requestConfig.getTimeoutMillis(), TimeUnit.MILLISECONDS);

    // If either the trust manager or the SSL factory could not be built, the builder keeps
    // OkHttp's own default TLS setup.
    if (sslSocketFactory != null && trustManager != null) {
      builder.sslSocketFactory(sslSocketFactory, trustManager);
    }
    return builder.build();
  }
}
