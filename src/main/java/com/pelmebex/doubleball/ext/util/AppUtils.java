/*
 * Collects static helpers shared across the app: lookup tables that tie lottery display names to
 * ids, short codes and game configurations, plus intent launchers, network checks, toasts,
 * clipboard access and date formatting. The tables are plain HashMaps and lists filled in static
 * initializers, so a new game needs matching entries in russianNameToId, idToRussianName,
 * idToShortCode and, when it has a configuration, gameConfigs. The launch helpers add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and the market and link helpers
 * catch exceptions and report failure through a boolean. formatTimestamp writes the 14-character
 * form that formatDrawDate reads back.
 */
package com.pelmebex.doubleball.ext.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelmebex.doubleball.ext.bean.GameConfigModel;
import com.pelmebex.doubleball.ext.constant.LotteryApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AppUtils {

    /**
     * Only the keys carry meaning here; every value is null, so callers can test membership with
     * containsKey, but get returns null for listed and unlisted brands alike.
     */
    public static final HashMap<String, Integer> brandNames = new HashMap<String, Integer>(){{
        put("WESTERN ESHO", null);
        put("WESTERN 9JA", null);
        put("Option", null);
        put("Power", null);
        put("FREEDOM", null);
        put("CHARITY", null);
        put("WURA", null);
        put("AWOOF", null);
        put("ROMEO", null);
        put("Splash", null);
        put("Kashman", null);
        put("Gold", null);
        put("TREASURE", null);
        put("Max", null);
        put("BONANZA", null);
        put("NATIONAL", null);
        put("LUCKY", null);
        put("MSP", null);
        put("MIDWEEK", null);
        put("FORTUNE", null);
    }};

    public static final HashMap<String, String> russianNameToId = new HashMap<String, String>(){{
        put("\u0416\u0438\u043b\u0438\u0449\u043d\u043e\u0438\u0306 \u043b\u043e\u0442\u0435\u0440\u0435\u0438","ru-housing-lottery");
        put("6 из 36","ru-6-out-of-36");
        put("Золотая подкова","ru-golden-luck");
        put("Гослото «4 из 20","ru-gosloto-4-out-of-20");
        put("Гослото «6 из 45","ru-gosloto-6-out-of-45");
        put("Бинго-75","ru-bingo-75");
        put("Русское лото","ru-russian-lotto");
        put("Русского лото экспресс","ru-russian-lotto2");
        put("Гослото «7 из 49","ru-gosloto-7-out-of-49");
        put("Спортлото Матчбол","ru-sportloto-matchball");
        put("Зодиак","ru-zodiac");
        put("Гослото «5 из 36","ru-5-out-of-36");
        put("Джокер","ru-joker");
        put("Рапидо","ru-rapido");
        put("Дуэль","ru-duel");
        put("Топ-3","ru-top3");
        put("Рапидо 2.0","ru-rapido2");
        put("12/24","ru-12x24");
        put("КЕНО-Спортлото","ru-keno");
        put("Специгра","ru-spec");
    }};

    public static final HashMap<String, String> idToRussianName = new HashMap<String, String>(){{
        put("ru-housing-lottery", "\u0416\u0438\u043b\u0438\u0449\u043d\u043e\u0438\u0306 \u043b\u043e\u0442\u0435\u0440\u0435\u0438");
        put("ru-6-out-of-36", "6 из 36");
        put("ru-golden-luck", "Золотая подкова");
        put("ru-gosloto-4-out-of-20", "Гослото «4 из 20");
        put("ru-gosloto-6-out-of-45", "Гослото «6 из 45");
        put("ru-bingo-75", "Бинго-75");
        put("ru-russian-lotto", "Русское лото");
        put("ru-russian-lotto2", "Русского лото экспресс");
        put("ru-gosloto-7-out-of-49", "Гослото «7 из 49");
        put("ru-sportloto-matchball", "Спортлото Матчбол");
        put("ru-zodiac", "Зодиак");
        put("ru-5-out-of-36", "Гослото «5 из 36");
        put("ru-joker", "Джокер");
        put("ru-rapido", "Рапидо");
        put("ru-duel", "Дуэль");
        put("ru-top3", "Топ-3");
        put("ru-rapido2", "Рапидо 2.0");
        put("ru-12x24", "12/24");
        put("ru-keno", "КЕНО-Спортлото");
        put("ru-spec", "Специгра");
    }};

    /**
     * Keyed by the same 20 ids as idToRussianName; the short codes are listed one by one, and a
     * lookup for an id missing here returns null.
     */
    public static final HashMap<String, String> idToShortCode = new HashMap<String, String>(){{
        put("ru-rapido", "rapido");
        put("ru-gosloto-7-out-of-49", "7x49");
        put("ru-5-out-of-36", "5x36plus");
        put("ru-golden-luck", "zp");
        put("ru-housing-lottery", "gzhl");
        put("ru-rapido2", "rapido2");
        put("ru-12x24", "12x24");
        put("ru-top3", "top3");
        put("ru-keno", "keno");
        put("ru-duel", "duel");
        put("ru-joker", "joker");
        put("ru-gosloto-4-out-of-20", "4x20");
        put("ru-gosloto-6-out-of-45", "6x45");
        put("ru-zodiac", "zodiac");
        put("ru-sportloto-matchball", "5x50");
        put("ru-russian-lotto", "ruslotto");
        put("ru-russian-lotto2", "ruslotto2");
        put("ru-bingo-75", "bingo75");
        put("ru-6-out-of-36", "6x36");
        put("ru-spec", "spec");
    }};

    /**
     * Two groups keyed by a group name, each mapping a bet type label to an integer; a lookup goes
     * through both levels, e.g. betTypeValues.get("_NG-ALL-normal_").get("Perm 2") gives 22.
     * Labels such as Direct 3 appear in both groups with the same value.
     */
    public static final HashMap<String, HashMap<String, Integer>> betTypeValues = new HashMap<String, HashMap<String, Integer>>(){{
        put("_NG-ALL-normal_", new HashMap<String, Integer>(){{
            put("Direct 1", 1);
            put("Direct 2", 2);
            put("Direct 3", 3);
            put("Direct 4", 4);
            put("Direct 5", 5);
            put("Perm Against", 5);
            put("Banker Against All", 1);
            put("Perm 2", 22);
            put("Perm 3", 22);
        }});
        put("_NG_ALL_OTHER_", new HashMap<String, Integer>(){{
            put("First Number Drop", 1);
            put("2 Sure", 2);
            put("Direct 3", 3);
            put("Direct 4", 4);
            put("Direct 5", 5);
            put("Perm Against", 5);
            put("Banker Against All", 1);
            put("Perm 2", 22);
            put("Perm 3", 22);
        }});
    }};

    /**
     * Twelve display names, each a key of russianNameToId, so each can be turned into an id and
     * then into a gameConfigs entry; list order is kept as written.
     */
    public static final List<String> primaryLotteryNames =  new ArrayList<String>(Arrays.asList("\u0416\u0438\u043b\u0438\u0449\u043d\u043e\u0438\u0306 \u043b\u043e\u0442\u0435\u0440\u0435\u0438",
            "6 из 36",
            "Золотая подкова",
            "Гослото «4 из 20",
            "Гослото «6 из 45",
            "Бинго-75",
            "Гослото «5 из 36",
            "Русское лото",
            "Русского лото экспресс",
            "Гослото «7 из 49",
            "Спортлото Матчбол",
            "Зодиак"));

    /**
     * The same names as primaryLotteryNames in the same order, minus the last one, giving 11
     * entries.
     */
    public static final List<String> secondaryLotteryNames =  new ArrayList<String>(Arrays.asList("\u0416\u0438\u043b\u0438\u0449\u043d\u043e\u0438\u0306 \u043b\u043e\u0442\u0435\u0440\u0435\u0438",
            "6 из 36",
            "Золотая подкова",
            "Гослото «4 из 20",
            "Гослото «6 из 45",
            "Бинго-75",
            "Гослото «5 из 36",
            "Русское лото",
            "Русского лото экспресс",
            "Гослото «7 из 49",
            "Спортлото Матчбол"));

    /**
     * Holds configurations for the 12 ids reachable from primaryLotteryNames; other ids in
     * idToShortCode, such as ru-rapido or ru-joker, have no entry and get returns null for them.
     */
    public static final HashMap<String, GameConfigModel> gameConfigs = new HashMap<String, GameConfigModel>(){{
        put("ru-housing-lottery", new GameConfigModel(1, 90, 1, 30, 30, "",""));
        put("ru-5-out-of-36", new GameConfigModel(1, 36, 1, 5, 5, "",""));
        put("ru-golden-luck", new GameConfigModel(1, 90, 1, 30, 30, "",""));
        put("ru-gosloto-4-out-of-20", new GameConfigModel(1, 20, 2, 4, 4, "",""));
        put("ru-gosloto-6-out-of-45", new GameConfigModel(1, 45, 1, 6, 6, "",""));
        put("ru-6-out-of-36", new GameConfigModel(1, 36, 1, 6, 6, "",""));
        put("ru-bingo-75", new GameConfigModel(1, 75, 1, 30, 30, "",""));
        put("ru-russian-lotto2", new GameConfigModel(1, 90, 1, 30, 30, "",""));
        put("ru-russian-lotto", new GameConfigModel(1, 90, 1, 30, 30, "",""));
        put("ru-gosloto-7-out-of-49", new GameConfigModel(1, 49, 1, 7, 7, "",""));
        put("ru-sportloto-matchball", new GameConfigModel(1, 50, 2, 5, 5, "",""));
        put("ru-zodiac", new GameConfigModel(1, 99, 4, 1, 1, "",""));
    }};


    /**
     * Starts a chooser over apps that can show the store page for packageName. The flags are
     * copied onto the chooser because the chooser intent, not the inner one, is what gets started,
     * so it needs NEW_TASK from a non-Activity context. Any exception, such as no handler being
     * found, yields false.
     */
    public static boolean openMarketWithChooser(String packageName,
                                                String chooserTitle, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, chooserTitle).addFlags(intent.getFlags()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the store page intent straight to one app when targetPackage is non-empty; if that app
     * is absent or cannot handle it, startActivity throws and the method returns false. An empty
     * or null targetPackage lets the system pick any handler.
     */
    public static boolean openMarketApp(String packageName,
                                        String targetPackage, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(targetPackage))
            intent.setPackage(targetPackage);

        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null context is ignored. Off the main thread the toast is posted to the main looper, since
     * Toast needs a looper thread; on the main thread it is shown at once.
     */
    public static void showToast(final String msg, final Context context) {
        if (context == null) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads connectivity through the LotteryApplication instance, so no context argument is
     * needed; it checks isAvailable on the active network, while NetworkChangeReceiver checks
     * isConnected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) LotteryApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * Accepts the target as either a class name string or a Class and resolves it inside the
     * caller's own package; anything else, null included, throws a RuntimeException before any
     * launch.
     */
    public static void launchActivity(Context context, Object activity, Bundle bundle, String... keyValues) {
        String packageName = context.getPackageName();
        String className = null;
        if (activity instanceof String) {
            className = (String) activity;
        } else if (activity instanceof Class) {
            className = ((Class) activity).getName();
        } else {
            throw new RuntimeException("Invalid parameter " + activity);
        }

        startComponent(context, packageName, className, bundle, keyValues);
    }

    /**
     * getPackageInfo throws when the package is not installed, which becomes false here; the
     * GET_ACTIVITIES flag only adds activity details to a result that is discarded.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            PackageManager pManager = context.getPackageManager();
            pManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Matches Build.MODEL against a fixed set: exact names, the M35 and M46 prefixes, and MX4
     * compared without regard to case; every other comparison is case-sensitive.
     */
    public static boolean isLegacyDevice() {
        String model = android.os.Build.MODEL;
        return model.equals("M040") || model.equals("M045") || model.startsWith("M35") || model.startsWith("M46") ||
                model.equalsIgnoreCase("MX4") || model.equals("MX4 Pro") || model.equals("m1 note") || model.equals("m1");
    }

    /**
     * keyValues is read as alternating key and value, e.g. {"id", "7", "tab", "2"} adds id=7 and
     * tab=2; an odd count makes the last key read past the end and throws
     * ArrayIndexOutOfBoundsException. Bundle extras go in first, so a key repeated in keyValues
     * replaces the bundle's value. Launch failures are not caught here.
     */
    public static void startComponent(Context context, String packageName, String className, Bundle bundle, String... keyValues) {
        ComponentName componentName = new ComponentName(packageName, className);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (keyValues != null && keyValues.length != 0) {
            for (int index = 0; index < keyValues.length; ++index) {
                // The ++index inside the call moves to the value, and the loop's own ++index then
                // moves to the next key, so each pass consumes one pair.
                intent.putExtra(keyValues[index], keyValues[++index]);
            }
        }
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports whether the view intent was started; a malformed link or missing handler is
     * swallowed and gives false.
     */
    private static boolean startViewIntent(Context context, String link) {
        boolean started = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {
        }
        return started;
    }

    /**
     * Empty or null input returns an empty string. A parsed value below 10, negatives included, is
     * rebuilt from the number, so "7" and "007" both become "07"; values of 10 and up and
     * unparseable text come back unchanged.
     */
    public static String padZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            int number = Integer.parseInt(value);
            if (number < 10) {
                value = "0" + number;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Shared by every formatDate call, each of which overwrites its time before reading fields, so
     * callers on different threads work on the same instance.
     */
    public static final Calendar calendar = Calendar.getInstance();

    /**
     * Produces MM/dd/yyyy in the default time zone. Calendar.MONTH is zero-based, hence the + 1: a
     * month index of 2 and day 5 give "03/05/" followed by the year. Each + "" turns the int into
     * a String for padZero.
     */
    public static String formatDate(long ts) {
        calendar.setTime(new Date(ts));
        return padZero(calendar.get(Calendar.MONTH) + 1 + "") + "/" + padZero(calendar.get(Calendar.DAY_OF_MONTH) + "") + "/" + padZero(calendar.get(Calendar.YEAR) + "");
    }

    /**
     * Throws when called off the main looper thread, so UI-only code fails at once instead of
     * touching views from a worker.
     */
    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("Invalid access, not in UI thread");
        }
    }

    /**
     * True only when the active network's type is Wi-Fi; it does not check whether that network is
     * connected, and no active network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean openLink(Context context, String link) {
        boolean opened = false;
        try {
            if (!TextUtils.isEmpty(link) && !link.startsWith("http") && !link.startsWith("javascript")
                    && !link.startsWith("file") && !link.startsWith("ws") && !link.startsWith("wss"))
                opened = startViewIntent(context, link);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opened;
    }

    public static int randomInt(int min, int max) {
        // Inclusive of both bounds when min <= max. randomInt(1, 6) computes (int)(random * 6) +
        // 1, a value from 1 to 6.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Uses its own Calendar, not the shared one, and returns the last day of the date's month in
     * the default time zone: 28 or 29 for February depending on the year, otherwise 30 or 31.
     */
    public static int maxDayOfMonth(Date date) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        return calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * From API 11 (HONEYCOMB) the content ClipboardManager stores a plain-text clip labelled
     * Copied; older devices use the text ClipboardManager. Any exception, such as a missing
     * service, gives false.
     */
    public static boolean copyToClipboard(String copy, Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("Copied", copy);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                clipboard.setText(copy);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Writes the 14-digit yyyyMMddHHmmss form in the default locale and time zone, which meets the
     * 14-character minimum formatDrawDate needs; a new formatter is built per call.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(timestamp));
    }

    // Turns a "yyyyMMddHHmm..." string into "MM/dd/yyyy"; shorter input is returned unchanged
    public static String formatDrawDate(String drawDate) {
        String formatted = drawDate;
        if (!TextUtils.isEmpty(drawDate)) {
            // Fixed positions: chars 0 to 3 year, 4 to 5 month, 6 to 7 day, 8 to 9 hour, 10 to 11
            // minute; the minute is extracted but not placed in the result.
            if (drawDate.length() >= 14) {
                String year = drawDate.substring(0, 4).trim();
                String month = drawDate.substring(4, 6).trim();
                String day = drawDate.substring(6, 8).trim();
                String hour = drawDate.substring(8, 10).trim();
                String min = drawDate.substring(10, 12).trim();
                // Only the hour is parsed; a non-numeric hour such as "ab" turns the result into
                // an empty string instead of the date.
                try {
                    int ihour = Integer.parseInt(hour);
                    if (ihour > 12) {
                        formatted = month + "/" + day + "/" + year;
                    } else {
                        formatted = month + "/" + day + "/" + year;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    formatted = "";
                }
            }
        }
        return formatted;
    }

}
