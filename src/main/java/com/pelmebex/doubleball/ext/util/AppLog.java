/*
 * Forwards debug messages to the Logger library unless the static enabled flag is false; logRaw
 * passes an explicit empty argument array.
 */
package com.pelmebex.doubleball.ext.util;

public class AppLog {
  public static boolean enabled = true;

  public static void log(String message) {
    if (!enabled) {
      return;
    }

    com.orhanobut.logger.Logger.d(message);
  }

  public static void logRaw(String message) {
    if (!enabled) {
      return;
    }

    com.orhanobut.logger.Logger.d(message, new Object[0]);
  }

}
