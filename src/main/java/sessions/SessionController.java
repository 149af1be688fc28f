package sessions;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.internal.cast.y;

import logging.Logger;

public final class SessionController {
    public static final Logger LOG = new Logger("SessionController");
    public final y transfer;
    public final SessionState cachedSessionState;

    public SessionController(y transfer, SessionState cachedSessionState) {
        this.transfer = transfer;
        this.cachedSessionState = cachedSessionState;
    }

    // Goes on with the cached state as if it had been fetched
    public void useCachedSessionState() {
        transfer.g = cachedSessionState;
        if (transfer.f != null) {
            transfer.f.set(null);
        }
    }
}
