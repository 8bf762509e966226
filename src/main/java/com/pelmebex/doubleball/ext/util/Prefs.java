/*
 * Wraps the default SharedPreferences in one eagerly created instance. init must be called with a
 * Context before any put or get, since both fields stay null until then. Each put commits
 * synchronously through the one shared editor. getString returns an empty string for a missing
 * key, while the other getters use the fallback the caller passes.
 */
package com.pelmebex.doubleball.ext.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static Prefs instance = new Prefs();

    private Prefs() {
    }

    public void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public static Prefs getInstance() {
        return instance;
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    public int getInt(String name, int def) {
        return preferences.getInt(name, def);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public long getLong(String name, long def) {
        return preferences.getLong(name, def);
    }

    public float getFloat(String name, float def) {
        return preferences.getFloat(name, def);
    }

    public String getString(String name) {
        return preferences.getString(name, "");
    }

    public String getStringOrDefault(String name, String def) {
        return preferences.getString(name, def);
    }
}
