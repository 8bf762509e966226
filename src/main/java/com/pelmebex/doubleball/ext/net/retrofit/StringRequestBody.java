/*
 * Encodes a string into bytes once, so the request body reports an exact length and can be written
 * repeatedly.
 */
package com.pelmebex.doubleball.ext.net.retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.IOException;
import java.nio.charset.Charset;

public abstract class StringRequestBody extends RequestBody {
  public static StringRequestBody create(MediaType contentType, final String content) {

    Charset charset = Charset.forName("UTF-8");
    // A media type without a charset gets UTF-8 appended, e.g. application/json becomes
    // application/json; charset=utf-8. A null media type is encoded as UTF-8 and stays null.
    if (contentType != null) {
      charset = contentType.charset();
      if (charset == null) {
        charset = Charset.forName("UTF-8");
        contentType = MediaType.parse(contentType + "; charset=utf-8");
      }
    }
    final MediaType finalContentType = contentType;
    // Encoding happens once here, so contentLength and writeTo always agree.
    final byte[] bytes = content.getBytes(charset);

    return new StringRequestBody() {
      @Override
      public MediaType contentType() {
        return finalContentType;
      }

      @Override
      public long contentLength() throws IOException {
        return bytes.length;
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes);
      }
    };
  }
}
