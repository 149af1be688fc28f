/*
 * Keeps the install-state listeners and a single broadcast receiver that exists only while at
 * least one listener is registered. The first addListener registers the receiver on filter, and
 * removing the last listener unregisters it. Each broadcast is read into a session state and
 * passed to every listener through notifyListeners. All three methods lock the registry, so adds,
 * removes and deliveries do not overlap.
 */
package playcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.splitinstall.SplitInstallSessionState;
import app.splitinstall.SplitInstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;

// Holds state listeners; while it has any, the states broadcast on its filter go to them
public class ListenerRegistry {
    public final PlayCoreLogger logger;
    public final IntentFilter filter;
    public final Context context;
    /**
     * A set, so adding the same listener twice keeps one entry, and delivery follows the order of
     * first adding.
     */
    public final LinkedHashSet<SplitInstallStateUpdatedListener> stateListeners = new LinkedHashSet<>();
    public BroadcastReceiver receiver;

    public ListenerRegistry(PlayCoreLogger logger, IntentFilter filter, Context context) {
        this.logger = logger;
        this.filter = filter;
        this.context = context;
    }

    public final synchronized void addListener(SplitInstallStateUpdatedListener listener) {
        stateListeners.add(listener);
        // Only the first listener registers a receiver; later adds reuse it.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyListeners(SplitInstallSessionState.fromBundle(intent.getBundleExtra("session_state")));
                }
            };
            // The store's broadcasts come from another app: exported from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public final synchronized void removeListener(SplitInstallStateUpdatedListener listener) {
        stateListeners.remove(listener);
        // Removing a listener that is not present changes nothing, and the receiver stays until
        // the set is empty.
        if (stateListeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final synchronized void notifyListeners(SplitInstallSessionState state) {
        // Iterates over a copy, so a listener can add or remove listeners during delivery; the
        // lock is reentrant, so this thread may do so.
        for (SplitInstallStateUpdatedListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateUpdate(state);
        }
    }
}
