// Stand-in for the Cast SDK's SessionState (play-services-cast is not served here): a plain value
// holding a session's state data.
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class SessionState {
    public final JSONObject customData;

    public SessionState(JSONObject customData) {
        this.customData = customData;
    }
}
