/*
 * Builds Retrofit service proxies on two lazily created clients, one for the main lottery API and
 * one for the ticket-check host. Each base URL can be overridden through a system property. The
 * class is also the RequestConfig for both clients, supplying common headers, a ten-second
 * timeout, body logging and response decoding. A response whose first four bytes are zero is
 * treated as a frame: decodeFrame reads the key and lengths, DES-decrypts the payload with the
 * key's decimal text and gunzips the result.
 */
package com.pelmebex.doubleball.ext.network;

import android.util.Log;

import com.pelmebex.doubleball.ext.constant.AppInfo;
import com.pelmebex.doubleball.ext.net.retrofit.RetrofitProvider;
import com.pelmebex.doubleball.ext.net.retrofit.config.RequestConfig;
import com.pelmebex.doubleball.ext.config.CountryLanguage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import retrofit2.Retrofit;

public class NetworkClient implements RequestConfig {

  private static String baseUrl = System.getProperty("lottery.api.url", "https://api.example/");
  private static Retrofit retrofit;
  private static NetworkClient instance;

  public static <T> T createApi(Class<T> service) {

    // Creation is double-checked on the class lock, which the second client shares. After the
    // first call, every call reuses the same Retrofit and only builds a new proxy.
    if (retrofit == null) {

      synchronized (NetworkClient.class) {

        if (retrofit == null) {
          instance = new NetworkClient();
          retrofit = RetrofitProvider.createRetrofit(baseUrl, instance);
        }
      }
    }

    return retrofit.create(service);
  }

  private NetworkClient() {
  }


  @Override
  public HashMap<String, String> getHeaders() {
    // A new map is built on every call, so it reflects the AppInfo and language values current at
    // that moment. Before loadAppInfo runs, v and id are empty strings.
    HashMap<String, String> headers = new HashMap<>();
    headers.put("p", "android");
    headers.put("v", AppInfo.versionName);
    headers.put("l", CountryLanguage.getLanguage2());
    headers.put("id", AppInfo.packageName);
    headers.put("country", CountryLanguage.getCountry2());
    return headers;
  }

  @Override
  public long getTimeoutMillis() {
    return 10 * 1000;
  }

  @Override
  public void recordBody(String body) {
    Log.d("network", "net request:" + body);
  }

  @Override
  public String getContentType() {
    return null;
  }


  // stoloto url

  private static String stolotoBaseUrl = System.getProperty("lottery.check.url", "https://m.stoloto.ru/");

  private static Retrofit stolotoRetrofit;

  private static NetworkClient stolotoInstance;

  public static <T> T createStolotoApi(Class<T> service) {

    if (stolotoRetrofit == null) {

      synchronized (NetworkClient.class) {

        if (stolotoRetrofit == null) {
          stolotoInstance = new NetworkClient();
          stolotoRetrofit = RetrofitProvider.createRetrofit(stolotoBaseUrl, stolotoInstance);
        }
      }
    }

    return stolotoRetrofit.create(service);
  }


  // frames starting with four zero bytes are DES-encrypted and gzipped
  @Override
  public String decodeBytes(byte[] bytes) {

    try {
      String data;

      if (hasZeroHeader(bytes)) {
        // decodeFrame returns an empty array on any failure, so in that case this returns an empty
        // string rather than null.
        data = new String(decodeFrame(bytes), "utf-8");
      } else {
        data = new String(bytes, "utf-8");
      }

      return data;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  private boolean hasZeroHeader(byte[] src) {

    // An input shorter than four bytes is always decoded as plain UTF-8 text.
    return src.length >= 4 && src[0] == 0 && src[1] == 0 && src[2] == 0 && src[3] == 0;
  }

  public static byte[] decodeFrame(byte[] frame) {

    try {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
      // The zero header makes up the first four bytes of this eight-byte key, so only its low four
      // bytes vary.
      long key = in.readLong();
      in.readShort();

      // Layout: the key at bytes 0-7, two skipped bytes, an unsigned header length at bytes 10-11,
      // the header, an eight-byte payload length, then the payload. With a header length of 3, the
      // header spans bytes 12-14, the payload length 15-22, and the payload starts at 23.
      int headerLength = in.readUnsignedShort();
      byte[] header = new byte[headerLength];
      // The header bytes are read only to move past them; nothing below uses them.
      in.read(header, 0, headerLength);
      int payloadLength = (int) in.readLong();
      byte[] payload = new byte[payloadLength];
      in.read(payload, 0, payloadLength);
      try {
        in.close();
      } catch (IOException e) {
        // Ignore
      }
      // Long.toString gives the key's decimal digits, and their first eight bytes form the DES
      // key. A key with fewer than eight digits makes key creation throw, which ends in the
      // empty-array return.
      return CryptoUtils.gunzip(CryptoUtils.desDecrypt(payload, Long.toString(key)));
    } catch (Exception e) {
      e.printStackTrace();
      return new byte[]{};
    }
  }
}
