/*
 * Inflates every file of src/main/res/layout under a real activity's theme and fails naming the
 * first layout whose inflation throws. File names are mapped to R.layout fields by reflection, so
 * each file needs a matching generated id.
 */
package com.pelmebex.rulottonew;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pelmebex.rulottonew.ui.LotteryRuleListActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates under the app theme with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

  @Test
  public void everyLayoutInflates() throws Exception {
    // A fully set-up activity gives the inflater the app theme, which theme attributes used in the
    // layouts need.
    LotteryRuleListActivity activity = Robolectric.buildActivity(LotteryRuleListActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    // The path is relative to the working directory, and list returns null if the directory is
    // missing.
    String[] names = new File("src/main/res/layout").list();
    // Requiring more than 60 names stops the test from passing over an empty or wrong directory.
    assertTrue(names.length > 60);
    for (String name : names) {
      // Stripping the extension gives the R.layout field name, so "card.xml" is looked up as
      // R.layout.card.
      String layout = name.replace(".xml", "");
      try {
        // Attaching to a fresh FrameLayout gives each layout root real parent layout params, as in
        // the app.
        inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(activity), true);
      } catch (RuntimeException e) {
        // Wrapping keeps the original exception as cause and adds the layout name, which the stack
        // trace alone would not show.
        throw new AssertionError("layout " + layout, e);
      }
    }
  }
}
