/*
 * Gives the app's default SharedPreferences, looked up again through App's context on every read
 * of the property.
 */
package preferences

import android.content.SharedPreferences
import android.preference.PreferenceManager
import code.name.monkey.retromusic.App

object PreferenceUtil {
    // The app's default preferences
    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.getContext())
}
