/*
 * Drives MainActivity's tabs and the result-history screens against TestServer, started afresh
 * before each test, and checks the rows, cards, intents and year files they produce. Followed
 * lotteries are set by writing JSON under the Prefs key ATTENTION_DATA_RU_NEW_N and posting
 * NOTIFY_ATTENTION on RxBus. Waits go through TestServer.await, since answers arrive on other
 * threads. Helpers walk the laid-out view tree: list unwraps a loading view, rows and find pick
 * laid-out rows, texts flattens visible text, and assertStarted checks the next started activity
 * with its key extra. Server failures are made by renaming or deleting draws.json in the served
 * directory.
 */
package com.pelmebex.rulottonew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pelmebex.rulottonew.StartTest.nextStarted;
import static com.pelmebex.rulottonew.StartTest.startMain;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.business.activity.HotNumberActivity;
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity;
import com.pelmebex.doubleball.ext.business.lotteryresult.LotteryResultActivity;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView;
import com.pelmebex.doubleball.ext.view.FlowLayout;
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity;
import com.pelmebex.doubleball.ext.view.xrecycleview.ArrowRefreshHeader;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.rulottonew.common.LotteryGames;
import com.pelmebex.rulottonew.ui.LotteryRuleActivity;
import com.pelmebex.rulottonew.ui.LuckeyLotteryMoreResultActivity;
import com.pelmebex.rulottonew.ui.LuckeyLotteryMoreResultDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The tabs, the result history, the draw detail and share, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

  /**
   * The directory TestServer.start serves; tests rename or delete draws.json in it so the server
   * has no draws to answer with.
   */
  private File data;

  @Before
  public void serve() throws Exception {
    data = TestServer.start();
  }

  /**
   * Each screen reads the lottery key under its own extra: lotteryId for the rule screen, data for
   * the more-result screen, and _lottery_key_ for every other screen.
   */
  private static void assertStarted(Class<? extends Activity> screen, String key) {
    Intent intent = nextStarted();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    assertEquals(key, intent.getStringExtra(screen == LotteryRuleActivity.class ? "lotteryId"
        : screen == LuckeyLotteryMoreResultActivity.class ? "data" : "_lottery_key_"));
  }

  private static RecyclerView list(View root, int id) {
    // The result list lies two wrappers deep inside XRecyclerListWithLoadingView.
    return ((XRecyclerListWithLoadingView) root.findViewById(id)).getRecyclerViewWithTips().getRecyclerView();
  }

  /** The laid-out rows of a list that hold the view id (headers and footers left out). */
  private static List<View> rows(RecyclerView list, int id) {
    // Idling first lets pending work, such as the layout after scrollToPosition, finish before the
    // children are read.
    ShadowLooper.idleMainLooper();
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(id) != null) {
        rows.add(list.getChildAt(i));
      }
    }
    return rows;
  }

  /** The texts a view shows, each followed by a space. */
  private static String texts(View view) {
    // An invisible or gone view gives nothing, and neither do its children.
    if (view.getVisibility() != View.VISIBLE) {
      return "";
    }
    // A TextView ends the recursion; for example, a row of TextViews showing 5 and 12 gives "5 12
    // ".
    if (view instanceof TextView) {
      return ((TextView) view).getText() + " ";
    }
    StringBuilder texts = new StringBuilder();
    // The loop condition also tests for ViewGroup, so a plain View that is neither yields an empty
    // string.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts.toString();
  }

  /** Scrolls the list to the row whose view id shows the text. */
  private static View find(RecyclerView list, int id, String text) {
    // Each adapter position is scrolled to in turn and the laid-out rows then checked, since only
    // rows near the scroll position exist as views; the first match wins.
    for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
      list.scrollToPosition(position);
      for (View row : rows(list, id)) {
        // The id must name a TextView, or the cast throws.
        if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
          return row;
        }
      }
    }
    throw new AssertionError("no row " + text);
  }

  /**
   * Builds the followed-lottery JSON: follow("ru-keno") gives [{"selected":true,"key":<title from
   * gameTitles>,"name":"ru-keno"}], so the title goes in key and the lottery key goes in name.
   */
  private static String follow(String... keys) {
    StringBuilder json = new StringBuilder("[");
    for (String key : keys) {
      // A comma goes before every entry but the first, because only after the first entry is json
      // longer than "[".
      json.append(json.length() > 1 ? "," : "").append("{\"selected\":true,\"key\":\"")
          .append(LotteryGames.gameTitles.get(key)).append("\",\"name\":\"").append(key).append("\"}");
    }
    return json.append("]").toString();
  }

  /** A card's first row of balls, each ball wholly inside the row's measured height. */
  private static ViewGroup balls(View card) {
    // The first child of machinRootView0 is the card's first ball row.
    ViewGroup row = (ViewGroup) ((ViewGroup) card.findViewById(R.id.machinRootView0)).getChildAt(0);
    View last = row.getChildAt(row.getChildCount() - 1);
    // Compares the last ball's bottom with the row height, so a row measured smaller than its
    // content fails with both numbers in the message.
    assertTrue(last.getBottom() + " > " + row.getHeight(), last.getBottom() <= row.getHeight());
    return row;
  }

  /** Taps a card's buttons: Frequency, Trend and Search of the lottery, and no others. */
  private static void assertActions(View card, String key) {
    // There must be exactly three buttons, and each click must open the listed screen in this
    // order with the lottery key.
    ViewGroup actions = card.findViewById(R.id.flowLayout);
    Class<?>[] screens = {HotNumberActivity.class, TrendActivity.class, SearchLotteryDataActivity.class};
    assertEquals(screens.length, actions.getChildCount());
    for (int i = 0; i < screens.length; i++) {
      actions.getChildAt(i).performClick();
      assertStarted((Class<? extends Activity>) screens[i], key);
    }
  }

  /** Taps a card's share and returns the text it sends through the chooser. */
  private static String share(View card) {
    card.findViewById(R.id.tv_item_share).performClick();
    // The share click starts a chooser that wraps an ACTION_SEND intent, whose EXTRA_TEXT is the
    // shared text.
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    return share.getStringExtra(Intent.EXTRA_TEXT);
  }

  /**
   * Reads <download dir>/<key>_<year>.json as UTF-8 and parses it as a list of draws.
   */
  private static List<PreviewLotteryListBean> yearFile(String key, int year) throws Exception {
    return new Gson().fromJson(new String(Files.readAllBytes(new File(FileUtil.getDownloadDir(), key + "_" + year + ".json").toPath()), "UTF-8"),
        new TypeToken<List<PreviewLotteryListBean>>() { }.getType());
  }

  /** The draws of the test data in the given year. */
  private static int drawsIn(int year) {
    // Counts the test draws whose drawTime begins with the four digits of the year.
    int count = 0;
    for (int i = 0; i < TestServer.DRAWS; i++) {
      count += TestServer.drawTime(i).startsWith(String.valueOf(year)) ? 1 : 0;
    }
    return count;
  }

  @Test
  public void attentionTabShowsTheFollowedLotteriesNewestResults() throws Exception {
    // Two followed lotteries mean two cards, and the adapter holds one item more, hence 1 + 2.
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", follow("ru-6-out-of-36", "ru-rapido"));
    View tab = startMain().getSupportFragmentManager().getFragments().get(0).getView();
    RecyclerView list = list(tab, R.id.rl_lottery_type);
    // Waits until the server's answers have filled the list.
    TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 2);
    assertEquals(View.GONE, tab.findViewById(R.id.emptyView).getVisibility());
    // Finding ru-rapido, scrolling as needed, shows that both followed cards are present.
    find(list, R.id.main_lottery_name, "ru-rapido");
    String card = texts(find(list, R.id.main_lottery_name, "ru-6-out-of-36"));
    // The card's text opens with the lottery key and then 100 + DRAWS, the value the detail test
    // below calls the newest issue.
    assertTrue(card, card.startsWith("ru-6-out-of-36 " + (100 + TestServer.DRAWS) + " "));

    for (String key : new String[] {"ru-6-out-of-36", "ru-keno"}) { // the keno card reuses the first card's views
      // Each round follows a single lottery and waits for both one adapter card and one laid-out
      // row, so the keno card binds only after the 6-out-of-36 card has been laid out.
      Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", follow(key));
      RxBus.getInstance().post("NOTIFY_ATTENTION");
      TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 1 && rows(list, R.id.main_lottery_name).size() == 1);
    }
    View keno = find(list, R.id.main_lottery_name, "ru-keno");
    // Keno shows 20 balls in its first row, no action buttons and no second ball row, even in
    // views a 6-out-of-36 card filled before.
    assertEquals(20, balls(keno).getChildCount());
    assertEquals(0, ((ViewGroup) keno.findViewById(R.id.flowLayout)).getChildCount());
    assertEquals(0, ((ViewGroup) keno.findViewById(R.id.machinRootView1)).getChildCount());
  }

  @Test
  public void attentionTabReloadedWhileScrolledShowsItsRowsAgain() throws Exception {
    // Three followed lotteries make the list tall enough for the 2000 px scroll below.
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", follow("ru-6-out-of-36", "ru-rapido", "ru-keno"));
    View tab = startMain().getSupportFragmentManager().getFragments().get(0).getView();
    RecyclerView list = list(tab, R.id.rl_lottery_type);
    TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 3);
    // The reload starts here and the scroll lands while it is in flight; the test passes only if
    // all three cards plus the extra item come back.
    RxBus.getInstance().post("NOTIFY_ATTENTION");
    list.scrollBy(0, 2000); // before the answers arrive
    TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 3);
  }

  @Test
  public void attentionTabWithNoneOpensTheAddScreenAndRetriesAfterAnError() throws Exception {
    // An empty string means nothing is followed, so the tab shows emptyView and a tap on it opens
    // the add screen.
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", "");
    MainActivity main = startMain();
    View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
    assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
    tab.findViewById(R.id.emptyView).performClick();
    assertEquals(LotteryAddAttentionActivity.class.getName(), nextStarted().getComponent().getClassName());

    // With draws.json renamed the server has no draws, so the reload fails and the tab shows
    // failed_layout.
    new File(data, "draws.json").renameTo(new File(data, "away.json"));
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", follow("ru-keno"));
    RxBus.getInstance().post("NOTIFY_ATTENTION");
    View retry = tab.findViewById(R.id.failed_layout);
    TestServer.await(() -> retry.isShown());
    // The file is back before the retry tap, so the retry must reload and show the one followed
    // card.
    new File(data, "away.json").renameTo(new File(data, "draws.json"));
    retry.performClick();
    TestServer.await(() -> list(tab, R.id.rl_lottery_type).getAdapter().getItemCount() == 1 + 1);
  }

  @Test
  public void addScreenTogglesAFollowedLotteryAndTheAttentionTabReloads() throws Exception {
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", "");
    View tab = startMain().getSupportFragmentManager().getFragments().get(0).getView();
    // The add screen runs alongside MainActivity, and its toggles reach the attention tab with no
    // further call from the test.
    LotteryAddAttentionActivity add = Robolectric.buildActivity(LotteryAddAttentionActivity.class).setup().get();
    RecyclerView games = list(add.getWindow().getDecorView(), R.id.listView);
    String title = LotteryGames.gameTitles.get("ru-6-out-of-36");
    find(games, R.id.nameTV, title).performClick();
    // The stored JSON now holds a selected entry with the lottery's title in key, the same form
    // follow writes.
    assertTrue(Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N").contains("{\"selected\":true,\"key\":\"" + title));
    TestServer.await(() -> list(tab, R.id.rl_lottery_type).getAdapter().getItemCount() == 1 + 1);

    // A second tap on the same row unfollows it, leaving no selected entry and the tab empty
    // again.
    find(games, R.id.nameTV, title).performClick();
    assertFalse(Prefs.getInstance().getString("ATTENTION_DATA_RU_NEW_N").contains("\"selected\":true"));
    TestServer.await(() -> tab.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
  }

  @Test
  public void allTabCardsShowTheBallsAndOpenTheirScreensAndShare() throws Exception {
    MainActivity main = startMain();
    // The All tab's list; four lottery cards plus one extra item.
    RecyclerView list = list(main.getWindow().getDecorView(), R.id.loading_status_view_xlistg);
    TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 4);

    // ru-gosloto-4-out-of-20 shows two rows of four balls each.
    View pairs = find(list, R.id.main_lottery_name, "ru-gosloto-4-out-of-20");
    assertEquals(4, balls(pairs).getChildCount());
    assertEquals(4, ((ViewGroup) ((ViewGroup) pairs.findViewById(R.id.machinRootView1)).getChildAt(0)).getChildCount());
    // The card's text holds 1000000 + 100 + DRAWS as a word of its own.
    assertTrue(texts(pairs).contains(" " + (1000000 + 100 + TestServer.DRAWS) + " "));
    View digits = find(list, R.id.main_lottery_name, "ru-top3");
    // ru-top3 shows three balls and no action buttons.
    assertEquals(3, balls(digits).getChildCount());
    assertEquals(0, ((ViewGroup) digits.findViewById(R.id.flowLayout)).getChildCount());

    View card = find(list, R.id.main_lottery_name, "ru-6-out-of-36");
    // The action buttons and the rule link both carry the lottery key.
    assertActions(card, "ru-6-out-of-36");
    card.findViewById(R.id.rule_tv).performClick();
    assertStarted(LotteryRuleActivity.class, "ru-6-out-of-36");

    String text = share(card);
    String balls = texts(balls(card));
    // The share text names the lottery, holds drawTime(0), and ends with the number label followed
    // by the balls exactly as shown, each with its trailing space.
    assertTrue(text, text.contains("LotteryName: ru-6-out-of-36\n") && text.contains(TestServer.drawTime(0))
        && text.endsWith(main.getString(R.string.number) + balls));
  }

  @Test
  public void cardRowsWithPaddingMeasureWhatTheyLayOut() {
    // Worked case: 230 px less 40 px of left padding leaves 190 px, too little for two 100 px
    // buttons, so each button takes its own 50 px row and the measured height must be 150 px, the
    // third child's bottom.
    FlowLayout actions = new FlowLayout(RuntimeEnvironment.getApplication());
    actions.setPadding(40, 0, 0, 0);
    for (int i = 0; i < 3; i++) {
      actions.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(100, 50));
    }
    actions.measure(MeasureSpec.makeMeasureSpec(230, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    actions.layout(0, 0, 230, actions.getMeasuredHeight());
    assertEquals(actions.getMeasuredHeight(), actions.getChildAt(2).getBottom()); // one button a row

    // An exact 300 px width must come back as 300 px even with 40 px of horizontal padding.
    AutoNewLineNumsView balls = new AutoNewLineNumsView(RuntimeEnvironment.getApplication());
    balls.setPadding(20, 0, 20, 0);
    balls.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    assertEquals(300, balls.getMeasuredWidth());
  }

  @Test
  public void moreTabListsLevelOneLotteriesAndOpensTheirHistory() throws Exception {
    MainActivity main = startMain();
    ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
    // Idling runs the switch to page 2, the More tab, so its list exists before it is looked up.
    ShadowLooper.idleMainLooper();
    RecyclerView list = list(main.getWindow().getDecorView(), R.id.loading_status_view_xlistg_more);
    // Three lottery cards plus one extra item.
    TestServer.await(() -> list.getAdapter().getItemCount() == 1 + 3);
    assertActions(find(list, R.id.main_lottery_name, "ru-bingo-75"), "ru-bingo-75");
    assertEquals(20, balls(find(list, R.id.main_lottery_name, "ru-keno")).getChildCount());
    View rapido = find(list, R.id.main_lottery_name, "ru-rapido");
    assertEquals(0, ((ViewGroup) rapido.findViewById(R.id.flowLayout)).getChildCount()); // no game config
    // ru-rapido also has a second ball row, so its share text must end with the first row's balls
    // followed by the second row's.
    String balls = texts(balls(rapido)) + texts(((ViewGroup) rapido.findViewById(R.id.machinRootView1)).getChildAt(0));
    String text = share(rapido);
    assertTrue(text, text.endsWith(main.getString(R.string.number) + balls));
    // ll_lottery_result opens that lottery's result history.
    rapido.findViewById(R.id.ll_lottery_result).performClick();
    assertStarted(LuckeyLotteryMoreResultActivity.class, "ru-rapido");
  }

  private static int busSubscribers() {
    // Reaches through RxBus's private subject field to its actual relay and reads the length of
    // the subscribers array, so it depends on those private field names.
    Object relay = ReflectionHelpers.getField(ReflectionHelpers.getField(RxBus.getInstance(), "subject"), "actual");
    return ((Object[]) ((AtomicReference<?>) ReflectionHelpers.getField(relay, "subscribers")).get()).length;
  }

  @Test
  public void tabsShownAgainKeepOneBusSubscriptionEach() throws Exception {
    ViewPager pager = startMain().findViewById(R.id.viewpager);
    int[] subscribers = new int[2];
    for (int round = 0; round < 2; round++) { // the Attention and More tabs' views are made again each round
      pager.setCurrentItem(2, false);
      ShadowLooper.idleMainLooper();
      pager.setCurrentItem(0, false);
      ShadowLooper.idleMainLooper();
      // Counts after each round; equal counts show that remade tab views drop their old
      // subscriptions instead of adding more.
      subscribers[round] = busSubscribers();
    }
    assertEquals(subscribers[0], subscribers[1]);
  }

  @Test
  public void historyDownloadsPastYearsAddsNewerDrawsAndOpensADraw() throws Exception {
    // The current year by the device calendar decides which year files are expected.
    int year = Calendar.getInstance().get(Calendar.YEAR);
    // Deleting the current year's file forces the history screen to download it.
    new File(FileUtil.getDownloadDir(), "ru-6-out-of-36_" + year + ".json").delete();
    startMain();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), LotteryResultActivity.class).putExtra("data", "ru-6-out-of-36");
    LotteryResultActivity history = Robolectric.buildActivity(LotteryResultActivity.class, start).setup().get();
    RecyclerView list = list(history.getWindow().getDecorView(), R.id.rl_lottery_result);
    TestServer.await(() -> rows(list, R.id.openTimeTv).size() > 0);
    // Both the current and the previous year's files are written, each holding just that year's
    // draws.
    assertEquals(drawsIn(year), yearFile("ru-6-out-of-36", year).size());
    assertEquals(drawsIn(year - 1), yearFile("ru-6-out-of-36", year - 1).size());
    // The first row shows the newest draw, whose winnersTv reads 100 + DRAWS.
    assertEquals(String.valueOf(100 + TestServer.DRAWS), ((TextView) rows(list, R.id.openTimeTv).get(0).findViewById(R.id.winnersTv)).getText().toString());

    // After this event the list holds only the current year's draws.
    RxBus.getInstance().post("FILE_DOWNLOAD_SUCCESS_NO_DATA");
    assertEquals(drawsIn(year), items(list));
    // Scrolling to the end and then reporting the scroll as idle triggers load-more, which appends
    // the previous year's draws.
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    ShadowLooper.idleMainLooper();
    list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    assertEquals(drawsIn(year) + drawsIn(year - 1), items(list));
    list.scrollToPosition(0);

    // Tapping the first row opens the detail of the newest draw.
    rows(list, R.id.openTimeTv).get(0).performClick();
    Intent detail = nextStarted();
    LuckeyLotteryMoreResultDetailActivity draw = Robolectric.buildActivity(LuckeyLotteryMoreResultDetailActivity.class, detail).setup().get();
    String shownTexts = texts(draw.getWindow().getDecorView());
    int issue = 100 + TestServer.DRAWS;
    // The detail must show the issue, 1000000 + issue, a category row reading Category 1 2 and
    // 5000 + issue, and Tickets sold 20000 + issue, each as whole words.
    assertTrue(shownTexts, shownTexts.contains(" " + issue + " ") && shownTexts.contains(" " + (1000000 + issue) + " ")
        && shownTexts.contains("Category 1 2 " + (5000 + issue) + " ") && shownTexts.contains("Tickets sold " + (20000 + issue) + " "));
    // The main table has six rows and the special section is hidden.
    assertEquals(6, ((RecyclerView) draw.findViewById(R.id.detail_main_recycler)).getAdapter().getItemCount());
    assertEquals(View.GONE, draw.findViewById(R.id.detail_special_ll).getVisibility());
  }

  @Test
  public void historyZipEntriesInAFolderAreExtracted() throws Exception {
    // The archive file is named 2020, and its two entries are empty because only their names
    // matter.
    File dir = Files.createTempDirectory("zip").toFile();
    File zip = new File(dir, "2020");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry("2020/2020.json"));
      out.putNextEntry(new ZipEntry("2021.json"));
    }
    // Each entry's first path part gets the ru-keno_ prefix: 2020/2020.json goes to
    // ru-keno_2020/2020.json and 2021.json goes to ru-keno_2021.json.
    FileUtil.unzip(zip, dir, "ru-keno");
    assertTrue(new File(dir, "ru-keno_2020/2020.json").exists());
    assertTrue(new File(dir, "ru-keno_2021.json").exists());
  }

  @Test
  public void yearFileTextKeepsLettersAcrossItsReadBlocks() throws Exception {
    // The name follows the <key>_<year>.json form of the year files.
    File file = new File(Files.createTempDirectory("year").toFile(), "ru-6-out-of-36_2020.json");
    // Each repeat is 17 characters but 29 UTF-8 bytes, since 12 of its characters are two-byte
    // Cyrillic letters; 60 repeats plus the brackets and quotes make 1744 bytes, so any read
    // boundary that falls inside a letter shows up as a mismatch.
    String text = "[\"" + "Угадано 6 чисел, ".repeat(60) + "\"]";
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    assertEquals(text, FileUtil.readText(file.getPath()));
  }

  /** Pulls a result list down past its refresh header and lets go, once the last refresh has closed. */
  private static void pull(RecyclerView list) {
    // One second of looper time lets the header finish closing from the last refresh before the
    // new pull.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    long now = SystemClock.uptimeMillis();
    // The pull is a down at y 0, then a move to y 2000 and an up there, all at x 10 and with the
    // same event time.
    for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
      list.onTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
    }
  }

  private static boolean refreshing(RecyclerView list) {
    // Reads the private refreshHeader field by reflection and compares its state with 2.
    return ((ArrowRefreshHeader) ReflectionHelpers.getField(list, "refreshHeader")).getState() == 2;
  }

  /** The rows of a result list, less its refresh header and load-more footer. */
  private static int items(RecyclerView list) {
    return list.getAdapter().getItemCount() - 2;
  }

  @Test
  public void historyWithAYearFileAddsOnlyNewerDrawsAndKeepsItsRowsWhenOffline() throws Exception {
    int year = Calendar.getInstance().get(Calendar.YEAR);
    startMain();
    // Deleting the year file makes the first screen download it fresh.
    File file = new File(FileUtil.getDownloadDir(), "ru-rapido_" + year + ".json");
    file.delete();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), LuckeyLotteryMoreResultActivity.class).putExtra("data", "ru-rapido");
    Robolectric.buildActivity(LuckeyLotteryMoreResultActivity.class, start).setup();
    // The file has content once the download has been written.
    TestServer.await(() -> file.length() > 0);
    List<PreviewLotteryListBean> all = yearFile("ru-rapido", year);
    assertEquals(drawsIn(year), all.size());
    String older = new Gson().toJson(all.subList(1, all.size())); // all but the newest draw
    // The file now lacks the newest draw.
    TestServer.write(file, older);

    // A new screen over the shortened file must fetch only the newer draw, ending with all
    // drawsIn(year) rows and the file again led by the newest issue.
    RecyclerView list = list(Robolectric.buildActivity(LuckeyLotteryMoreResultActivity.class, start).setup().get()
        .getWindow().getDecorView(), R.id.rl_lottery_result);
    TestServer.await(() -> items(list) == drawsIn(year));
    assertEquals(all.get(0).getIssue(), yearFile("ru-rapido", year).get(0).getIssue());
    assertEquals(drawsIn(year), yearFile("ru-rapido", year).size());

    // With draws.json gone the server has nothing to answer, and the file is reset to the
    // shortened list.
    new File(data, "draws.json").delete();
    TestServer.write(file, older);
    LuckeyLotteryMoreResultActivity offline = Robolectric.buildActivity(LuckeyLotteryMoreResultActivity.class, start).setup().get();
    RecyclerView offlineList = list(offline.getWindow().getDecorView(), R.id.rl_lottery_result);
    // firstLoad is a private field read by reflection; waiting for it to turn false waits for the
    // first load to end.
    TestServer.await(() -> !(Boolean) ReflectionHelpers.getField(offline, "firstLoad"));
    // Offline, the screen keeps the rows of the file, one fewer than the year's draws.
    assertEquals(drawsIn(year) - 1, items(offlineList));

    // The more-result screen and LotteryResultActivity, opened with the same lottery extra, go
    // through the same checks.
    RecyclerView[] screens = {offlineList,
        list(Robolectric.buildActivity(LotteryResultActivity.class, new Intent(start).setClass(offline, LotteryResultActivity.class))
            .setup().get().getWindow().getDecorView(), R.id.rl_lottery_result)};
    for (RecyclerView screen : screens) {
      // A pull while offline must enter the refreshing state and then leave it.
      pull(screen);
      assertTrue(refreshing(screen));
      TestServer.await(() -> !refreshing(screen));
    }
    // Starting TestServer again gives the server data to answer the later pulls with.
    TestServer.start();
    for (RecyclerView screen : screens) {
      // Each screen starts from the shortened file, so its pull must add the newest draw back.
      TestServer.write(file, older);
      pull(screen);
      TestServer.await(() -> items(screen) == drawsIn(year));
    }
  }
}
