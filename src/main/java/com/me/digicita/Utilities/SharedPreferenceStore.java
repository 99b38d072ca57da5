package com.me.digicita.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store, typed by the value passed: storeValue writes a String, boolean or
 * int under a key; getValue reads it back, or the default given when the key is absent. It shares
 * its file with CommonMethods' preference helpers, so a key written through one is read through the
 * other.
 */
public class SharedPreferenceStore {

    public static final String PREFS_NAME = "ThinklyPreferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void storeValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void storeValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void storeValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void deleteValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
