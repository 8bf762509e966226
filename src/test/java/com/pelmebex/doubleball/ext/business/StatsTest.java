/*
 * Checks what the statistics screens compute from the draws of a local test server, all under
 * Robolectric. Each test starts a screen through its launcher. follow() then builds the started
 * activity from the recorded intent, and TestServer.await polls until the screen's asynchronous
 * load shows. Expected counts come from the same data the server serves: latest() reads the newest
 * draw out of draws.json, and drawsSince() counts the draws inside a window of months, so the
 * assertions follow the data instead of fixed numbers. Some tests delete draws.json to make a load
 * fail, then write it back before retrying. TrendConfig's scale and
 * TrendRockerView.passThroughTouch are static state that every test shares, so tests put them back
 * when done.
 */
package com.pelmebex.doubleball.ext.business;

import static com.pelmebex.doubleball.ext.business.LuckyTest.open;
import static com.pelmebex.doubleball.ext.business.LuckyTest.pick;
import static com.pelmebex.doubleball.ext.business.LuckyTest.picker;
import static com.pelmebex.doubleball.ext.business.LuckyTest.started;
import static com.pelmebex.doubleball.ext.business.LuckyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.pelmebex.doubleball.ext.bean.DataBean;
import com.pelmebex.doubleball.ext.business.activity.AnalysisActivity;
import com.pelmebex.doubleball.ext.business.activity.HotNumberActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryQueryFilterAndOtherActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryTypeActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyPickActivity;
import com.pelmebex.doubleball.ext.business.activity.SearchLotteryDataActivity;
import com.pelmebex.doubleball.ext.business.activity.TrendV1Activity;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.DisplayUtils;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView;
import com.pelmebex.doubleball.ext.view.HRecyclerView;
import com.pelmebex.doubleball.ext.view.NumberView;
import com.pelmebex.doubleball.ext.view.TrendListItemView;
import com.pelmebex.doubleball.ext.view.trendv2.TrendActivity;
import com.pelmebex.doubleball.ext.view.trendv2.TrendBlockCell;
import com.pelmebex.doubleball.ext.view.trendv2.TrendChart;
import com.pelmebex.doubleball.ext.view.trendv2.TrendConfig;
import com.pelmebex.doubleball.ext.view.trendv2.TrendView;
import com.pelmebex.doubleball.ext.view.trendv2.extra.TrendRockerView;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.TestServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Frequency, trend, search, analysis, lottery grid, trend table, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

  /**
   * Most tests use this lottery key. Its draws carry six numbers from 1 to 36, which the
   * 6-per-draw totals and the 36-cell rows below assume.
   */
  private static final String KEY = "ru-6-out-of-36";
  /**
   * This is the draws.json inside the server's directory, set fresh before every test. Tests read
   * it, delete it and rewrite it to control what the server answers.
   */
  private File draws;

  @Before
  public void serve() throws Exception {
    // TestServer.start() gives the directory the server serves from, and the draws file is looked
    // up inside it.
    draws = new File(TestServer.start(), "draws.json");
    open(Activity.class);
  }

  /**
   * This runs after every test, even a failed one. A test that turns the static flag off therefore
   * cannot carry that into the next test.
   */
  @After
  public void passTouchesThrough() {
    TrendRockerView.passThroughTouch = true; // the default, which the rocker cases turn off
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  /** The screen that the last start started, created with the intent it was given. */
  private static <T extends Activity> T follow(Class<T> screen) {
    // This takes the next start recorded on the application and removes it from the queue. Each
    // launch must be followed exactly once and in order, and if nothing was started the next line
    // throws on null.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // setup() runs the new activity through create, start and resume with the very intent the app
    // built, so its extras reach the screen.
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** The newest draw's numbers of a lottery (before a '#'). */
  private Set<Integer> latest(String key) throws Exception {
    // A TreeSet makes set comparisons ignore order and repeated numbers.
    Set<Integer> set = new TreeSet<>();
    // The first entry of the lottery's "draws" array is taken as the newest. Only the part before
    // '#' is kept and split on commas, so "3,7,12,20,29,33#5" gives {3, 7, 12, 20, 29, 33}.
    for (String n : JsonParser.parseString(read(draws)).getAsJsonObject().getAsJsonObject(key)
        .getAsJsonArray("draws").get(0).getAsJsonObject().get("numbers").getAsString().split("#")[0].split(",")) {
      set.add(Integer.parseInt(n));
    }
    return set;
  }

  /** How many draws of the test data fall after now less the months. */
  private static int drawsSince(int months) {
    Calendar from = Calendar.getInstance();
    from.add(Calendar.MONTH, -months);
    int count = 0;
    // The loop counts from index 0 and stops at the first draw that is not later than the cutoff,
    // formatted the same way. The count is right only if drawTime(0), drawTime(1) and so on run
    // newest first and the formatted strings sort the way the times do.
    while (TestServer.drawTime(count).compareTo(AppUtils.formatTimestamp(from.getTimeInMillis())) > 0) {
      count++;
    }
    return count;
  }

  private static void tap(Activity screen, int id) {
    screen.findViewById(id).performClick();
    // Idling the main looper lets the click's posted work, such as showing a picker dialog, finish
    // before the caller asserts.
    ShadowLooper.idleMainLooper();
  }

  private static RecyclerView list(Activity screen, int id) {
    // The id names a loading wrapper, and this unwraps it down to the RecyclerView that actually
    // holds the rows.
    return ((XRecyclerListWithLoadingView) screen.findViewById(id)).getRecyclerViewWithTips().getRecyclerView();
  }

  /** The counts of each row of balls, and the numbers shown red (the newest draw). */
  private static int countAll(LinearLayout rows, Set<Integer> red) {
    int sum = 0;
    for (int r = 0; r < rows.getChildCount(); r++) {
      AutoNewLineNumsView balls = (AutoNewLineNumsView) rows.getChildAt(r);
      for (int i = 0; i < balls.getSubItems().size(); i++) {
        NumberView ball = balls.getSubItems().get(i);
        // Each ball's description label loses its first character and the rest is parsed. A label
        // of one prefix character followed by 12 adds 12 to the sum.
        sum += Integer.parseInt(balls.getSubItemsDes().get(i).getText().toString().substring(1));
        // A ball whose selected fill equals this colour counts as red, and its number goes into
        // the caller's set. The set works as a second output of the method.
        if (ball.selectedFillColor == 0xffe00000) {
          red.add(Integer.parseInt(ball.getText().toString()));
        }
      }
    }
    return sum;
  }

  @Test
  public void frequencyCountsTheMonthsDrawsMarksTheLatestAndRetries() throws Exception {
    String data = read(draws);
    // Deleting the file makes the screen's first load fail, so the test sees the failure view
    // before any retry.
    draws.delete();
    HotNumberActivity.Companion.launch(KEY, RuntimeEnvironment.getApplication());
    HotNumberActivity hot = follow(HotNumberActivity.class);
    View status = hot.findViewById(R.id.statusView);
    TestServer.await(() -> status.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, hot.findViewById(R.id.numberViewContainerLL).getVisibility());

    // The data goes back before the retry tap, so the second load succeeds.
    TestServer.write(draws, data);
    status.findViewById(R.id.failed_layout).performClick();
    LinearLayout rows = hot.findViewById(R.id.numberViewContainerLL);
    TestServer.await(() -> rows.getChildCount() == 1);
    assertEquals(View.GONE, status.getVisibility());
    Set<Integer> red = new TreeSet<>();
    // The default window is three months and each draw adds six counts. Thirteen draws in that
    // window would give 78.
    assertEquals(6 * drawsSince(3), countAll(rows, red));
    // The red balls must be exactly the newest draw's numbers.
    assertEquals(latest(KEY), red);

    tap(hot, R.id.rangeTextContainerLL);
    // Picker entry 2 is expected to mean six months. It is also stored under FREQUENCY_MONTH,
    // which the next assertion reads.
    pick(2);
    TestServer.await(() -> countAll(rows, new TreeSet<>()) == 6 * drawsSince(6));
    assertEquals(6, Prefs.getInstance().getInt("FREQUENCY_MONTH", 0));

    tap(hot, R.id.gameContainerLL);
    // The picker's entries follow the order of secondaryLotteryNames, so indexOf gives the entry
    // to choose.
    pick(AppUtils.secondaryLotteryNames.indexOf("Гослото «4 из 20"));
    TestServer.await(() -> rows.getChildCount() == 2);
    assertEquals("Гослото «4 из 20", text(hot, R.id.gameNameText));
    // This game shows two rows, with two counts a draw in total. The six-month window chosen above
    // carries over the change of game.
    assertEquals(2 * drawsSince(6), countAll(rows, new TreeSet<>()));
    tap(hot, R.id.gameContainerLL);
    pick(AppUtils.secondaryLotteryNames.indexOf("Гослото «5 из 36"));
    // Five from 36 goes back to a single row, with five counts a draw.
    TestServer.await(() -> rows.getChildCount() == 1 && countAll(rows, new TreeSet<>()) == 5 * drawsSince(6));

    tap(hot, R.id.navigation_right_container);
    assertEquals("Описание частоты", ((TextView) ShadowDialog.getLatestDialog()
        .findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
  }

  /** The trend chart's column of the first area: one row a draw, one cell a number. */
  private static TrendChart areaColumn(TrendView view) {
    // The private graph field stays null until the chart has data, which lets await poll on this
    // method returning non-null.
    Object graph = ReflectionHelpers.getField(view, "graph");
    // The third entry of the graph's items holds the chart of the first number area in its content
    // field.
    return graph == null ? null : ReflectionHelpers.getField(((List<?>) ReflectionHelpers.getField(graph, "items")).get(2), "content");
  }

  @Test
  public void trendMarksEachDrawsNumbersAndMovesOnDragAndPinch() throws Exception {
    TrendActivity.Launcher.launch(RuntimeEnvironment.getApplication(), KEY);
    TrendActivity trend = follow(TrendActivity.class);
    TrendView view = trend.findViewById(R.id.trendview);
    TestServer.await(() -> areaColumn(view) != null);
    assertEquals(drawsSince(3), areaColumn(view).items.size());
    // Row 0 is the newest draw. Its cell k is flagged when number k + 1 was drawn.
    List<TrendBlockCell> newest = areaColumn(view).items.get(0).cells;
    assertEquals(36, newest.size());
    Set<Integer> hits = new TreeSet<>();
    for (int k = 0; k < newest.size(); k++) {
      if (newest.get(k).hasFlag()) {
        hits.add(k + 1);
      }
    }
    assertEquals(latest(KEY), hits);

    tap(trend, R.id.navigation_right_container);
    // Entry 2 picks six months, which is stored under _TREND_MONTH_.
    pick(2);
    TestServer.await(() -> areaColumn(view).items.size() == drawsSince(6));
    assertEquals(6, Prefs.getInstance().getInt("_TREND_MONTH_", 0));

    float scale = TrendConfig.getInstance().getScale();
    // A drag from (200, 200) to (100, 150) is x − 100, so offsetX should come to −100, within half
    // a pixel. The y offset is not checked.
    touch(view, MotionEvent.ACTION_DOWN, 200, 200);
    touch(view, MotionEvent.ACTION_MOVE, 100, 150);
    assertEquals(-100f, (float) ReflectionHelpers.getField(view, "offsetX"), 0.5f);
    // The second finger first lands about 28 px from the first, at (120, 170). It then moves to
    // about 297 px, at (300, 370), and that spread should raise the scale.
    touch(view, MotionEvent.ACTION_MOVE, 100, 150, 120, 170);
    touch(view, MotionEvent.ACTION_MOVE, 100, 150, 300, 370);
    assertTrue(TrendConfig.getInstance().getScale() > scale);
    // The scale lives in a shared singleton, so it is put back for later tests.
    TrendConfig.getInstance().setScale(scale);

    TrendActivity.Launcher.launch(RuntimeEnvironment.getApplication(), "ru-5-out-of-36");
    TrendView five = follow(TrendActivity.class).findViewById(R.id.trendview);
    TestServer.await(() -> areaColumn(five) != null);
    // Five from 36 opens with the stored six-month window, not the three-month default.
    assertEquals(drawsSince(6), areaColumn(five).items.size());
  }

  @Test
  public void trendUnderTheRockerStartsEachPinchAfresh() throws Exception {
    TrendActivity.Launcher.launch(RuntimeEnvironment.getApplication(), KEY);
    TrendView view = follow(TrendActivity.class).findViewById(R.id.trendview);
    TestServer.await(() -> areaColumn(view) != null);
    // The scale is saved here and restored before the assertion, so even a failing assertion
    // leaves the shared scale unchanged.
    float scale = TrendConfig.getInstance().getScale();
    TrendRockerView.passThroughTouch = false;
    touch(view, MotionEvent.ACTION_DOWN, 300, 300);
    touch(view, MotionEvent.ACTION_MOVE, 300, 300, 400, 400);
    touch(view, MotionEvent.ACTION_UP, 300, 300);
    float pinched = TrendConfig.getInstance().getScale();
    touch(view, MotionEvent.ACTION_DOWN, 100, 100);
    // The first pinch spread its fingers about 141 px apart and the second spreads them about 283
    // px. The test expects the second pinch's first two-finger move to leave the scale unchanged.
    touch(view, MotionEvent.ACTION_MOVE, 100, 100, 300, 300); // a new pinch, spread wider than the first one ended
    float second = TrendConfig.getInstance().getScale();
    TrendConfig.getInstance().setScale(scale);
    assertEquals(pinched, second, 0f);
  }

  /** Waits until the rocker's Timer thread has had time to report, then checks it reports no more. */
  private static void assertQuiet(List<Integer> moves) throws InterruptedException {
    // The first sleep lets a report already in flight land before the list is cleared. The second
    // gives the Timer thread 100 ms in which no report may arrive.
    Thread.sleep(50);
    moves.clear();
    Thread.sleep(100);
    assertEquals(new ArrayList<>(), moves);
  }

  @Test
  public void rockerReportsItsHeldOffsetUntilReleasedOrRemoved() throws Exception {
    Activity screen = open(Activity.class);
    TrendRockerView rocker = new TrendRockerView(screen);
    // The listener is called from the rocker's Timer thread, so the list must take additions from
    // another thread.
    List<Integer> moves = new CopyOnWriteArrayList<>();
    rocker.setOnRockerMoveListener((x, y) -> moves.add(x));
    screen.addContentView(rocker, new ViewGroup.LayoutParams(200, 200));
    // A 200-by-200 layout puts the centre at (100, 100). A hold at x 190 is 90 px right of centre,
    // which the listener receives as −90.
    rocker.layout(0, 0, 200, 200);
    TrendRockerView.passThroughTouch = false;
    touch(rocker, MotionEvent.ACTION_DOWN, 190, 100);
    TestServer.await(() -> moves.contains(-90));
    // Cancelling the touch must stop the reports even though no finger ever lifted.
    touch(rocker, MotionEvent.ACTION_CANCEL, 190, 100);
    assertQuiet(moves);
    touch(rocker, MotionEvent.ACTION_DOWN, 190, 100);
    TestServer.await(() -> !moves.isEmpty());
    ((ViewGroup) rocker.getParent()).removeView(rocker);
    assertQuiet(moves);
  }

  @Test
  public void trendListRowKeepsItsPaddingAndShowsATitleWithoutAnIcon() {
    Activity screen = open(Activity.class);
    int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);
    int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    TrendListItemView row = new TrendListItemView(screen);
    row.setPadding(10, 20, 10, 0);
    ImageView icon = new ImageView(screen);
    icon.setMinimumWidth(40);
    icon.setMinimumHeight(40);
    row.setIcon(icon);
    row.measure(width, height);
    row.layout(0, 0, 480, row.getMeasuredHeight());
    assertEquals(480, row.getMeasuredWidth());
    // A left padding of 10 and a top padding of 20 put the 40-by-40 icon at (10, 20, 50, 60).
    assertEquals(new Rect(10, 20, 50, 60), new Rect(icon.getLeft(), icon.getTop(), icon.getRight(), icon.getBottom()));

    TrendListItemView titled = new TrendListItemView(screen);
    TextView title = new TextView(screen);
    title.setText("6 из 36");
    titled.setTitle(title);
    titled.measure(width, height);
    assertTrue(title.getMeasuredHeight() > 0);
    // A row with no icon must be exactly the title's height plus 18 dp.
    assertEquals(title.getMeasuredHeight() + DisplayUtils.dip2px(screen, 18), titled.getMeasuredHeight());
  }

  private static void touch(View view, int action, float... xy) {
    // The values come in x,y pairs, one pair for each pointer, with pointer ids 0, 1 and so on. An
    // odd trailing value is ignored.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    long now = SystemClock.uptimeMillis();
    // The action is passed without a pointer index, so a two-pointer ACTION_MOVE carries both
    // positions. The event is dispatched straight to the view, not through the looper.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  private static void pickDate(Calendar day) {
    // The date is set on the picker of the dialog that picker() returns, then confirmed with
    // LuckyTest.ok().
    DatePicker date = (DatePicker) shadowOf(picker()).getView();
    date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    LuckyTest.ok();
  }

  @Test
  public void searchListsTheDrawsBetweenThePickedDatesAndKeepsThem() throws Exception {
    SearchLotteryDataActivity.Companion.launch(RuntimeEnvironment.getApplication(), KEY);
    SearchLotteryDataActivity search = follow(SearchLotteryDataActivity.class);
    RecyclerView rows = list(search, R.id.rl_lottery_result);
    tap(search, R.id.startTimeTextContainerLL);
    Calendar start = Calendar.getInstance();
    start.add(Calendar.DAY_OF_MONTH, -65);
    // No tap opens the second picker. Confirming the start date is expected to bring up the
    // end-date dialog that the next call fills in.
    pickDate(start);
    Calendar end = Calendar.getInstance();
    end.add(Calendar.DAY_OF_MONTH, -5);
    pickDate(end);
    // Between 65 and 5 days ago the test data holds six draws.
    TestServer.await(() -> rows.getAdapter().getItemCount() == 6);
    String range = text(search, R.id.startTimeText) + "-" + text(search, R.id.endTimeText);

    // A newly opened screen must show the same range and rows, so the chosen dates persist.
    search = open(SearchLotteryDataActivity.class);
    RecyclerView again = list(search, R.id.rl_lottery_result);
    assertEquals(range, text(search, R.id.startTimeText) + "-" + text(search, R.id.endTimeText));
    TestServer.await(() -> again.getAdapter().getItemCount() == 6);
    tap(search, R.id.gameContainerLL);
    pick(AppUtils.primaryLotteryNames.indexOf("Гослото «4 из 20"));
    assertEquals("Гослото «4 из 20", text(search, R.id.gameNameText));
    tap(search, R.id.frequencyLL);
    Intent frequency = shadowOf(search).getNextStartedActivity();
    assertEquals(HotNumberActivity.class.getName(), frequency.getComponent().getClassName());
    // The frequency link carries the key of the game just picked, not the key the screen was
    // opened with.
    assertEquals("ru-gosloto-4-out-of-20", frequency.getStringExtra("_lottery_key_"));
  }

  private static List<DataBean> bars(LotteryQueryFilterAndOtherActivity screen) {
    // This reads the screen's private list, with one bar for each number once it has loaded.
    return ReflectionHelpers.getField(screen, "mDataList");
  }

  @Test
  public void analysisTilesShowTheirStatisticSortedAndOverThePickedIssues() throws Exception {
    AnalysisActivity.Starter.start(RuntimeEnvironment.getApplication(), KEY);
    AnalysisActivity analysis = follow(AnalysisActivity.class);
    String data = read(draws);
    // Deleting the file makes the first analysis screen fail, so its retry view can be tested.
    draws.delete();
    tap(analysis, R.id.ttLL);
    LotteryQueryFilterAndOtherActivity failed = follow(LotteryQueryFilterAndOtherActivity.class);
    View retry = failed.findViewById(R.id.failed_layout);
    TestServer.await(retry::isShown);
    TestServer.write(draws, data);
    retry.performClick();
    TestServer.await(() -> bars(failed).size() == 36);
    assertTrue(list(failed, R.id.listview).isShown());
    assertFalse(retry.isShown());
    // Each tile is listed at the same index as the title that its screen must show.
    int[] tiles = {R.id.ttLL, R.id.mcLL, R.id.amLL, R.id.mmLL};
    String[] titles = {"Total Count", "Max Missing", "Max Consecutive", "Average Missing"};
    LotteryQueryFilterAndOtherActivity screen = null;
    for (int i = 0; i < tiles.length; i++) {
      tap(analysis, tiles[i]);
      LotteryQueryFilterAndOtherActivity shown = follow(LotteryQueryFilterAndOtherActivity.class);
      TestServer.await(() -> bars(shown).size() == 36);
      // Every statistic defaults to the last 30 draws.
      assertEquals(titles[i] + "( 30 issues )", text(shown, R.id.tv_name));
      // The first screen, Total Count, is kept for the checks that follow.
      screen = i == 0 ? shown : screen;
    }
    // Total Count adds six counts for each draw, so 30 draws sum to 180.
    assertEquals(6 * 30, bars(screen).stream().mapToInt(DataBean::getValue).sum());

    tap(screen, R.id.ll_name);
    List<String> keys = new ArrayList<>();
    bars(screen).forEach(bar -> keys.add(bar.getKey()));
    List<String> sorted = new ArrayList<>(keys);
    // sort(null) uses String's natural order, so tapping the name header must leave the keys in
    // that order.
    sorted.sort(null);
    assertEquals(sorted, keys);
    tap(screen, R.id.ll_group_query);
    for (int i = 1; i < 36; i++) {
      // Tapping the value header must leave the values in descending order.
      assertTrue(bars(screen).get(i - 1).getValue() >= bars(screen).get(i).getValue());
    }

    tap(screen, R.id.navigation_right_container);
    pick(1);
    // The lambda needs an effectively final copy of the variable.
    LotteryQueryFilterAndOtherActivity last = screen;
    // Entry 1 is expected to select 50 draws, which here counts every draw the server has.
    TestServer.await(() -> bars(last).stream().mapToInt(DataBean::getValue).sum() == 6 * TestServer.DRAWS);
    assertEquals("Total Count( 50 issues )", text(screen, R.id.tv_name));
    assertEquals(50, Prefs.getInstance().getInt("_ANA_ISSUSE_", 0));
  }

  @Test
  public void lotteryGridOpensTheScreenOfItsType() {
    Class<?>[] screens = {AnalysisActivity.class, TrendActivity.class, HotNumberActivity.class, LuckyPickActivity.class};
    // This is where KEY falls in the key order of idToRussianName. The grid is expected to list
    // the lotteries in the same order.
    int position = new ArrayList<>(AppUtils.idToRussianName.keySet()).indexOf(KEY);
    for (int type = 1; type <= 4; type++) {
      LotteryTypeActivity.Companion.start(RuntimeEnvironment.getApplication(), type);
      LotteryTypeActivity grid = follow(LotteryTypeActivity.class);
      RecyclerView cells = list(grid, R.id.listView);
      assertEquals(AppUtils.idToRussianName.size(), cells.getAdapter().getItemCount());
      cells.scrollToPosition(position);
      // Scrolling and then idling lays the cell out. Without that,
      // findViewHolderForAdapterPosition can return null.
      ShadowLooper.idleMainLooper();
      View cell = cells.findViewHolderForAdapterPosition(position).itemView;
      assertEquals("6 из 36", ((TextView) cell.findViewById(R.id.nameTV)).getText().toString());
      cell.performClick();
      Intent opened = shadowOf(grid).getNextStartedActivity();
      // Grid types 1 to 4 open the screens listed at indexes 0 to 3.
      assertEquals(screens[type - 1].getName(), opened.getComponent().getClassName());
      assertEquals(KEY, opened.getStringExtra("_lottery_key_"));
    }
  }

  @Test
  public void trendTableShowsEveryDrawWithItsNumbersMarked() throws Exception {
    TrendV1Activity table = Robolectric.buildActivity(TrendV1Activity.class,
        new Intent().putExtra("_lottery_key_", KEY)).setup().get();
    // The table's inner RecyclerView is a private field, read here by reflection.
    RecyclerView rows = ReflectionHelpers.getField(table.findViewById(R.id.id_hrecyclerview), "recyclerView");
    TestServer.await(() -> rows.getAdapter().getItemCount() == TestServer.DRAWS);
    ViewGroup first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_move_layout);
    Set<Integer> marked = new TreeSet<>();
    // In a row's moving part the number cells sit at odd child indexes. A cell drawn in white text
    // marks a drawn number.
    for (int i = 1; i < first.getChildCount(); i += 2) {
      TextView cell = (TextView) first.getChildAt(i);
      if (cell.getCurrentTextColor() == RuntimeEnvironment.getApplication().getColor(R.color.white)) {
        marked.add(Integer.parseInt(cell.getText().toString()));
      }
    }
    assertEquals(latest(KEY), marked);
    // The newest row is labelled with the newest draw's date, formatted by AppUtils.
    assertEquals(AppUtils.formatDrawDate(TestServer.drawTime(0)), ((TextView) rows.findViewHolderForAdapterPosition(0)
        .itemView.findViewById(R.id.id_name)).getText().toString());
  }

  @Test
  @Config(qualifiers = "xhdpi")
  public void trendTableHeaderIsOneRowHighAndTakesAnyAdapter() {
    HRecyclerView table = new HRecyclerView(open(Activity.class));
    table.setHeaderListData(new String[] {"01", "02"});
    table.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return null; }
      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      @Override public int getItemCount() { return 0; }
    });
    table.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
    ViewGroup header = ReflectionHelpers.getField(table, "headerLayout");
    // At xhdpi one dp is two pixels, so the 30 dp header row measures 60.
    assertEquals(60, header.getChildAt(1).getMeasuredHeight()); // 30 dp
    // With an empty adapter, a tap on the table must go through without throwing, and nothing is
    // asserted after it.
    touch(table, MotionEvent.ACTION_DOWN, 10, 10);
    touch(table, MotionEvent.ACTION_UP, 10, 10);
  }
}
