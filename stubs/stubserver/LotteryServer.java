package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the two servers the app can't reach here: the lottery API (NetworkClient.baseUrl) and
 * the ticket-check host (NetworkClient.stolotoBaseUrl). It listens on 127.0.0.1 and computes every
 * answer from the files of a data folder, read again on each request:
 * <ul>
 * <li>draws.json: {"&lt;lottery key&gt;": {"level": n, "draws": [PreviewLotteryListBean, ...]}, ...}</li>
 * <li>tickets.json: {"&lt;game code&gt;": {"&lt;draw id&gt;": {"&lt;ticket number&gt;": {"numbers": [...], "prize": n}}}}</li>
 * <li>any other file, served as-is under /files/&lt;name&gt; (update downloads)</li>
 * </ul>
 * A missing or unreadable file answers 500.
 */
public final class LotteryServer {

  private static HttpServer server;
  private static File dataDir;

  private LotteryServer() {
  }

  /** Serves dataDir on 127.0.0.1:port; a second call switches the folder of the running server. */
  public static synchronized void serve(int port, File dir) throws IOException {
    dataDir = dir;
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      server.createContext("/", LotteryServer::handle);
      server.start();
    }
  }

  private static void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    String[] parts = path.substring(1).split("/");
    byte[] body;
    String type = "application/json; charset=utf-8";
    try {
      if (path.equals("/results")) {
        body = bytes(latest(Integer.parseInt(query.get("level"))));
      } else if (parts.length == 3 && parts[0].equals("lotteries") && parts[2].equals("results")) {
        body = bytes(between(parts[1], query.get("after"), query.get("before")));
      } else if (path.endsWith("/result/history")) {
        body = bytes(history(parts[1], "http://" + exchange.getRequestHeaders().getFirst("Host")));
      } else if (parts.length == 3 && parts[0].equals("history")) {
        body = yearZip(parts[1], parts[2].substring(0, 4));
        type = "application/zip";
      } else if (path.equals("/lottery/maxresultcount")) {
        body = bytes(statistics(query.get("lottery_key"), Integer.parseInt(query.get("type")),
            Integer.parseInt(query.get("issueCount"))));
      } else if (path.equals("/actions/checkTicket")) {
        body = bytes(check(JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
            StandardCharsets.UTF_8)).getAsJsonObject()));
      } else if (parts.length == 2 && parts[0].equals("files")) {
        body = Files.readAllBytes(new File(dataDir, parts[1]).toPath());
        type = "application/octet-stream";
      } else {
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return;
      }
    } catch (Exception e) {
      send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      return;
    }
    send(exchange, 200, type, body);
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> query = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return query;
  }

  private static byte[] bytes(JsonElement json) {
    return json.toString().getBytes(StandardCharsets.UTF_8);
  }

  private static JsonObject read(String name) throws IOException {
    return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
        StandardCharsets.UTF_8)).getAsJsonObject();
  }

  private static String time(JsonElement draw) {
    return draw.getAsJsonObject().get("drawTime").getAsString().substring(0, 14);
  }

  /** The lottery's draws, newest first. */
  private static List<JsonElement> draws(String key) throws IOException {
    List<JsonElement> draws = new ArrayList<>();
    read("draws.json").getAsJsonObject(key).getAsJsonArray("draws").forEach(draws::add);
    draws.sort((a, b) -> time(b).compareTo(time(a)));
    return draws;
  }

  /** results?level=: the newest draw of each lottery of that level. */
  private static JsonArray latest(int level) throws IOException {
    JsonArray result = new JsonArray();
    for (Map.Entry<String, JsonElement> lottery : read("draws.json").entrySet()) {
      if (lottery.getValue().getAsJsonObject().get("level").getAsInt() == level) {
        result.add(draws(lottery.getKey()).get(0));
      }
    }
    return result;
  }

  /** lotteries/{id}/results: draws after and before the given times (yyyyMMddHHmmss); empty is open. */
  private static JsonArray between(String key, String after, String before) throws IOException {
    JsonArray result = new JsonArray();
    for (JsonElement draw : draws(key)) {
      if ((after == null || after.isEmpty() || time(draw).compareTo(after) > 0)
          && (before == null || before.isEmpty() || time(draw).compareTo(before) < 0)) {
        result.add(draw);
      }
    }
    return result;
  }

  /** The years before the current one that have draws: the current year comes from results. */
  private static Set<String> pastYears(String key) throws IOException {
    String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    Set<String> years = new LinkedHashSet<>();
    for (JsonElement draw : draws(key)) {
      if (time(draw).substring(0, 4).compareTo(thisYear) < 0) {
        years.add(time(draw).substring(0, 4));
      }
    }
    return years;
  }

  /** LottoHistoryFileBean: one zip a past year. */
  private static JsonObject history(String key, String host) throws IOException {
    JsonObject bean = new JsonObject();
    JsonArray files = new JsonArray();
    for (String year : pastYears(key)) {
      JsonObject file = new JsonObject();
      file.addProperty("startTime", year + "0101000000");
      file.addProperty("endTime", year + "1231235959");
      file.addProperty("url", host + "/history/" + key + "/" + year + ".zip");
      file.addProperty("count", between(key, year, (Integer.parseInt(year) + 1) + "").size());
      file.addProperty("cycle", "year");
      files.add(file);
    }
    bean.addProperty("lotteryID", key);
    bean.addProperty("count", files.size());
    bean.add("files", files);
    return bean;
  }

  /** The zip of one year: entry "&lt;year&gt;.json", that year's draws oldest first. */
  private static byte[] yearZip(String key, String year) throws IOException {
    JsonArray draws = between(key, year, (Integer.parseInt(year) + 1) + "");
    JsonArray oldestFirst = new JsonArray();
    for (int i = draws.size() - 1; i >= 0; i--) {
      oldestFirst.add(draws.get(i));
    }
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry(year + ".json"));
      out.write(bytes(oldestFirst));
      out.closeEntry();
    }
    return zip.toByteArray();
  }

  private static Set<String> numbers(JsonElement draw) {
    Set<String> numbers = new LinkedHashSet<>();
    for (String number : draw.getAsJsonObject().get("numbers").getAsString().split("[,|# ]+")) {
      if (!number.isEmpty()) {
        numbers.add(number);
      }
    }
    return numbers;
  }

  /**
   * maxresultcount over the last issueCount draws, per number drawn in any of the lottery's draws:
   * type 1 times drawn, 2 longest run of draws in a row, 3 average draws missed between hits,
   * 4 longest run of draws missed. Answered as [[{key, value}, ...]].
   */
  private static JsonArray statistics(String key, int type, int issueCount) throws IOException {
    List<JsonElement> all = draws(key);
    Set<String> candidates = new LinkedHashSet<>();
    all.forEach(draw -> candidates.addAll(numbers(draw)));
    List<JsonElement> window = all.subList(0, Math.min(issueCount, all.size()));
    JsonArray values = new JsonArray();
    for (String number : candidates) {
      int hits = 0, run = 0, longestRun = 0, miss = 0, longestMiss = 0;
      for (int i = window.size() - 1; i >= 0; i--) {
        if (numbers(window.get(i)).contains(number)) {
          hits++;
          run++;
          miss = 0;
        } else {
          miss++;
          run = 0;
        }
        longestRun = Math.max(longestRun, run);
        longestMiss = Math.max(longestMiss, miss);
      }
      int[] byType = {hits, longestRun, (window.size() - hits) / (hits + 1), longestMiss};
      JsonObject bean = new JsonObject();
      bean.addProperty("key", number);
      bean.addProperty("value", byType[type - 1]);
      values.add(bean);
    }
    JsonArray result = new JsonArray();
    result.add(values);
    return result;
  }

  /** actions/checkTicket: the sold ticket of that game, draw and number, or status "error". */
  private static JsonObject check(JsonObject request) throws IOException {
    JsonObject response = new JsonObject();
    JsonObject draws = read("tickets.json").getAsJsonObject(request.get("game").getAsString());
    String drawId = request.get("drawId").getAsString();
    String number = request.getAsJsonArray("ticketNumbers").get(0).getAsString();
    JsonObject sold = draws == null || !draws.has(drawId) ? null : draws.getAsJsonObject(drawId).getAsJsonObject(number);
    if (sold == null) {
      response.addProperty("status", "error");
      return response;
    }
    int prize = sold.get("prize").getAsInt();
    JsonArray betDraws = new JsonArray();
    if (sold.getAsJsonArray("numbers").size() > 0) {
      JsonObject betDraw = new JsonObject();
      betDraw.addProperty("completed", true);
      betDraw.addProperty("drawNumber", Integer.parseInt(drawId));
      betDraw.addProperty("prettyDrawNumber", Integer.parseInt(drawId));
      betDraw.addProperty("prize", prize);
      betDraw.add("combinations", sold.getAsJsonArray("numbers"));
      betDraws.add(betDraw);
    }
    JsonObject draw = new JsonObject();
    draw.addProperty("externalId", Integer.parseInt(drawId));
    draw.addProperty("finished", true);
    JsonObject ticket = new JsonObject();
    ticket.addProperty("ticketId", Long.parseLong(number));
    ticket.addProperty("hasTicket", true);
    ticket.addProperty("win", prize > 0);
    ticket.addProperty("totalPrize", prize);
    ticket.add("draw", draw);
    ticket.add("betDraws", betDraws);
    JsonArray tickets = new JsonArray();
    tickets.add(ticket);
    response.addProperty("status", "ok");
    response.add("tickets", tickets);
    return response;
  }
}
