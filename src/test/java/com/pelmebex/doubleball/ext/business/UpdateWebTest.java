/*
 * Covers the app-update flow, the in-app web screen, the company lottery list and the connectivity
 * receiver under Robolectric. The update tests hand MarketUpdateActivity a JSON string and act on
 * the dialog it shows. Robolectric only records a started service, so runService() runs
 * UpdateService by hand. Downloads make real HTTP calls to the local test server, which is why
 * their results are awaited by polling. Events reach the tests through the RxBus stream of
 * Strings, and download progress through the broadcast intents the shadow application records. The
 * web tests call WebViewActivity's clients through ShadowWebView instead of loading pages.
 */
package com.pelmebex.doubleball.ext.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.base.ui.WebViewActivity;
import com.pelmebex.doubleball.ext.business.companylotterytype.CompanyLotteryTypeActivity;
import com.pelmebex.doubleball.ext.business.lotteryresult.LotteryResultActivity;
import com.pelmebex.doubleball.ext.update.DownloadListener;
import com.pelmebex.doubleball.ext.update.DownloadManager;
import com.pelmebex.doubleball.ext.update.MarketUpdateActivity;
import com.pelmebex.doubleball.ext.update.UpdateFinishDialog;
import com.pelmebex.doubleball.ext.update.UpdateService;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.util.StoragePaths;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.TestServer;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** Update flow, web screen, company lotteries, network receiver. */
@RunWith(RobolectricTestRunner.class)
public class UpdateWebTest {

  /**
   * The server's base URL comes from the lottery.api.url system property, and files are fetched
   * from its files/ path.
   */
  private static final String FILES = System.getProperty("lottery.api.url") + "files/";
  private static final String PAGE = FILES + "page.html";

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  private static Intent nextStarted() {
    return shadowOf(app()).getNextStartedActivity();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  private static ActivityController<MarketUpdateActivity> update(String json) {
    return Robolectric.buildActivity(MarketUpdateActivity.class,
        new Intent(app(), MarketUpdateActivity.class).putExtra("jsonString", json)).setup();
  }

  /** Runs the download service the dialog started. */
  private static void runService() {
    // The service is built from the intent the dialog started. It gets one start command, with
    // flags 0 and start id 1.
    Robolectric.buildService(UpdateService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
  }

  @Test
  public void updateOpensTheMarketOrDownloadsInstallsAndRetriesAForcedUpdate() throws Exception {
    PackageInfo market = new PackageInfo();
    market.packageName = "com.android.vending";
    // Registering a package named com.android.vending makes that store count as installed.
    shadowOf(app().getPackageManager()).installPackage(market);
    // Without an updateType the update is optional, so the dialog shows a close button.
    ActivityController<MarketUpdateActivity> screen = update("{\"versionName\":\"2.0\",\"updateContent\":\"Fixes\",\"currentMarket\":[\"google\"]}");
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Fixes", text(dialog, R.id.update_content_tv));
    dialog.findViewById(R.id.update_bottom_layout).performClick();
    Intent open = nextStarted();
    // The store is opened on this app's own package.
    assertEquals("market://details?id=" + app().getPackageName(), open.getDataString());
    assertEquals("com.android.vending", open.getPackage());
    dialog.findViewById(R.id.update_close_layout).performClick();
    assertFalse(dialog.isShowing());
    // Closing the dialog also finishes the screen.
    assertTrue(screen.get().isFinishing());
    screen.destroy();

    byte[] apk = new byte[60000];
    // The random generator has a fixed seed, so the file's bytes, and with them its MD5, are the
    // same on every run.
    new Random(1).nextBytes(apk);
    // The name carries the file's size and its MD5 as 32 hex digits. %032x keeps the leading zeros
    // that BigInteger would drop.
    String name = String.format("app-size-%d-md5-%032x.apk", apk.length,
        new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
    File served = new File(TestServer.start(), name);
    // served is the file the server reads, and saved is where the download is expected to land.
    File saved = new File(StoragePaths.getDownloadDir(app()), name);
    List<String> events = new ArrayList<>();
    // The subscription is made before any download, so no event can be missed.
    RxBus.getInstance().observeType(String.class).subscribe(events::add);
    int closed;
    try (ServerSocket socket = new ServerSocket(0)) {
      // The port was free and its socket is closed once the try ends, so a connection to it is
      // refused.
      closed = socket.getLocalPort();
    }
    // a refused connection, then the server's 500 for a file it doesn't have
    for (String url : new String[] {"http://127.0.0.1:" + closed + "/files/" + name, FILES + name}) {
      // updateType 1 forces the update: the close button is hidden and back must not dismiss the
      // dialog.
      update("{\"versionName\":\"2.0\",\"updateType\":1,\"downloadUrl\":\"" + url + "\"}");
      dialog = ShadowDialog.getLatestDialog();
      assertEquals(View.GONE, dialog.findViewById(R.id.update_close_layout).getVisibility());
      dialog.onBackPressed();
      assertTrue(dialog.isShowing());
      dialog.findViewById(R.id.update_bottom_layout).performClick();
      runService();
      View failed = dialog.findViewById(R.id.failed_layout);
      TestServer.await(() -> failed.getVisibility() == View.VISIBLE);
      Thread.sleep(300); // the failed download's thread ends
    }
    // Writing the file now makes the retry succeed where the server had nothing before.
    Files.write(served.toPath(), apk);
    dialog.findViewById(R.id.failed_tv).performClick();
    runService();
    Intent[] install = new Intent[1];
    // Once install[0] is set, the || short-circuits, so later polls take no further start off the
    // queue.
    TestServer.await(() -> install[0] != null || (install[0] = nextStarted()) != null);
    assertEquals(Intent.ACTION_VIEW, install[0].getAction());
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    // The install points at a content URI from the app's provider, not at a file path.
    assertEquals("com.pelmebex.rulottonew.provider", install[0].getData().getAuthority());
    assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    // The two failures post no String event, and the success posts exactly one.
    assertEquals("[ConstantDownloadSuccess]", events.toString());
    List<Integer> progress = new ArrayList<>();
    // Broadcasts without a progress extra read as −2.
    shadowOf(app()).getBroadcastIntents().forEach(i -> progress.add(i.getIntExtra("progress", -2)));
    assertEquals("[0, -1, 0, -1, 0]", progress.subList(0, 5).toString()); // start, failure, start, failure, retry
    // The last broadcast reports 100.
    assertEquals(100, (int) progress.get(progress.size() - 1));

    UpdateFinishDialog finish = new UpdateFinishDialog(app());
    finish.show();
    // The finish dialog shows the new-version text from the app's resources.
    assertEquals(app().getString(R.string.new_version_desc), text(finish, R.id.update_content_tv));
    finish.findViewById(R.id.close_tv).performClick();
    assertFalse(finish.isShowing());
  }

  @Test
  public void aRussianDeviceDownloadsIntoAFolderItCreates() throws Exception {
    Files.write(new File(TestServer.start(), "app.apk").toPath(), new byte[30000]);
    // This folder does not exist yet, so the download has to create it.
    File folder = new File(app().getCacheDir(), "updates/new/2.0");
    List<String> events = new ArrayList<>();
    Locale locale = Locale.getDefault();
    // The default locale is switched for this test only, and the finally block restores it even if
    // the wait fails.
    Locale.setDefault(new Locale("ru", "RU"));
    try {
      DownloadManager.Companion.getInstance().startDownload(FILES + "app.apk", folder.getPath(), new DownloadListener() {
        @Override public void onProgress(int percent, String url) {
          // A negative percent is taken as a failed download.
          if (percent < 0) events.add("failed");
        }
        @Override public void onComplete(float downloadedBytes, String text) {
          events.add("saved");
        }
      });
      TestServer.await(() -> !events.isEmpty());
    } finally {
      Locale.setDefault(locale);
    }
    assertEquals("[saved]", events.toString());
    // The folder was created and holds all 30000 bytes.
    assertEquals(30000, new File(folder, "app.apk").length());
  }

  @Test
  public void theStoreChooserOpensFromTheApplication() {
    // The method must report success and start a chooser.
    assertTrue(AppUtils.openMarketWithChooser(app().getPackageName(), "Store", app()));
    assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
  }

  @Test
  public void webScreenLeavesItsErrorPageOnReconnectAndGoesBack() {
    WebViewActivity.start(app(), PAGE);
    // Only create() runs at first, so the test can check that the URL was loaded before start and
    // resume.
    ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).create();
    WebView web = controller.get().findViewById(R.id.webview);
    ShadowWebView shadow = shadowOf(web);
    assertEquals(PAGE, web.getUrl());
    controller.start().resume();
    // ShadowWebView keeps its own history, and these pushes build what getUrl and back use.
    shadow.pushEntryToHistory(PAGE);
    shadow.getWebViewClient().onReceivedError(web, -2, "offline", PAGE);
    // A load error of the page replaces it with the bundled error page.
    assertEquals("file:///android_asset/web404.html", web.getUrl());
    shadow.pushEntryToHistory(web.getUrl());
    RxBus.getInstance().post("IS_NET_WORKED");
    ShadowLooper.idleMainLooper();
    // The network-back event reloads the page the error replaced.
    assertEquals(PAGE, web.getUrl());

    shadow.pushEntryToHistory(PAGE + "#2");
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // The first back goes to the previous page in the history and keeps the screen open.
    controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertEquals(PAGE, web.getUrl());
    assertFalse(controller.get().isFinishing());
    controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
    // The second back finishes the screen.
    assertTrue(controller.get().isFinishing());
  }

  @Test
  public void webScreenDeniesLocationAndAsksAtEachCertificateError() {
    WebViewActivity.start(app(), PAGE);
    WebView web = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get().findViewById(R.id.webview);
    boolean[] allowed = {true};
    shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed[0] = allow);
    // The flag starts true, so a false here shows the prompt's callback was called with allow set
    // to false.
    assertFalse(allowed[0]);

    List<String> answers = new ArrayList<>();
    SslErrorHandler handler = new SslErrorHandler() {
      @Override public void proceed() { answers.add("proceed"); }
      @Override public void cancel() { answers.add("cancel"); }
    };
    // Each certificate error opens its own dialog. Pressing positive must call proceed on the
    // handler.
    shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, PAGE));
    // Cancelling the second dialog must call cancel on the handler.
    ShadowDialog.getLatestDialog().cancel(); // back
    ShadowLooper.idleMainLooper();
    assertEquals(Arrays.asList("proceed", "cancel"), answers);
  }

  @Test
  public void companyLotteriesOpenTheirResultsOrWebPage() {
    Intent intent = new Intent(app(), CompanyLotteryTypeActivity.class).putExtra("companyKey", "ru-keno")
        .putExtra("data", "[{\"key\":\"ru-6-out-of-36\",\"openType\":0},{\"key\":\"ru-keno\",\"openType\":1,\"openUrl\":\"" + PAGE + "\"}]");
    CompanyLotteryTypeActivity company = Robolectric.buildActivity(CompanyLotteryTypeActivity.class, intent).setup().get();
    RecyclerView list = ((XRecyclerListWithLoadingView) company.findViewById(R.id.rl_company_lottery_type))
        .getRecyclerViewWithTips().getRecyclerView();
    list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
    // Laying the list out creates its rows, and only rows with a tv_res view are kept.
    list.layout(0, 0, 480, 2000);
    List<TextView> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(R.id.tv_res) != null) {
        rows.add(list.getChildAt(i).findViewById(R.id.tv_res));
      }
    }
    assertEquals("6 из 36", rows.get(0).getText().toString());
    // Each key is shown by its Russian lottery name.
    assertEquals("КЕНО-Спортлото", rows.get(1).getText().toString());
    rows.get(0).performClick();
    Intent results = nextStarted();
    assertEquals(LotteryResultActivity.class.getName(), results.getComponent().getClassName());
    // The results screen receives the lottery key in its data extra.
    assertEquals("ru-6-out-of-36", results.getStringExtra("data"));
    rows.get(1).performClick();
    Intent web = nextStarted();
    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    assertEquals(PAGE, web.getStringExtra(WebViewActivity.EXTRA_URL));
  }

  @Test
  public void onlyAReconnectPostsNetWorkedAfterItsDelay() {
    List<String> events = new ArrayList<>();
    RxBus.getInstance().observeType(String.class).subscribe(events::add);
    network(NetworkInfo.DetailedState.DISCONNECTED);
    network(NetworkInfo.DetailedState.CONNECTED);
    // Nothing is posted within 1400 ms of the reconnect, and at 1500 ms the event is posted.
    ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
    assertEquals("[]", events.toString());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertEquals("[IS_NET_WORKED]", events.toString());
    // A second CONNECTED with no disconnect before it must post nothing within 2 s.
    network(NetworkInfo.DetailedState.CONNECTED);
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals("[IS_NET_WORKED]", events.toString());
  }

  private static void network(NetworkInfo.DetailedState state) {
    shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // Idling delivers the broadcast to whichever receivers the app registered.
    ShadowLooper.idleMainLooper();
  }
}
