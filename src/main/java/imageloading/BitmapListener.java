/*
 * Receives each loaded bitmap.
 */
package imageloading;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
