/*
 * Runs the app under Robolectric against a local LotteryServer and reports what MainActivity
 * shows. The steps run in a fixed order. The server starts, SplashActivity is set up, and the main
 * looper is advanced until the splash starts its next activity. MainActivity is then built from
 * that intent and the add screen follows two lotteries. Finally each pager tab is shown and its
 * texts printed, and the first tab is drawn to target/main-activity.png. Throughout, real sleeps
 * alternate with looper idles so background network work can finish while the virtual clock moves.
 */
package com.pelmebex.rulottonew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.doubleball.ext.view.xrecycleview.XRecyclerListWithLoadingView;

import stubserver.LotteryServer;

/**
 * The program's start (README: mvn -B test -Pstart), not a test: serves the sample data of the
 * stand-in server (stubs/stubserver/data), launches SplashActivity as a user does, lets its 3 s pass,
 * follows the first two lotteries of the add screen, then prints the texts of MainActivity's tabs and
 * saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    // The server listens on the port of the lottery.api.url system property and serves the files
    // of stubs/stubserver/data, a path relative to the working directory.
    LotteryServer.serve(URI.create(System.getProperty("lottery.api.url")).getPort(), new File("stubs/stubserver/data"));
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Intent next = null;
    // Up to 100 rounds, each sleeping 50 ms of real time and advancing the main looper 3 s, stop
    // as soon as the splash has started an activity; next stays null if none was started in time.
    for (int i = 0; i < 100 && next == null; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
      next = shadowOf(splash).getNextStartedActivity();
    }
    // Building MainActivity from the splash's own intent keeps whatever extras the splash put on
    // it.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    LotteryAddAttentionActivity add = Robolectric.buildActivity(LotteryAddAttentionActivity.class).setup().get();
    // The inner RecyclerView sits two wrappers deep inside XRecyclerListWithLoadingView.
    RecyclerView games = ((XRecyclerListWithLoadingView) add.findViewById(R.id.listView)).getRecyclerViewWithTips().getRecyclerView();
    // Walks the laid-out children in order and clicks only rows holding nameTV, so a row without
    // it is skipped; the loop needs at least two such rows to be laid out.
    for (int i = 0, followed = 0; followed < 2; i++) {
      if (games.getChildAt(i).findViewById(R.id.nameTV) != null) {
        games.getChildAt(i).performClick();
        followed++;
      }
    }
    add.finish();

    // The decor view is the root both for printing texts and for the screenshot.
    View root = main.getWindow().getDecorView();
    ViewPager pager = main.findViewById(R.id.viewpager);
    // The tab count comes from the pager's adapter, so every page the adapter offers is shown and
    // titled.
    for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
      showTab(pager, tab);
      System.out.println("Screen: " + main.getClass().getName() + ", tab " + pager.getAdapter().getPageTitle(tab));
      printTexts(root);
    }
    // Going back to tab 0 makes the screenshot show the first tab rather than the last one
    // printed.
    showTab(pager, 0);
    // The bitmap takes the root's laid-out size, so the root must already have been measured and
    // laid out by setup.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // Animations are ended before draw, since drawing by hand does not advance them.
    endAnimations(root);
    root.draw(new Canvas(bitmap));
    File png = new File("target/main-activity.png").getAbsoluteFile();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + png);
  }

  /** Shows the tab and lets the answers of the stand-in server arrive (2 s). */
  private static void showTab(ViewPager pager, int tab) throws InterruptedException {
    // setCurrentItem only starts the switch; the loop below lets the looper run what it posts.
    pager.setCurrentItem(tab);
    // Each round gives background threads 100 ms of wall-clock time and then runs the callbacks
    // they posted, over 20 rounds.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
  }

  /** Ends the lists' layout animations, which a drawing by hand would show at their first frame. */
  private static void endAnimations(View view) {
    // Clears each view's own animation and each group's layout animation, depth first, over the
    // whole tree.
    view.clearAnimation();
    if (view instanceof ViewGroup) {
      ((ViewGroup) view).setLayoutAnimation(null);
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        endAnimations(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /**
   * Prints, depth first, every non-empty TextView text indented by two spaces; a view that is not
   * VISIBLE cuts off its whole branch, so GONE or INVISIBLE subtrees print nothing.
   */
  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
