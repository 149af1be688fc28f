/*
 * Logs native-path failures as errors.
 */
package loader;

import android.util.Log;

// Told when native library folders could not be added
public final class LoadCallback {
    public void onError(Exception e) {
        Log.e("LoadCallback", "Failed to add native library paths", e);
    }
}
