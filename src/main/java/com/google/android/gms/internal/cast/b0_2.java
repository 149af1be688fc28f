package com.google.android.gms.internal.cast;

import android.view.View;
import android.widget.ImageView;

// An image view and the placeholder shown until its bitmap loads
public final class b0_2 {
    public final ImageView b;
    public final View e;

    public b0_2(ImageView b, View e) {
        this.b = b;
        this.e = e;
    }
}
