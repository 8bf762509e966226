/*
 * Drives the rule screens under Robolectric. It finds the row titled "6 из 36" in the rule list
 * and clicks it, then checks that the started intent carries the lottery key. It then builds the
 * rule activity from that same intent and checks the title, the description and the two parts.
 * Last, it checks the expand and collapse toggles, first of the whole parts list and then of one
 * part.
 */
package com.pelmebex.rulottonew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.rulottonew.ui.LotteryRuleActivity;
import com.pelmebex.rulottonew.ui.LotteryRuleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The rule list opens one game's rule, whose title row and parts expand and collapse. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

  /**
   * Looks up a TextView by id under root. A missing id or a view that is not a TextView fails the
   * test with an exception rather than an assertion.
   */
  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void ruleOfAGameOpensFromTheListAndExpands() {
    LotteryRuleListActivity list = Robolectric.buildActivity(LotteryRuleListActivity.class).setup().get();
    RecyclerView games = list.findViewById(R.id.rule_list_recycler);
    // Runs pending main-thread work so the recycler lays out its rows. Only rows attached as
    // children are searched, so the wanted row must fit on screen.
    ShadowLooper.idleMainLooper();
    View row = null;
    for (int i = 0; i < games.getChildCount(); i++) {
      if ("6 из 36".equals(text(games.getChildAt(i), R.id.nameTV))) {
        row = games.getChildAt(i);
      }
    }
    // If no row had that title, row is still null here and the test stops with a
    // NullPointerException.
    row.performClick();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LotteryRuleActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("ru-6-out-of-36", intent.getStringExtra("lotteryId"));

    // The activity is built from the captured intent, so it reads the same lotteryId extra that
    // the list put there.
    LotteryRuleActivity rule = Robolectric.buildActivity(LotteryRuleActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    assertEquals("6 из 36", text(rule.getWindow().getDecorView(), R.id.lottery_title));
    assertEquals("6 numbers of 36", text(rule.getWindow().getDecorView(), R.id.lottery_des));
    RecyclerView parts = rule.findViewById(R.id.children_recycler);
    assertEquals(2, parts.getChildCount());
    View part = parts.getChildAt(0);
    assertEquals("How to play", text(part, R.id.title_tv));

    View titleRow = rule.findViewById(R.id.parent_title_rl);
    // Clicks alternate: the first collapses the parts list and swaps in the down arrow, and the
    // second shows the list again.
    titleRow.performClick();
    assertEquals(View.GONE, parts.getVisibility());
    ImageView arrow = rule.findViewById(R.id.parent_right_arrow);
    assertEquals(R.drawable.gray_down_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    titleRow.performClick();
    assertEquals(View.VISIBLE, parts.getVisibility());

    View description = part.findViewById(R.id.des_ll);
    assertEquals(View.GONE, description.getVisibility());
    part.findViewById(R.id.title_rl).performClick();
    assertEquals(View.VISIBLE, description.getVisibility());
    assertEquals("Mark 6 numbers from 1 to 36. Six balls are drawn.", text(part, R.id.des_tv));
    assertEquals(View.VISIBLE, part.findViewById(R.id.des_img).getVisibility());
    part.findViewById(R.id.title_rl).performClick();
    assertEquals(View.GONE, description.getVisibility());
  }
}
