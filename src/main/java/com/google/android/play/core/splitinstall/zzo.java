/*
 * A single shared instance that implements UpdateSource; it holds no state.
 */
package com.google.android.play.core.splitinstall;

import app.splitinstall.UpdateSource;

public final class zzo implements UpdateSource {
    public static final zzo INSTANCE = new zzo();
}
