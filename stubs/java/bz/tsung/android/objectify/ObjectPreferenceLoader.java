/*
 * Stand-in for objectify's ObjectPreferenceLoader (bz.tsung.android:objectify, not served by Maven Central): stores an
 * object as JSON (Gson) under a key of the app's default SharedPreferences.
 */
package bz.tsung.android.objectify;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ObjectPreferenceLoader<T> {
    private final SharedPreferences preferences;
    private final String key;
    private final Class<T> type;

    public ObjectPreferenceLoader(Context context, String key, Class<T> type) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.key = key;
        this.type = type;
    }

    public void set(T value) {
        if (value == null) preferences.edit().remove(key).apply();
        else preferences.edit().putString(key, new Gson().toJson(value, type)).apply();
    }
}
