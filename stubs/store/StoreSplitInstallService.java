/*
 * Answers each startInstall at once: the callback gets the next id (1 on a new instance), then
 * three broadcasts follow with statuses 1, 2 and 5 and the listed module names.
 */
package store;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import playcore.SplitInstallCallback;
import playcore.SplitInstallService;

// Stands in for the app store's split-install service, the binder that SplitClient binds: it
// answers startInstall with a new session id and broadcasts the session's states to the app.
public class StoreSplitInstallService extends Binder implements SplitInstallService {
    public int lastSessionId;

    public StoreSplitInstallService() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void startInstall(Context context, List<Bundle> modules, Bundle params, SplitInstallCallback callback)
            throws RemoteException {
        int sessionId = ++lastSessionId;
        callback.onStartInstall(sessionId);
        ArrayList<String> moduleNames = new ArrayList<>();
        for (Bundle module : modules) {
            if (module.containsKey("module_name")) {
                moduleNames.add(module.getString("module_name"));
            }
        }
        // Pending, downloading, installed
        for (int status : new int[] {1, 2, 5}) {
            Bundle state = new Bundle();
            state.putInt("session_id", sessionId);
            state.putInt("status", status);
            state.putStringArrayList("module_names", moduleNames);
            context.sendBroadcast(new Intent("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService")
                    .setPackage(context.getPackageName()).putExtra("session_state", state));
        }
    }
}
