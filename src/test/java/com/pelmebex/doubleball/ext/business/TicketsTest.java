/*
 * Covers generating random boards, picking numbers by hand and listing saved tickets under
 * Robolectric. Tickets are saved as LottoModel records, either by the screens or directly through
 * ticket(), and each test reads them back through the My Tickets list. Screens are chained the way
 * a user moves through them: a tap records a start intent, and follow() builds the next screen
 * from it. rows() lays a list out so its rows exist and can be read. numbers() turns a row into
 * comma-joined text, and tap() clicks balls by their 1-based number.
 */
package com.pelmebex.doubleball.ext.business;

import static com.pelmebex.doubleball.ext.business.LuckyTest.open;
import static com.pelmebex.doubleball.ext.business.LuckyTest.pick;
import static com.pelmebex.doubleball.ext.business.LuckyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.business.activity.LuckyNumberActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyPickActivity;
import com.pelmebex.doubleball.ext.business.activity.SelectLotteryActivity;
import com.pelmebex.doubleball.ext.business.activity.TicketsActivity;
import com.pelmebex.doubleball.ext.config.ConfigCache;
import com.pelmebex.doubleball.ext.model.LottoModel;
import com.pelmebex.doubleball.ext.util.AppFiles;
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView;
import com.pelmebex.doubleball.ext.view.NumberView;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.rulottonew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Lucky pick, picking numbers by hand, My Tickets: one database throughout. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

  /**
   * This game offers 36 balls, and the tests check the 1-to-36 range against it.
   */
  private static final String KEY = "ru-6-out-of-36";

  /** The screen that the last tap started, created with the intent it was given. */
  private static <T extends Activity> T follow(Class<T> screen) {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // A missing start makes this line throw on null, and a start of another screen fails the test.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static AlertDialog dialog() {
    // The cast fails if the latest dialog is not an androidx AlertDialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static void confirm() {
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs whatever the button's handler posted, such as the save toast, before the caller
    // asserts.
    ShadowLooper.idleMainLooper();
  }

  private static List<View> rows(Activity screen) {
    RecyclerView list = ((XRecyclerListWithLoadingView) screen.findViewById(R.id.listView))
        .getRecyclerViewWithTips().getRecyclerView();
    // Without a measure and a layout the RecyclerView has no children to read. Only the rows that
    // fit in the 4000 px are created.
    list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    List<View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      // Only children that hold a numbers container count as ticket rows. Any other list item is
      // skipped.
      if (list.getChildAt(i).findViewById(R.id.numsViewContainer) != null) {
        rows.add(list.getChildAt(i));
      }
    }
    return rows;
  }

  private static String numbers(View row) {
    AutoNewLineNumsView balls = (AutoNewLineNumsView) ((ViewGroup) row.findViewById(R.id.numsViewContainer)).getChildAt(0);
    StringBuilder text = new StringBuilder();
    for (NumberView ball : balls.getSubItems()) {
      // No comma comes before the first ball, so three balls give "2,13,14".
      text.append(text.length() == 0 ? "" : ",").append(ball.getText());
    }
    return text.toString();
  }

  private static AutoNewLineNumsView area(Activity screen) {
    return (AutoNewLineNumsView) ((ViewGroup) screen.findViewById(R.id.selectLotteryContainerLL)).getChildAt(0);
  }

  private static void tap(AutoNewLineNumsView area, int... numbers) {
    for (int number : numbers) {
      // Ball numbers start at 1 and sub-item indexes at 0, so number 2 clicks index 1.
      area.getSubItemAt(number - 1).performClick();
    }
  }

  private static LottoModel ticket(String key, String numbers) {
    LottoModel ticket = new LottoModel();
    ticket.setLotteryKey(key);
    // Numbers are stored in the same comma-joined form that numbers() reads from a row.
    ticket.setLotteryNumbers(numbers);
    ticket.setGameType("Direct 5");
    // The creation time is stored as a string of epoch milliseconds.
    ticket.setCreateTime(String.valueOf(System.currentTimeMillis()));
    ticket.save();
    return ticket;
  }

  @Test
  public void luckyPickGivesBoardsOfTheChosenGameAndSavesOneIntoMyTickets() {
    LuckyPickActivity.Launcher.start(open(LuckyNumberActivity.class), KEY);
    LuckyPickActivity lucky = follow(LuckyPickActivity.class);
    // The screen opens with a single board.
    assertEquals(1, rows(lucky).size());
    lucky.findViewById(R.id.boardsLL).performClick();
    // The boards picker's entry 2 is expected to give three boards.
    pick(2);
    lucky.findViewById(R.id.gameContainerLL).performClick();
    pick(3);
    assertEquals("Гослото «4 из 20", text(lucky, R.id.lottoNameText));
    List<View> boards = rows(lucky);
    assertEquals(3, boards.size());
    for (View board : boards) {
      HashSet<Integer> each = new HashSet<>();
      for (String number : numbers(board).split(",")) {
        each.add(Integer.parseInt(number));
      }
      // Putting the numbers into a set drops repeats, so a size of 8 proves each board has eight
      // different numbers.
      assertEquals(8, each.size());
      assertTrue(each.stream().allMatch(n -> n >= 1 && n <= 20));
    }

    boards.get(1).performClick();
    // Tapping a board asks for confirmation first, and nothing is saved until the positive button
    // is pressed.
    confirm();
    assertEquals(lucky.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    lucky.findViewById(R.id.navigation_right_container).performClick();
    TicketsActivity tickets = follow(TicketsActivity.class);
    // My Tickets opens on the game chosen above, not on KEY.
    assertEquals("ru-gosloto-4-out-of-20", tickets.getIntent().getStringExtra("_lottery_key_"));
    List<View> saved = rows(tickets);
    assertEquals(1, saved.size());
    assertEquals(numbers(boards.get(1)), numbers(saved.get(0)));

    LuckyPickActivity.Launcher.start(tickets, "ru-5-out-of-36");
    String five = numbers(rows(follow(LuckyPickActivity.class)).get(0));
    // distinct() after the range filter counts only in-range numbers that differ, so five means
    // five different numbers from 1 to 36.
    assertEquals(5, Arrays.stream(five.split(",")).mapToInt(Integer::parseInt).filter(n -> n >= 1 && n <= 36).distinct().count());
  }

  @Test
  public void picksWithinTheLimitCopiesAndSavesOnceWithoutAsking() {
    SelectLotteryActivity.Companion.start(open(LuckyNumberActivity.class), KEY);
    SelectLotteryActivity select = follow(SelectLotteryActivity.class);
    // The hand-pick screen opens with the Direct 5 game type.
    assertEquals("Direct 5", text(select, R.id.gameTypeTextView));
    AutoNewLineNumsView area = area(select);
    assertEquals(36, area.getSubItems().size());
    tap(area, 2, 13, 14, 15, 16);
    // Once five numbers are picked, the unpicked balls are disabled, number 1 among them.
    assertFalse(area.getSubItemAt(0).isEnabled());
    select.findViewById(R.id.copy_btn).performClick();
    ClipboardManager clipboard = (ClipboardManager) select.getSystemService(Context.CLIPBOARD_SERVICE);
    // The copy holds the numbers, then the game type, then the lottery's display name, on separate
    // lines.
    assertEquals("2,13,14,15,16\nGame Type : Direct 5\nLottery Name : 6 из 36",
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    select.findViewById(R.id.save_btn).performClick();
    assertEquals(select.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

    select.findViewById(R.id.clean_btn).performClick();
    // Clear must empty the selection before the next set is picked.
    assertEquals(0, area.getSelectCount());
    tap(area, 12, 13, 14, 15, 16);
    // The toast log is cleared so the assertion sees only this save's toast.
    ShadowToast.reset();
    select.findViewById(R.id.save_btn).performClick();
    assertEquals(select.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    select.findViewById(R.id.save_btn).performClick();
    // The same numbers saved a second time bring a dialog instead of a second record.
    assertEquals(select.getString(R.string.number_already_exist),
        ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    // No toast goes with the duplicate dialog.
    assertEquals(0, ShadowToast.shownToastCount());

    select.findViewById(R.id.navigation_right_container).performClick();
    // Two tickets were saved: 2,13,14,15,16 and 12,13,14,15,16. The duplicate added none.
    assertEquals(2, rows(follow(TicketsActivity.class)).size());
  }

  @Test
  public void myTicketsListsTheLotterysTicketsToEditAndDelete() {
    // The NG language config is cached before the tickets are read back.
    ConfigCache.getInstance().saveConfig("NG", AppFiles.readAsset("LanguageDocument-NG.json"));
    ticket("Nigeria_6 из 36", "1,2,3,4,5");
    ticket("Nigeria_Бинго-75", "7,8,9,10,11");
    LottoModel second = ticket("Nigeria_6 из 36", "6,7,8,9,10");
    TicketsActivity.Launcher.start(open(LuckyNumberActivity.class), KEY);
    TicketsActivity tickets = follow(TicketsActivity.class);
    List<View> rows = rows(tickets);
    // The list for KEY is expected to show the two tickets stored under "Nigeria_6 из 36", leaving
    // out the Бинго-75 one.
    assertEquals(2, rows.size());
    assertEquals("1,2,3,4,5", numbers(rows.get(0)));
    assertEquals("6 из 36", text(tickets, R.id.lottoNameText));

    rows.get(0).performClick();
    // Item 0 of the row's menu opens the ticket for editing.
    dialog().getListView().performItemClick(null, 0, 0);
    SelectLotteryActivity edit = follow(SelectLotteryActivity.class);
    assertEquals(KEY, edit.getIntent().getStringExtra("_lottery_key_"));
    // Numbers 1 to 5 arrive as the selected indexes 0 to 4.
    assertEquals("[0, 1, 2, 3, 4]", area(edit).getSelectIndexs().toString());

    rows.get(1).performClick();
    // Item 1 of the menu asks to delete, and confirm() answers yes.
    dialog().getListView().performItemClick(null, 1, 1);
    confirm();
    assertEquals(1, rows(tickets).size());
    assertFalse(second.delete()); // its row is gone

    tickets.findViewById(R.id.navigation_right_container).performClick();
    // The right navigation button opens hand-picking for the list's lottery.
    assertEquals(KEY, follow(SelectLotteryActivity.class).getIntent().getStringExtra("_lottery_key_"));
  }
}
