/*
 * Passes fetched bitmaps to a single listener.
 */
package imageloading;

import android.graphics.Bitmap;

import logging.Logger;

// Hands each fetched bitmap on to its listener
public final class BitmapFetcher {
    public static final Logger LOG = new Logger("BitmapFetcher");
    public final BitmapListener listener;

    public BitmapFetcher(BitmapListener listener) {
        this.listener = listener;
    }

    public void publishBitmap(Bitmap bitmap, int source) {
        // source is only logged and does not affect delivery.
        LOG.log("Publishing bitmap from source %d", source);
        listener.onBitmapLoaded(bitmap);
    }
}
