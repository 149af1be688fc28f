/*
 * Writes formatted debug lines under a fixed tag.
 */
package logging;

import android.util.Log;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        // String.format uses the default locale.
        Log.d(tag, String.format(format, args));
    }
}
