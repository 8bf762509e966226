/*
 * Holds the string keys and fixed identifiers used to store and look up values in preferences.
 * These cover lucky colors, days and numbers, frequency and trend settings, and the prefixes for
 * per-lottery result and type entries.
 */
package com.pelmebex.doubleball.ext.constant;

public class PrefKeys {

  /**
   * None of these fields is final, so any caller can reassign a key at runtime.
   */
  public static String isNetWorked = "IS_NET_WORKED";

  public static String appName = "lottery365";

  public static String facebookPageId = "YOUR_PAGE_ID";
  /**
   * Built once when the class initializes, so reassigning facebookPageId later leaves this topic
   * unchanged.
   */
  public static String resultTopic = "Lottery365-result-" + facebookPageId;
  public static String lineAccount = "sampleaccount";
  public static String supportEmail = "support@mail.example";

  public static String countryKey = "country";

  // 幸运色
  public static String luckyColorKey = "_LUCKY_COLOR_";
  public static String luckyColorDateKey = "_LUCKY_COLOR_DATE_";

  // 幸运数
  public static String luckyDateOfMonthKey = "_LUCKY_DATE_OF_MONTH_";
  public static String luckyDateOfMonthDateKey = "_LUCKY_DATE_OF_MONTH_DATE_";

  public static String birthdayOfLuckyDayKey = "_BIRTHDAY_OF_LUCKY_DAY_";

  public static String luckyNumberDateKey = "_LUCKY_NUMBER_DATE_";
  public static String luckyNumberCountKey = "_LUCKY_NUMBER_COUNT_";
  public static String luckyNumberKey = "_LUCKY_NUMBER_";

  public static String lotteryLuckyNumberKey = "_LOTTERY_LUCKY_NUMBER_";
  public static String lotteryNumberCountKey = "_LOTTERY_NUMBER_COUNT_";
  public static String lotteryLuckyNumberDateKey = "_LOTTERY_LUCKY_NUMBER_DATE_";
  public static String lotteryLuckyNumberFromKey = "_LOTTERY_LUCKY_NUMBER_FROM_";
  public static String lotteryLuckyNumberToKey = "_LOTTERY_LUCKY_NUMBER_TO_";

  public static String frequencyMonthKey = "FREQUENCY_MONTH";
  public static String analysisIssueKey = "_ANA_ISSUSE_";

  public static String trendMonthKey = "_TREND_MONTH_";

  public static String mainKey = "MAIN";

  public static String lotteryResultPrefix = "LotteryResult-";
  public static String lotteryTypePrefix = "LotteryType-";
}
