/*
 * Builds a send intent carrying the text as plain text, wraps it in a chooser and starts it from
 * the given context.
 */
package com.pelmebex.rulottonew.common;

import android.content.Context;
import android.content.Intent;

/*
 * Shares a plain text through the system chooser.
 */
public class ShareHelper {

    public static void share(Context context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        // The chooser lists the matching apps each time, even when the user has set a default for
        // this action.
        Intent chooser = Intent.createChooser(shareIntent, "Choose a sharing method");
        // Adapters pass an application or activity context; a new task keeps both working.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
