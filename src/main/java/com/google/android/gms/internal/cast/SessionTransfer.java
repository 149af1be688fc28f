/*
 * Mutable holder with public fields that callers set and read directly.
 */
package com.google.android.gms.internal.cast;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.cast.SessionState;

// The session state being transferred, and the step waiting for it
public final class SessionTransfer {
    public SessionState sessionState;
    public CallbackToFutureAdapter.Completer<Void> completer;
}
