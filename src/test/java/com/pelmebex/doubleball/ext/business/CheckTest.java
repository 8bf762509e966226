/*
 * Drives LotteryCheckActivity against TestServer. It picks a lottery from the spinner dialog,
 * enters draw 1004 and a ticket number, and checks which screen the answer starts and what that
 * screen shows. A server error must leave the user on the check screen with the field kept. An
 * empty field must stop at a toast before any request.
 */
package com.pelmebex.doubleball.ext.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.business.activity.LotteryCheckActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryErrorNumberActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryNoWinPrizeActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryWinPrizeActivity;
import com.pelmebex.rulottonew.R;
import com.pelmebex.rulottonew.TestServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ticket check: lottery, draw and ticket number on the stand-in's sold tickets. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

  private static Intent nextStarted() {
    // Takes the next intent from the application's queue of started activities, removing it; the
    // result is null when there is none.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void fill(Activity check, String draw, String ticket) {
    ((EditText) check.findViewById(R.id.lottery_number_et)).setText(draw);
    ((EditText) check.findViewById(R.id.lottery_sum_et)).setText(ticket);
    // Clicking the check button starts the request.
    check.findViewById(R.id.check_btn).performClick();
  }

  /** Checks a ticket and opens the screen the answer starts, which must be of the given class. */
  private static Activity result(Activity check, String ticket, Class<? extends Activity> screen) throws Exception {
    fill(check, "1004", ticket);
    Intent[] started = new Intent[1];
    // Polls until an intent appears. The array keeps the intent once it is seen, since nextStarted
    // removes it from the queue.
    TestServer.await(() -> started[0] != null || (started[0] = nextStarted()) != null);
    assertEquals(screen.getName(), started[0].getComponent().getClassName());
    // Creates and resumes the result screen with the intent as started, so it reads the same
    // extras.
    return Robolectric.buildActivity(screen, started[0]).setup().get();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void aTicketOfThePickedGameOpensTheWinNoWinOrErrorScreen() throws Exception {
    File data = TestServer.start();
    LotteryCheckActivity check = Robolectric.buildActivity(LotteryCheckActivity.class).setup().get();
    check.findViewById(R.id.check_lottery_list_spinner).performClick();
    // Row 1 of the spinner's dialog picks the game the tickets belong to.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
    assertEquals("6 из 36", text(check, R.id.check_lottery_list_spinner));

    // Ticket 1111 wins, and the screen shows the game, the prize, the ticket and the draw.
    Activity win = result(check, "1111", LotteryWinPrizeActivity.class);
    assertEquals("Вы выиграли в лотерею 6 из 36", text(win, R.id.lottery_name));
    assertEquals("300₽", text(win, R.id.win_prize_num_tv));
    assertEquals("Билет № 1111", text(win, R.id.numbers_tv));
    assertEquals("1004", text(win, R.id.draw_tv));
    assertEquals("Билет № 2222", text(result(check, "2222", LotteryNoWinPrizeActivity.class), R.id.numbers_tv));
    result(check, "3333", LotteryErrorNumberActivity.class); // sold, but no bet draws
    result(check, "4444", LotteryErrorNumberActivity.class); // not sold

    // Removing the data file makes the next check fail on the server side.
    assertTrue(new File(data, "tickets.json").delete()); // the server answers 500
    fill(check, "1004", "1111");
    // The loading dialog shows while the request runs and must close once it fails.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading.isShowing());
    TestServer.await(() -> !loading.isShowing());
    // The failed check starts no screen and leaves the ticket number in place.
    assertNull(nextStarted());
    assertEquals("1111", text(check, R.id.lottery_sum_et));
  }

  @Test
  public void anEmptyFieldOnlyToasts() {
    LotteryCheckActivity check = Robolectric.buildActivity(LotteryCheckActivity.class).setup().get();
    fill(check, "1004", "");
    // An empty ticket number is refused with a toast before any loading dialog or request.
    assertEquals("参数缺失", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());
    // Running the pending main-thread work shows that no screen starts late.
    ShadowLooper.idleMainLooper();
    assertNull(nextStarted());
  }
}
