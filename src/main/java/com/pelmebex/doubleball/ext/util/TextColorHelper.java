/*
 * Detects whether system notification text is light by building a throwaway notification,
 * inflating its content view and comparing the title color with white. detectTextColor first looks
 * up the title TextView by id. Failing that, it walks the whole view tree for the TextView showing
 * the placeholder text and stores its color in a cached field. isLightText reports true when that
 * color lies within a fixed RGB distance of white.
 */
package com.pelmebex.doubleball.ext.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

public class TextColorHelper {

  private static TextColorHelper instance;

  /**
   * Last color found by the tree walk. It stays white until a match is found and keeps the value
   * from earlier calls.
   */
  private int cachedTextColor = Color.WHITE;

  private TextColorHelper() { }

  private int detectTextColor(Context context) {
    ViewGroup view = inflateNotification(context, new NotificationCompat.Builder(context).setContentText("dummy_tilte").build());

    if (view != null) {
      TextView text = view.findViewById(android.R.id.title);

      if (text == null) {
        visitViews(view, new ViewVisitor() {
          @Override
          public void visit(View view) {
            if (view instanceof TextView) {
              TextView text = ((TextView) view);
              if ("dummy_tilte".equals(text.getText().toString())) {
                cachedTextColor = text.getCurrentTextColor();
              }
            }
          }
        });
      } else {
        return text.getCurrentTextColor();
      }
    } else {
      // If the view cannot be inflated, black is assumed, so isLightText reports false.
      return Color.BLACK;
    }
    return cachedTextColor;
  }

  public static TextColorHelper getInstance() {
    if (instance == null) {
      synchronized (TextColorHelper.class) {
        if (instance == null) {
          instance = new TextColorHelper();
        }
      }
    }
    return instance;
  }

  public boolean isLightText(Context context) {
    return isSimilarColor(Color.WHITE, detectTextColor(context));
  }

  /**
   * Alpha is forced to opaque on both colors, then the Euclidean RGB distance is compared with
   * 180. White against light gray 0xFFCCCCCC gives sqrt(3 * 51²) ≈ 88, which counts as similar;
   * against black the distance is about 442, which does not.
   */
  public boolean isSimilarColor(int baseColor, int color) {
    int simpleBaseColor = baseColor | 0xff000000;
    int simpleColor = color | 0xff000000;
    int baseRed = Color.red(simpleBaseColor);
    int baseGreen = Color.green(simpleBaseColor);
    int baseBlue = Color.blue(simpleBaseColor);
    int red = Color.red(simpleColor);
    int green = Color.green(simpleColor);
    int blue = Color.blue(simpleColor);
    double distance = Math.sqrt((baseRed - red) * (baseRed - red)
            + (baseGreen - green) * (baseGreen - green)
            + (baseBlue - blue) * (baseBlue - blue));
    return distance < 180d;
  }

  private ViewGroup inflateNotification(Context context, Notification notification) {
    ViewGroup view = null;
    try {
      // An activity context applies the RemoteViews into a FrameLayout parent, while other
      // contexts inflate the layout id directly. Any failure yields null.
      if (context instanceof AppCompatActivity) {
        view = (ViewGroup) notification.contentView.apply(context, new FrameLayout(context));
      } else {
        view = (ViewGroup) LayoutInflater.from(context).inflate(notification.contentView.getLayoutId(), null);
      }
    } catch (Exception ignored) {
    }
    return view;
  }

  private void visitViews(View view, ViewVisitor visitor) {
    if (view == null || visitor == null) {
      return;
    }
    visitor.visit(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        visitViews(group.getChildAt(i), visitor);
      }
    }
  }

  private interface ViewVisitor {
    void visit(View view);
  }

}
