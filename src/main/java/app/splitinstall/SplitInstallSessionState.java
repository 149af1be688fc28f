/*
 * Holds one snapshot of an install session's state.
 */
package app.splitinstall;

import android.os.Bundle;

import java.util.List;

// A session's state: status 1 pending, 2 downloading, 3 downloaded, 5 installed, 6 failed
public final class SplitInstallSessionState {
    public final int sessionId;
    public final int status;
    public final int errorCode;
    public final List moduleNames;

    /**
     * moduleNames is kept as given, with no copy.
     */
    public SplitInstallSessionState(int sessionId, int status, int errorCode, List moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.moduleNames = moduleNames;
    }

    // Reads the state that a broadcast of the store carries
    public static SplitInstallSessionState fromBundle(Bundle bundle) {
        // getInt returns 0 for a missing key, so a broadcast with no error_code reads as 0, which
        // ErrorCodes names NO_ERROR; a missing module_names gives null.
        return new SplitInstallSessionState(bundle.getInt("session_id"), bundle.getInt("status"),
                bundle.getInt("error_code"), bundle.getStringArrayList("module_names"));
    }
}
