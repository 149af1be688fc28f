/*
 * Pairs an ImageView with the view shown in its place, kept in final fields.
 */
package com.google.android.gms.internal.cast;

import android.view.View;
import android.widget.ImageView;

// An image view and the placeholder shown until its bitmap loads
public final class ImageWithPlaceholder {
    public final ImageView imageView;
    public final View placeholder;

    public ImageWithPlaceholder(ImageView imageView, View placeholder) {
        this.imageView = imageView;
        this.placeholder = placeholder;
    }
}
