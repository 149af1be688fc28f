/*
 * Carries one Context in a final field; InstallEventLog reads it to reach the listener registry.
 */
package app.splitinstall;

import android.content.Context;

// ContextModule holds the context that the split-install providers are built from
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
