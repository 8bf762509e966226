/*
 * Picks the two-letter country and language codes used to choose localized text, from a fixed
 * table of supported countries and their languages. getCountry2 returns the stored country,
 * falling back to a saved preference, then the device locale, then "NG"; getLanguage2 picks the
 * device language if the country supports it, otherwise the country's first language, otherwise
 * "en". Both results are kept in static fields until resetLanguage clears the language. The
 * country list and language map are built lazily on first use and shared by every caller.
 */
package com.pelmebex.doubleball.ext.config;

import android.text.TextUtils;
import android.util.Log;

import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

//动态国家语言
public class CountryLanguage {
	private static ArrayList<String> countryList = null; // 全部国家代码
    private static HashMap<String, ArrayList<String>> languageMap = null; // 每个国家代码对应的语言
    /**
     * Starts as "NG", and every assignment in this class sets a non-empty code, so the fallback
     * lookups below run only while it is empty.
     */
    private static String country = "NG";
    /**
     * Empty means no language chosen yet; getLanguage2 fills it and resetLanguage empties it
     * again.
     */
    private static String language = "";
    
    /**
     * 返回国家代码，2字母代码
     */
    public static String getCountry2() {
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        initCountryList();

        // A saved preference wins over the device locale, but only if it names a supported
        // country.
        String countryCode = Prefs.getInstance().getStringOrDefault(PrefKeys.countryKey, "");
        if (!TextUtils.isEmpty(countryCode) && countryList.contains(countryCode)) {
            country = countryCode;
            return country;
        }

        countryCode = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(countryCode)) {
            countryCode = countryCode.toUpperCase();
        }

        if (!TextUtils.isEmpty(countryCode) && countryList.contains(countryCode)) {
            // A locale-derived country is saved so later starts find it in the preference first.
            Prefs.getInstance().putString(PrefKeys.countryKey, countryCode);
            country = countryCode;
            return country;
        }

        country = "NG";
        return country;
    }

    /**
     * 返回语言代码。 返回值的优先级：系统语言(在国家支持的语言中时) -> 国家的第一个语言 -> 英语
     */
    public static String getLanguage2() {
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        initLanguageMap();
        // For MY with a device language of zh the result is "zh"; with fr it is "en", the first MY
        // language; for a country with no list it is "en".
        ArrayList<String> languages = languageMap.get(getCountry2());
        if (languages == null || languages.size() == 0) {
            language = "en"; // 默认英语
            return language;
        }
        String languageCode = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(languageCode)) {
            languageCode = languageCode.toLowerCase();
        }
        if (!TextUtils.isEmpty(languageCode) && languages.contains(languageCode)) {
            language = languageCode;
            return language;
        }

        language = languages.get(0);
        return language;
    }
    
    /**
     * 重置当前语言
     */
    public static void resetLanguage() {
        // Only the language is reset; the country stays, and ConfigCache.clearCache calls this so
        // the next lookup picks a language again.
        language = "";
    }
    
    /**
     * 按国家取得语言列表
     *
     * @param countryCode 国家代码
     * @return 语言代码
     */
    public static ArrayList<String> getLanguagesFor(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return new ArrayList<String>();
        }
        initLanguageMap();
        // Returns the map's own list, not a copy, so callers must not change it.
        ArrayList<String> list = languageMap.get(countryCode);
        if (list == null) {
            return new ArrayList<String>();
        }
        return list;
    }

    private static void initCountryList() {
        if (countryList == null || countryList.size() == 0) {
            countryList = new ArrayList<String>();
            countryList.add("MY"); // 马来西亚
            countryList.add("BR"); //巴西
            countryList.add("NG"); // 尼日利亚
            countryList.add("PH"); //菲律宾
            countryList.add("CO"); //哥伦比亚
        }
    }

    private static void initLanguageMap() {
        // Built once and kept while non-empty; initCountryList runs first because the map is
        // filled from that list.
        if (languageMap == null || languageMap.keySet().size() == 0) {
            initCountryList();
            languageMap = new HashMap<String, ArrayList<String>>();

            for (int i = 0; i < countryList.size(); i++) {
                String cc = countryList.get(i);
                ArrayList<String> languages = new ArrayList<String>();
                if ("MY".equals(cc)) {
                    languages.add("en"); // 马来西亚
                    languages.add("zh");
                } else if ("BR".equals(cc)) {
                	languages.add("pt");
                } else if ("NG".equals(cc)) {
                    languages.add("en"); // 尼日利亚
                } else if ("PH".equals(cc)) {
                	languages.add("en");
                	languages.add("tl");
                } else if ("CO".equals(cc)) {
                	languages.add("es");
                } else {
                    // A country with no branch gets no entry, so getLanguagesFor returns an empty
                    // list and getLanguage2 falls back to "en" for it.
                    Log.e("CountryUtils", "not finish language setting");
                }
                if (languages.size() > 0) {
                    languageMap.put(cc, languages);
                }
            }
        }
    }
}
