/*
 * Opens social and contact targets through ACTION_VIEW or ACTION_SENDTO intents built from
 * identifiers in PrefKeys. When no app or browser handles the intent, the exception is caught and
 * a localized error toast is shown instead.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.constant.PrefKeys;

public class SocialLinks {
  public static void openFacebook(Context context) {
    try {
      Intent nativeFb = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + PrefKeys.facebookPageId));
      context.startActivity(nativeFb);
    } catch (Exception e) {
      try {
        Intent webFb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + PrefKeys.resultTopic));
        context.startActivity(webFb);
      } catch (Exception we) {
        we.printStackTrace();
        AppUtils.showToast(ResourceUtil.getString(R.string.facebook_error), context);
      }
    }
  }

  public static void openLine(Context context) {
    // The account id is copied to the clipboard first so the user can paste it once LINE opens. If
    // no clipboard service is available, the toast shows the account id itself instead.
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    boolean clipped = true;
    if (clipboard != null) {
      ClipData lineId = ClipData.newPlainText(null, PrefKeys.lineAccount);
      clipboard.setPrimaryClip(lineId);
    } else {
      clipped = false;
    }
    try {
      Uri uri = Uri.parse("line://friend");
      context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
      if (clipped) {
        AppUtils.showToast(ResourceUtil.getString(R.string.line_action), context);
      } else {
        AppUtils.showToast(PrefKeys.lineAccount, context);
      }
    } catch (Exception e) {
      e.printStackTrace();
      AppUtils.showToast(ResourceUtil.getString(R.string.line_error), context);
    }
  }

  public static void openTwitter(Context context) {
    try {
      Uri uri = Uri.parse("https://twitter.com/" + PrefKeys.appName);
      context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (Exception e) {
      AppUtils.showToast(ResourceUtil.getString(R.string.twitter_error), context);
    }
  }

  public static void sendEmail(Context context, String subject, String body) {
    try {
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      // ACTION_SENDTO with a mailto URI limits the choice to email apps; subject and body go in as
      // extras.
      intent.setData(Uri.parse("mailto:" + PrefKeys.supportEmail));
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, body);
      context.startActivity(intent);
    } catch (Exception e) {
      AppUtils.showToast(ResourceUtil.getString(R.string.email_error), context);
    }
  }

}
