/*
 * Builds JSON draws and ticket results and writes them to a fresh temporary folder. It hands that
 * folder to LotteryServer on the port of the lottery.api.url system property. Tests call start
 * once, then await, because answers only reach the app while the main looper is idled. The numbers
 * come from a fixed seed and repeat on every run; only the draw dates move with today.
 */
package com.pelmebex.rulottonew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LotteryServer;

/**
 * Serves the stand-in server (stubs/stubserver) with test data: draws of seven lotteries, one every
 * ten days over the last 400 days up to today, in the three number formats the cards read
 * (`,` `|` `#`), numbers zero-padded as the screens compare them ("05"), and the sold tickets of one draw.
 */
public final class TestServer {

  /** key, level, numbers per group, highest number, format. */
  private static final Object[][] LOTTERIES = {
      {"ru-6-out-of-36", 0, 6, 36, ","},
      {"ru-gosloto-4-out-of-20", 0, 4, 20, "|"},
      {"ru-5-out-of-36", 0, 5, 36, "#"},
      {"ru-rapido", 1, 8, 20, "|"},
      {"ru-keno", 1, 20, 80, ","},
      {"ru-top3", 2, 1, 9, "digits"},
      {"ru-bingo-75", 1, 15, 75, ","},
  };
  /**
   * Draws per lottery. Issues run from 140 for the newest (i = 0) down to 101 for the oldest (i =
   * 39).
   */
  public static final int DRAWS = 40;

  private TestServer() {
  }

  /** Writes the data to a new folder and serves it on the port of the app's setting; returns the folder. */
  public static File start() throws IOException {
    File dir = Files.createTempDirectory("stub").toFile();
    write(new File(dir, "draws.json"), draws());
    // Three tickets under 6x36 and 1004: one with a prize of 300, one with no prize, and one with
    // an empty numbers list.
    write(new File(dir, "tickets.json"), "{\"6x36\": {\"1004\": {"
        + "\"1111\": {\"numbers\": [\"3 9 14 22 27 35\"], \"prize\": 300},"
        + "\"2222\": {\"numbers\": [\"1 2 3 4 5 6\"], \"prize\": 0},"
        + "\"3333\": {\"numbers\": [], \"prize\": 0}}}}");
    // If lottery.api.url is unset, URI.create gets null and throws. A URL with no explicit port
    // gives -1.
    LotteryServer.serve(URI.create(System.getProperty("lottery.api.url")).getPort(), dir);
    return dir;
  }

  /** Runs the main looper until done holds, as the answers of the server arrive (10 s at most). */
  public static void await(BooleanSupplier done) throws InterruptedException {
    // 200 rounds of 50 ms make the ten seconds. The looper is idled after each sleep so callbacks
    // posted from other threads run on the test thread.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
    Assert.assertTrue("no answer in time", done.getAsBoolean());
  }

  public static void write(File file, String text) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The drawTime of the i-th newest draw: today at 19:00, less ten days a draw. */
  public static String drawTime(int i) {
    // Example: at 20:30, drawTime(0) is today at 19:00 and drawTime(3) is 30 days earlier at
    // 19:00.
    Calendar day = Calendar.getInstance();
    day.set(Calendar.HOUR_OF_DAY, 19);
    day.set(Calendar.MINUTE, 0);
    day.set(Calendar.SECOND, 0);
    day.add(Calendar.DAY_OF_MONTH, -10 * i);
    // Before 19:00 today's draw would lie in the future, so it moves back 19 hours to today's
    // midnight. The newest draw stays dated today but is already held.
    if (i == 0 && day.getTimeInMillis() > System.currentTimeMillis()) {
      day.add(Calendar.HOUR_OF_DAY, -19);
    }
    return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(day.getTime());
  }

  private static String draws() {
    // One Random with seed 1 is shared across all lotteries in table order. Reordering LOTTERIES
    // or changing DRAWS therefore changes every later number.
    Random random = new Random(1);
    StringBuilder json = new StringBuilder("{");
    for (Object[] lottery : LOTTERIES) {
      String key = (String) lottery[0];
      // A comma precedes every lottery but the first, which is detected by the builder holding
      // only the opening brace.
      json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\": {\"level\": ")
          .append(lottery[1]).append(", \"draws\": [");
      for (int i = 0; i < DRAWS; i++) {
        String numbers = numbers(random, (Integer) lottery[2], (Integer) lottery[3]);
        // The | format adds a second group and the # format adds an extra value from 1 to 4. The
        // digits format replaces the group with three digits from 0 to 9, but the group was drawn
        // first and still used up random values. The comma format keeps one group.
        switch ((String) lottery[4]) {
          case "|":
            numbers = numbers + "|" + numbers(random, (Integer) lottery[2], (Integer) lottery[3]);
            break;
          case "#":
            numbers = numbers + "#" + (1 + random.nextInt(4));
            break;
          case "digits":
            numbers = random.nextInt(10) + "|" + random.nextInt(10) + "|" + random.nextInt(10);
            break;
        }
        int issue = 100 + DRAWS - i;
        // For the newest draw, issue 140 gives a jackpot of 1000140, winnerCount 1, 2 category
        // winners with a prize of 5140, and 20140 tickets sold.
        json.append(i > 0 ? "," : "").append(String.format(Locale.US,
            "{\"drawTime\": \"%s\", \"id\": \"%s-%d\", \"issue\": \"%d\", \"jackpot\": [\"%d\"], \"lotteryID\": \"%s\","
                + " \"name\": \"%s\", \"numbers\": \"%s\", \"winnerCount\": \"%d\","
                + " \"detail\": [{\"name\": \"Category 1\", \"numbersOfWinners\": \"%d\", \"prize\": \"%d\"}],"
                + " \"other\": [{\"name\": \"Tickets sold\", \"value\": \"%d\"}]}",
            drawTime(i), key, issue, issue, 1000000 + issue, key, key, numbers, i + 1, i + 2, 5000 + issue,
            20000 + issue));
      }
      json.append("]}");
    }
    return json.append("}").toString();
  }

  /**
   * Draws values from 1 to max until count distinct ones are held, so count must not exceed max or
   * the loop cannot finish. The TreeSet sorts them and %02d pads them, so 12 and 5 give "05,12".
   */
  private static String numbers(Random random, int count, int max) {
    TreeSet<Integer> picked = new TreeSet<>();
    while (picked.size() < count) {
      picked.add(1 + random.nextInt(max));
    }
    StringBuilder numbers = new StringBuilder();
    for (int number : picked) {
      numbers.append(numbers.length() > 0 ? "," : "").append(String.format(Locale.US, "%02d", number));
    }
    return numbers.toString();
  }
}
