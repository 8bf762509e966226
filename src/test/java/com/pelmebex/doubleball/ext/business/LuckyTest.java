/*
 * Opens each lucky screen with Robolectric and acts as a user would: it clicks, picks a row in the
 * list dialog and confirms it. The birthday hub must store its date and refuse its tiles until one
 * is set. Each generator screen must produce a result once, refuse a second press with a toast
 * while keeping the first result, and show the same result when reopened within its period. The
 * helpers read the latest dialog and the latest toast, so each step reads what the step before it
 * produced.
 */
package com.pelmebex.doubleball.ext.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.business.activity.LotteryNumberPickActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyColourPickActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyDatesPickActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyNumberActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyNumberPickActivity;
import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.rulottonew.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Lucky hub, lucky digits, lucky lottery numbers, lucky date, lucky colour. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTest {

  static <T extends Activity> T open(Class<T> screen) {
    // Creates, starts and resumes a fresh instance, as opening the screen again would, so a
    // reopened screen shows only what was stored.
    return Robolectric.buildActivity(screen).setup().get();
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static AlertDialog picker() {
    // The most recently shown dialog, which each step opens just before using it.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Checks the row of a picker's list and confirms it, as a user does. */
  static void pick(int row) {
    shadowOf(picker()).clickOnItem(row);
    ok();
  }

  static void ok() {
    picker().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work posted by the confirm click, so its results are on screen before the next
    // assertion.
    ShadowLooper.idleMainLooper();
  }

  static String started() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Pops the class name of the next started activity, or null when nothing was started.
    return intent == null ? null : intent.getComponent().getClassName();
  }

  /** Presses the button twice: the second press is refused with the toast and keeps the pick. */
  static String pickOnce(Activity activity, int button, int result, int refused) {
    activity.findViewById(button).performClick();
    String first = text(activity, result);
    activity.findViewById(button).performClick();
    assertEquals(activity.getString(refused), ShadowToast.getTextOfLatestToast());
    assertEquals(first, text(activity, result));
    return first;
  }

  @Test
  public void hubStoresTheBirthdayAndOpensTheTilesOnlyWithIt() {
    LuckyNumberActivity hub = open(LuckyNumberActivity.class);
    // Before any birthday is set, the date label shows its placeholder.
    assertEquals("-/-/---", text(hub, R.id.dateTV));
    hub.findViewById(R.id.luckyNumber).performClick();
    assertEquals(hub.getString(R.string.birthday_not_selected), ShadowToast.getTextOfLatestToast());
    // Without a birthday a tile only toasts and opens nothing.
    assertNull(started());

    hub.findViewById(R.id.dateOfBirthLL).performClick();
    DatePicker date = (DatePicker) shadowOf(picker()).getView();
    Calendar calendar = Calendar.getInstance();
    // The picker's bounds are read back through a Calendar so that only their years are compared.
    calendar.setTimeInMillis(date.getMinDate());
    assertEquals(1960, calendar.get(Calendar.YEAR));
    calendar.setTimeInMillis(date.getMaxDate());
    assertEquals(2020, calendar.get(Calendar.YEAR));
    // Months are zero-based here, while the label shows them one-based in month/day/year order, so
    // Calendar.MARCH appears as 3.
    date.updateDate(1985, Calendar.MARCH, 7);
    ok();
    assertEquals("3/7/1985", text(hub, R.id.dateTV));

    // Reopening shows the stored birthday, so it was saved and not just shown.
    hub = open(LuckyNumberActivity.class);
    assertEquals("3/7/1985", text(hub, R.id.dateTV));
    int[] tiles = {R.id.luckyNumber, R.id.lotteryNumber, R.id.luckyDates, R.id.luckyColour};
    Class<?>[] screens = {LuckyNumberPickActivity.class, LotteryNumberPickActivity.class,
        LuckyDatesPickActivity.class, LuckyColourPickActivity.class};
    // Each tile in turn must start its own screen; started() pops one intent per click.
    for (int i = 0; i < tiles.length; i++) {
      hub.findViewById(tiles[i]).performClick();
      assertEquals(screens[i].getName(), started());
    }
  }

  @Test
  public void luckyDigitsAreDistinctAndKeptForTheDayPerCount() {
    LuckyNumberPickActivity screen = open(LuckyNumberPickActivity.class);
    screen.findViewById(R.id.changeDateLL).performClick();
    // The count dialog offers four choices, and row 2 sets the count to 3.
    assertEquals(4, picker().getListView().getCount());
    pick(2);
    assertEquals("3", text(screen, R.id.digitNumber));
    String digits = pickOnce(screen, R.id.showMyDateButton, R.id.luckyNumber, R.string.today_lucky_number_already_exit);
    String[] each = digits.split(",");
    // Three different digits, written as single digits joined by commas.
    assertEquals(3, new HashSet<>(Arrays.asList(each)).size());
    assertTrue(digits.matches("\\d(,\\d){2}"));

    screen = open(LuckyNumberPickActivity.class);
    // Reopened on the same day, both the count and the digits come back.
    assertEquals("3", text(screen, R.id.digitNumber));
    assertEquals(digits, text(screen, R.id.luckyNumber));
  }

  @Test
  public void luckyDigitsOfAnEarlierDayAreNotKeptForAnyCount() {
    LuckyNumberPickActivity screen = open(LuckyNumberPickActivity.class);
    screen.findViewById(R.id.showMyDateButton).performClick();
    // Backdates the stored time of the first result by a day.
    Prefs.getInstance().putLong(PrefKeys.luckyNumberDateKey, System.currentTimeMillis() - 24 * 3600 * 1000L);

    screen = open(LuckyNumberPickActivity.class);
    screen.findViewById(R.id.changeDateLL).performClick();
    pick(1);
    screen.findViewById(R.id.showMyDateButton).performClick();
    screen.findViewById(R.id.changeDateLL).performClick();
    pick(0);
    screen.findViewById(R.id.showMyDateButton).performClick();
    // No toast at all means none of the three presses was refused: neither the first one, nor
    // those made after the backdating with the counts from rows 1 and 0.
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void lotteryNumbersFallInTheChosenRangeAndAreKeptForTheDay() {
    LotteryNumberPickActivity screen = open(LotteryNumberPickActivity.class);
    screen.findViewById(R.id.changeNumberLL).performClick();
    // The count list starts at 1, so row 2 means 3 numbers.
    assertEquals("1", picker().getListView().getItemAtPosition(0).toString());
    pick(2);
    screen.findViewById(R.id.changeFromLL).performClick();
    // Row 10 of the start list is read back below as 10.
    pick(10);
    screen.findViewById(R.id.changeToLL).performClick();
    // The end list then begins at 12, so row 8 gives 20.
    assertEquals("12", picker().getListView().getItemAtPosition(0).toString());
    pick(8);
    assertEquals("3 10 20", text(screen, R.id.luckyNumberText) + " " + text(screen, R.id.rangeFromText)
        + " " + text(screen, R.id.rangeToText));
    String numbers = pickOnce(screen, R.id.showMyLotterys, R.id.lotteryNumbers, R.string.luckey_number_already_exits);
    HashSet<Integer> each = new HashSet<>();
    // Every number must lie within 10 to 20, and the set must end up with three different ones.
    for (String number : numbers.split(",")) {
      int n = Integer.parseInt(number);
      assertTrue(n >= 10 && n <= 20);
      each.add(n);
    }
    assertEquals(3, each.size());

    screen = open(LotteryNumberPickActivity.class);
    // Reopened, both the start of the range and the numbers come back.
    assertEquals("10", text(screen, R.id.rangeFromText));
    assertEquals(numbers, text(screen, R.id.lotteryNumbers));
  }

  @Test
  public void luckyDateIsADayOfThisMonthKeptForTheMonth() {
    LuckyDatesPickActivity screen = open(LuckyDatesPickActivity.class);
    Calendar now = Calendar.getInstance();
    // Month and year are built as the screen writes them, with the month one-based and unpadded.
    String month = (now.get(Calendar.MONTH) + 1) + "/";
    String year = "/" + now.get(Calendar.YEAR);
    assertEquals(month + now.get(Calendar.YEAR), text(screen, R.id.dateText));
    String date = pickOnce(screen, R.id.showMyDateButton, R.id.luckyNumberText, R.string.lucky_date_is_already_exit);
    assertTrue(date.startsWith(month) && date.endsWith(year));
    // Cuts the day out between the month prefix and the year suffix; it must be a real day of this
    // month.
    int day = Integer.parseInt(date.substring(month.length(), date.length() - year.length()));
    assertTrue(day >= 1 && day <= now.getActualMaximum(Calendar.DAY_OF_MONTH));

    // Reopened in the same month, the same date shows.
    assertEquals(date, text(open(LuckyDatesPickActivity.class), R.id.luckyNumberText));
  }

  @Test
  public void luckyColourIsKeptForTheDay() {
    LuckyColourPickActivity screen = open(LuckyColourPickActivity.class);
    // No colour shows before the first press.
    assertEquals("", text(screen, R.id.randomText));
    String colour = pickOnce(screen, R.id.randomButton, R.id.randomText, R.string.today_lucky_color_is_alredy_exit);
    assertTrue(!colour.isEmpty());

    // Reopened on the same day, the same colour shows.
    assertEquals(colour, text(open(LuckyColourPickActivity.class), R.id.randomText));
  }
}
