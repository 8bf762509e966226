/*
 * Reads the app's package name and version name from the package manager into static fields that
 * network headers read later. Until loadAppInfo runs, both fields hold empty strings.
 */
package com.pelmebex.doubleball.ext.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfo {

  public static String packageName = "";
  public static String versionName = "";

  // 加载应用信息
  public static void loadAppInfo(Context context) {
    packageName = context.getPackageName();
    int currentapiVersion = Build.VERSION.SDK_INT;
    try {
      PackageManager manager = context.getPackageManager();
      PackageInfo info = manager.getPackageInfo(packageName, 0);
      int versionCode = 0;
      // From API 28 on, the long version code is read and narrowed to int; older releases use the
      // int field.
      if (currentapiVersion >= Build.VERSION_CODES.P) {
        versionCode = (int) info.getLongVersionCode();
      } else {
        versionCode = info.versionCode;
      }

      versionName = info.versionName;

      ApplicationInfo manifestApp = info.applicationInfo;
      String application = manifestApp.loadLabel(manager).toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
}
