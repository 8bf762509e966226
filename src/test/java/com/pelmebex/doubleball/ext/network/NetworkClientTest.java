/*
 * Checks that NetworkClient.decodeBytes turns raw response bytes into JSON text in two cases: a
 * plain UTF-8 body, and a binary frame whose payload was gzipped and then DES-encrypted. It also
 * checks that JsonResponseBodyConverter turns an empty body into null. Each test builds a fresh
 * client, so no state carries between tests.
 */
package com.pelmebex.doubleball.ext.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelmebex.doubleball.ext.net.retrofit.JsonResponseBodyConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import okhttp3.ResponseBody;
import okio.Okio;

import org.junit.Test;

/** Response bodies decode to the JSON the app reads. */
public class NetworkClientTest {

  /**
   * The constructor is reached by reflection with setAccessible, so the tests can build a client
   * even though it may not be public, and every call gives a new instance.
   */
  private static NetworkClient client() throws Exception {
    Constructor<NetworkClient> c = NetworkClient.class.getDeclaredConstructor();
    c.setAccessible(true);
    return c.newInstance();
  }

  @Test
  public void plainBodyIsReadAsUtf8() throws Exception {
    String json = "[{\"name\":\"Лото\"}]";
    // The Cyrillic name makes the check fail if the bytes are decoded with any charset other than
    // UTF-8.
    assertEquals(json, client().decodeBytes(json.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void zeroHeadedFrameIsDecryptedAndUnzipped() throws Exception {
    String json = "[{\"lotteryID\":\"ru-keno\",\"numbers\":\"1,2,3\"}]";
    // The DES key comes from the decimal text of this number, of which DESKeySpec takes the first
    // 8 bytes; the same long also heads the frame below.
    long key = 987654321L;
    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    // Closing the gzip stream before toByteArray writes its trailer; without the try block the
    // zipped data would be cut short.
    try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
      gz.write(json.getBytes(StandardCharsets.UTF_8));
    }
    Cipher cipher = Cipher.getInstance("DES");
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
        .generateSecret(new DESKeySpec(Long.toString(key).getBytes())));
    byte[] payload = cipher.doFinal(zipped.toByteArray());

    // The frame is, in order: the 8-byte key, a short 1, a short length 3 followed by three bytes,
    // an 8-byte payload length, then the encrypted payload, all big-endian as DataOutputStream
    // writes them.
    ByteArrayOutputStream frame = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(frame);
    out.writeLong(key); // key < 2^32, so the first four bytes are zero
    out.writeShort(1);
    out.writeShort(3);
    out.write(new byte[] {7, 8, 9});
    out.writeLong(payload.length);
    out.write(payload);

    assertEquals(json, client().decodeBytes(frame.toByteArray()));
  }

  @Test
  public void emptyBodyFromTheConnectionParsesToNull() throws Exception {
    // The body has length -1, meaning unknown, and an empty stream; the converter must answer null
    // instead of failing on it.
    ResponseBody body = ResponseBody.create(null, -1, Okio.buffer(Okio.source(new ByteArrayInputStream(new byte[0]))));
    assertNull(new JsonResponseBodyConverter<Object>(Object.class, client()).convert(body));
  }
}
