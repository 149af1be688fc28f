/*
 * Reads string preferences so that callers get defaultValue rather than null, whatever getString
 * returns for the key.
 */
package androidx.activity.result;

import android.content.SharedPreferences;

public final class StringPreferences {
    // A string preference, or defaultValue when it is missing or null
    public static String get(SharedPreferences preferences, String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value != null ? value : defaultValue;
    }
}
