/*
 * Byte helpers for decoding server frames. readAll drains a stream into an array, desDecrypt
 * reverses DES using a key built from a password string, and gunzip inflates gzip data through
 * readAll.
 */
package com.pelmebex.doubleball.ext.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtils {

  public static byte[] readAll(InputStream in) throws Exception {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int bytesRead;
      // Reads until read reports end of stream; the finally block closes the input even when
      // reading throws.
      while ((bytesRead = in.read(buffer)) > 0) {
        bos.write(buffer, 0, bytesRead);
      }
      bos.close();
      return bos.toByteArray();
    } finally {
      in.close();
    }
  }

  public static final byte[] desDecrypt(byte[] src, String password) throws Exception {
    // The bare "DES" name leaves the mode and padding to the security provider's defaults.
    Cipher cipher = Cipher.getInstance("DES");
    // DESKeySpec takes the first eight bytes of the password and throws if there are fewer than
    // eight.
    DESKeySpec spec = new DESKeySpec(password.getBytes());
    SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
    cipher.init(Cipher.DECRYPT_MODE, key);
    return cipher.doFinal(src);
  }

  public static final byte[] gunzip(byte[] src) throws Exception {
    InputStream in = new GZIPInputStream(new ByteArrayInputStream(src));
    return readAll(in);
  }
}
