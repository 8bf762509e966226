/*
 * Keeps the localized text for the current country and language, reading it from JSON files under
 * the app's files directory and writing those files from server data. getString asks
 * CountryLanguage for the country and language, then getLocalizedValue loads and caches the
 * matching file through loadConfigMap. saveConfig turns a per-key JSON object into one file per
 * language of the country and then posts an update event on RxBus. The single cached map is shared
 * by all lookups until clearCache drops it and resets the language, so a language switch must call
 * clearCache before the next lookup.
 */
package com.pelmebex.doubleball.ext.config;

import android.text.TextUtils;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCache implements ConfigSource{

	/**
	 * Time in milliseconds of the last accepted refreshTimestamp call; it starts at 0, so the
	 * first call with a listener always updates it.
	 */
	private long lastSaveTime = 0;
	private static final ConfigCache instance = new ConfigCache();
    private ConfigListener listener;
    /**
     * Key-to-text map of the one language file loaded so far; it is null until a load succeeds and
     * again after clearCache.
     */
    private Map<String, String> cache = null;
    
    private ConfigCache() {
        setListener(DefaultConfigListener.getInstance());
    }
    
    private Map<String, String> loadConfigMap(String country, String language) {
        // Once a map is cached it is returned whatever country and language are passed, so
        // switching language only takes effect after clearCache.
        if (cache != null) {
            return cache;
        }
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(language)) {
            return new HashMap<String, String>();
        }
        // Files live at <filesDir>/<country>/<language>, the same path saveLanguageFiles writes,
        // for example <filesDir>/MY/zh.
        String countryLanguageFilePath = FileUtil.joinPath(
        		LotteryApplication.getInstance().getFilesDir().getAbsolutePath(), country);

        String fileName = FileUtil.joinPath(countryLanguageFilePath, language);
        File countryLanguageFile = new File(fileName);
        if (!countryLanguageFile.exists()) {
            // A missing, empty or blank file gives a fresh empty map that is not cached, so every
            // later lookup reads the file again.
            return new HashMap<String, String>();
        }
        if (countryLanguageFile.length() <= 0) {
            return new HashMap<String, String>();
        }
        String jsonString = FileUtil.readText(fileName);
        if (TextUtils.isEmpty(jsonString)) {
            return new HashMap<String, String>();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            Map<String, String> map = new HashMap<String, String>();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key, key);
                map.put(key, value);
            }
            cache = map;
            return cache;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new HashMap<String, String>();
    }
    
    public static ConfigCache getInstance() {
        return instance;
    }
    
    /**
     * 取得指定key对应的本地化后的value.
     *
     * @param key 属性key
     * @return value
     */
    public String getString(String key) {
        String language = CountryLanguage.getLanguage2();

        return getValueForLanguage(language, key);
    }
    
    /**
     * 按照指定语言，获取本地化分字符串
     *
     * @param language 语言编码
     * @param key     属性key
     * @return 字符串
     */
    private String getValueForLanguage(String language, String key) {
        return getLocalizedValue(CountryLanguage.getCountry2(), language, key);
    }
    
    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }
    
    public void clearCache() {
        CountryLanguage.resetLanguage();
        cache = null;

    }
    
    /**
     * An empty result is ignored; the files are rewritten but the cached map is kept, so new text
     * shows only after clearCache.
     */
    public void saveConfig(String country, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            saveLanguageFiles(country, jsonObject);
            // Posted only after every language file was written; any exception on the way skips
            // the event.
            RxBus.getInstance().post("DOCUMENT_UPDATE_FINISHED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns "" for an empty key, the key itself when country or language is empty, and otherwise
     * the cached text, with "" when the key is missing or its text is empty.
     */
    private String getLocalizedValue(String country, String language, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(language)) {
            return key;
        }
        Map<String, String> map = loadConfigMap(country, language);
        String value = map.get(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        // Every lookup that finds no text passes through refreshTimestamp, which accepts at most
        // one call per ten seconds.
        refreshTimestamp();
        return "";
    }
    
    /**
     * Pivots server data keyed by text key into one object per language, e.g.
     * {"title":{"en":"Hi","zh":"Ni hao"}} for MY becomes MY/en {"title":"Hi"} and MY/zh
     * {"title":"Ni hao"}.
     */
    private void saveLanguageFiles(String country, JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return;
        }
        // A country with no configured languages gives an empty list, so nothing is written.
        ArrayList<String> languages = CountryLanguage.getLanguagesFor(country);
        JSONObject newLanguageJsonObject = new JSONObject(); // 简化为以语言为文件名
        for (int i = 0; i < languages.size(); i++) {
            newLanguageJsonObject.put(languages.get(i), new JSONObject());
        }

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // Each value must be a JSON object of language code to text; otherwise the next line
            // throws, and saveConfig's catch ends the save before any file is written.
            JSONObject languageJsonObject = jsonObject.optJSONObject(key);

            for (int i = 0; i < languages.size(); i++) {
                // A language absent for a key still gets the key with "", so every language file
                // holds the same set of keys.
                String content = languageJsonObject.optString(languages.get(i), "");
                newLanguageJsonObject.getJSONObject(languages.get(i)).put(key, content);
            }
        }

        Iterator<String> iterNew = newLanguageJsonObject.keys();
        while (iterNew.hasNext()) {
            String languageCode = iterNew.next();
            String countryLanguageFileName = FileUtil.joinPath(
            		FileUtil.joinPath(LotteryApplication.getInstance().getFilesDir().getAbsolutePath(), country), languageCode);

            JSONObject languageObject = newLanguageJsonObject.optJSONObject(languageCode);
            if (languageObject == null) {
                continue;
            }
            String content = languageObject.toString();
            FileUtil.writeTextFile(countryLanguageFileName, content);
        }
    }
    
    /**
     * Does nothing without a listener; with one it moves lastSaveTime forward only when more than
     * ten seconds have passed.
     */
    public void refreshTimestamp() {
        if (listener == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // With lastSaveTime at 5000 ms, a call at 12000 ms is ignored (7 s gap) and one at 16000
        // ms sets it to 16000.
        if (now - lastSaveTime > 10 * 1000L) {
            lastSaveTime = now;
        }
    }

}
