/*
 * Exposes invoke to JavaScript in a WebView. It logs the command and parameter, matches "download"
 * and "share" with empty branches, and always returns an empty string.
 */
package com.pelmebex.doubleball.ext.util;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsBridge {

  public JsBridge(final Activity activity) {
  }

  @JavascriptInterface
  public String invoke(String cmd, String parameter) throws Exception {
    Log.d("webview", "cmd " + cmd+ ", parameter "+parameter);

    if ("download".equals(cmd)) {

    } else if ("share".equals(cmd)) {

    }
    return "";
  }

}
