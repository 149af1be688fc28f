/*
 * Holds a SessionTransfer and a SessionState captured earlier, and lets the transfer go on with
 * that state in place of a fetched one.
 */
package sessions;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.internal.cast.SessionTransfer;

import logging.Logger;

public final class SessionController {
    public static final Logger LOG = new Logger("SessionController");
    public final SessionTransfer transfer;
    public final SessionState cachedSessionState;

    public SessionController(SessionTransfer transfer, SessionState cachedSessionState) {
        this.transfer = transfer;
        this.cachedSessionState = cachedSessionState;
    }

    // Goes on with the cached state as if it had been fetched
    public void useCachedSessionState() {
        transfer.sessionState = cachedSessionState;
        // The state travels in transfer.sessionState, so the completer only receives null. With no
        // completer, only the field is updated.
        if (transfer.completer != null) {
            transfer.completer.set(null);
        }
    }
}
