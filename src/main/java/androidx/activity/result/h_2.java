package androidx.activity.result;

import android.content.SharedPreferences;

public final class h_2 {
    // A string preference, or defaultValue when it is missing or null
    public static String j(SharedPreferences preferences, String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value != null ? value : defaultValue;
    }
}
