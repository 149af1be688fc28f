/*
 * Binds to the app store's split-install service through a ServiceBridge and posts install calls
 * on it. Each call gets a TaskSource whose task is returned to the caller at once and is completed
 * through that source later. resultFor builds the parameter bundle from an InstallEventLog.
 */
package app.splitinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.InstallEventLog;

import java.util.ArrayList;

import playcore.PlayCoreLogger;
import playcore.ServiceBridge;
import playcore.TimedEvent;

import tasks.Task;
import tasks.TaskSource;

// SplitClient calls the app store's split-install service, bound through its bridge
public final class SplitClient {
    public static final PlayCoreLogger logger = new PlayCoreLogger("SplitClient");
    public final Context context;
    public final String packageName;
    public final ServiceBridge bridge;

    public SplitClient(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        // The intent names the store's package, so only that package's service can answer the
        // bind.
        this.bridge = new ServiceBridge(context, new Intent("com.google.android.play.core.splitinstall.BIND_SPLIT_INSTALL_SERVICE")
                .setPackage("com.android.vending"));
    }

    // The call's parameters: the client version and the times of the request's events
    public static Bundle resultFor(InstallEventLog events) {
        Bundle bundle = new Bundle();
        // The same client version code is sent with every call.
        bundle.putInt("playcore_version_code", 11003);
        for (Object event : events.events) {
            // One key per event type: type "x" becomes "event_timestamp_x", and a later event of
            // the same type overwrites an earlier one.
            bundle.putLong("event_timestamp_" + ((TimedEvent) event).type, ((TimedEvent) event).timestamp);
        }
        return bundle;
    }

    // The task completes with the session id that the service answers
    public final Task startInstall(ArrayList moduleNames, ArrayList languages, InstallEventLog events) {
        TaskSource source = new TaskSource();
        // The task is returned without waiting; the posted StartInstallTask completes it through
        // source.
        bridge.post(new StartInstallTask(this, source, moduleNames, languages, events, source));
        return source.getTask();
    }
}
