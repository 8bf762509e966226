/*
 * Exercises start-up and the main screen under Robolectric. The splash copies data and opens the
 * main activity after three seconds. The main screen has three tabs, a toolbar drawer and a
 * two-press exit. The drawer header's entries start screens, a store link, a share chooser and an
 * e-mail popup. Activity starts are read back one by one from the shadow application, so each
 * click is followed by a check that consumes its intent. Time is advanced by idling the main
 * looper, except where real background work is awaited.
 */
package com.pelmebex.rulottonew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelmebex.doubleball.ext.business.about.AboutUsActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryCheckActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyNumberActivity;
import com.pelmebex.doubleball.ext.config.ConfigCache;
import com.pelmebex.doubleball.ext.constant.AppInfo;
import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.AppFiles;
import com.pelmebex.rulottonew.ui.LotteryRuleListActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Start, main screen, about, drawer links, the library's main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  /**
   * Takes the next recorded activity start off the shadow application's list, or returns null once
   * that list is empty. Each call therefore consumes one intent.
   */
  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Fails with "nothing started" when no activity was started. Only the component class name is
   * compared, not the action or extras.
   */
  private static void assertStarted(Class<? extends Activity> screen) {
    Intent intent = nextStarted();
    assertNotNull("nothing started", intent);
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  /**
   * Header entries live inside the NavigationView's header rather than the activity layout, so
   * they are searched there. Index 0 takes the first header.
   */
  private static View header(Activity activity, int id) {
    return ((NavigationView) activity.findViewById(R.id.nav_layout)).getHeaderView(0).findViewById(id);
  }

  /** MainActivity as the splash opens it, with its storage permission request set aside. */
  static MainActivity startMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Drains every start queued during setup, so the first assertStarted in a test sees only what
    // its own click started.
    while (nextStarted() != null) {
    }
    return main;
  }

  /** Lets the drawer's slide run to its end, as the frames that draw it would. */
  private static void settle(DrawerLayout drawer) {
    // One second of looper time lets the posted frames run. computeScroll then moves the drawer on
    // to where its settling scroll has reached, and the last idle runs what that posts.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    drawer.computeScroll();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void splashCopiesDataThenOpensMainAfterThreeSeconds() throws Exception {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    File language = new File(RuntimeEnvironment.getApplication().getFilesDir(), "NG/en");
    // Real sleeps are needed because the copy is not driven by the looper. The loop polls up to
    // 100 times at 50 ms, five seconds at most, until NG/en exists, and the extra 200 ms gives the
    // remaining files time to appear.
    for (int i = 0; i < 100 && !language.exists(); i++) {
      Thread.sleep(50);
    }
    Thread.sleep(200);
    // Two seconds of looper time stay short of the three-second delay, so nothing may have started
    // yet. The next second crosses the delay.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertNull(nextStarted());

    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertStarted(MainActivity.class);
    assertTrue(splash.isFinishing());
    assertEquals("LotteryResult-NG.json", PrefKeys.lotteryResultPrefix);
    assertTrue(AppFiles.fileExists("LotteryResult-NG.json") && AppFiles.fileExists("LotteryType-NG.json"));
    assertFalse(ConfigCache.getInstance().getString("ru-keno").isEmpty());
  }

  @Test
  public void mainShowsThreeTabsAndTheDrawerAndNeedsTwoBacksToExit() {
    MainActivity main = startMain();
    TabLayout tabs = main.findViewById(R.id.tablayout);
    assertEquals(3, tabs.getTabCount());
    assertEquals("Attention", tabs.getTabAt(0).getText().toString());
    assertEquals("All", tabs.getTabAt(1).getText().toString());
    assertEquals("More", tabs.getTabAt(2).getText().toString());
    assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.titleText)).getText().toString());
    assertEquals(main.getColor(R.color.nav_left_title), ((TextView) main.findViewById(R.id.titleText)).getCurrentTextColor());
    assertEquals(main.getColor(R.color.white), ((ColorDrawable) main.findViewById(R.id.tool_bar).getBackground()).getColor());

    // The rule-list link is checked before the drawer opens, so its start is the only one queued.
    main.findViewById(R.id.go_rule_list_tv).performClick();
    assertStarted(LotteryRuleListActivity.class);

    Toolbar toolbar = main.findViewById(R.id.tool_bar);
    // The navigation icon is reached as the toolbar's ImageButton child rather than by id. Every
    // ImageButton there is clicked.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
    settle(drawer);
    assertTrue(drawer.isDrawerOpen(Gravity.START));

    // With the drawer open, this back press only closes it and does not finish the activity.
    main.onBackPressed();
    settle(drawer);
    assertFalse(drawer.isDrawerOpen(Gravity.START));
    assertFalse(main.isFinishing());

    // Three seconds pass first so that the drawer-closing press cannot count as the first of the
    // two. The next press only shows the quit toast, and the press right after it finishes the
    // activity.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    main.onBackPressed();
    assertEquals(main.getString(R.string.quit), ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }

  @Test
  public void drawerEntriesOpenTheirScreens() {
    MainActivity main = startMain();
    main.findViewById(R.id.searchImageView).performClick();
    assertStarted(LotteryAddAttentionActivity.class);
    header(main, R.id.check_tv).performClick();
    assertStarted(LotteryCheckActivity.class);
    header(main, R.id.luckyNumber).performClick();
    assertStarted(LuckyNumberActivity.class);
    header(main, R.id.aboutUsTv).performClick();
    assertStarted(AboutUsActivity.class);

    // The idle runs pending main-thread work before the fragment is looked up under
    // PrefKeys.mainKey.
    header(main, R.id.titleTv).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(main.getSupportFragmentManager().findFragmentByTag(PrefKeys.mainKey) instanceof LotteryTypeFragment);
  }

  @Test
  public void drawerRatesSharesAndContacts() {
    MainActivity main = startMain();
    header(main, R.id.tipTv).performClick();
    assertNull(nextStarted());
    assertEquals(main.getString(R.string.googlePlay_failed), ShadowToast.getTextOfLatestToast());
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()))
        .setPackage("com.android.vending");
    ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "com.android.vending";
    store.activityInfo.name = "Store";
    shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    header(main, R.id.tipTv).performClick();
    assertEquals(market.getData(), nextStarted().getData());

    header(main, R.id.privacyTv).performClick();
    // The privacy entry shares instead. The chooser wraps an ACTION_SEND whose text ends with the
    // store id of AppInfo.packageName.
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + AppInfo.packageName));

    header(main, R.id.contact_tv).performClick();
    // The contact popup is taken as the latest popup the shadow application saw. Tapping its
    // e-mail icon both starts a mailto SENDTO intent and dismisses the popup.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    popup.getContentView().findViewById(R.id.img_email).performClick();
    Intent mail = nextStarted();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto", mail.getData().getScheme());
    assertFalse(popup.isShowing());
  }

  @Test
  public void aboutShowsTheVersion() {
    AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    assertEquals("Version: " + AppInfo.versionName, ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
    // The label is built from AppInfo.versionName, which this test expects to be 1.0.
    assertEquals("1.0", AppInfo.versionName);
  }

  @Test
  public void libraryMainShowsTheSamePager() {
    // The library's MainActivity is a different class in another package, but it is looked up with
    // the same R ids. Its pager adapter holds as many pages as there are tabs.
    FragmentActivity main = Robolectric.buildActivity(com.pelmebex.doubleball.ext.business.main.MainActivity.class).setup().get();
    TabLayout tabs = main.findViewById(R.id.tablayout);
    assertEquals(3, tabs.getTabCount());
    assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
  }
}
