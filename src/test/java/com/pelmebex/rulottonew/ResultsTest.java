package com.pelmebex.rulottonew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;
import com.pelmebex.rulottonew.common.LotteryGames;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3–J8 and J10: the tabs, the result history, the draw detail and share, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

  private File data;

  @Before
  public void serve() throws Exception {
    data = TestServer.start();
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** MainActivity as the splash opens it, with its storage permission request set aside. */
  private static MainActivity startMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    while (nextStarted() != null) {
    }
    return main;
  }

  private static RecyclerView list(View root, int id) {
    return ((XRecyclerListWithLoadingView) root.findViewById(id)).getRecyclerViewWithTips().getRecyclerView();
  }

  private static String follow(String... keys) {
    StringBuilder json = new StringBuilder("[");
    for (String key : keys) {
      json.append(json.length() > 1 ? "," : "").append("{\"selected\":true,\"key\":\"")
          .append(LotteryGames.gameTitles.get(key)).append("\",\"name\":\"").append(key).append("\"}");
    }
    return json.append("]").toString();
  }

  @Test
  public void attentionTabShowsTheFollowedLotteriesNewestResults() throws Exception {
    Prefs.getInstance().putString("ATTENTION_DATA_RU_NEW_N", follow("ru-6-out-of-36", "ru-rapido"));
    MainActivity main = startMain();
    Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
    RecyclerView rows = list(tab.getView(), R.id.rl_lottery_type);
    TestServer.await(() -> rows.getAdapter().getItemCount() >= 3);
    assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.rl_lottery_type).getVisibility());
    assertEquals(View.GONE, tab.getView().findViewById(R.id.emptyView).getVisibility());
  }
}
