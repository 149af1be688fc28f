/*
 * Keeps one process-wide registry of install state listeners. Its base class receives a logger, an
 * IntentFilter for the split install update action and the context. dispatchUpdate forwards each
 * SplitInstallSessionState first to this class's own listeners set and then through the base
 * class's notifyListeners.
 */
package app.splitinstall;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.zzo;

import java.util.Iterator;
import java.util.LinkedHashSet;

import playcore.ListenerRegistry;
import playcore.PlayCoreLogger;

// SplitInstallListenerRegistry handles split installation state updates
public final class SplitInstallListenerRegistry extends ListenerRegistry {
    /**
     * Created lazily by getInstance; the first caller's context is the one kept, and contexts
     * passed in later calls are ignored.
     */
    public static SplitInstallListenerRegistry instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LinkedHashSet listeners = new LinkedHashSet();
    public final UpdateSource updateService;

    public SplitInstallListenerRegistry(Context context, zzo updateService) {
        super(
            new PlayCoreLogger("SplitInstallListenerRegistry"),
            new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService"),
            context
        );
        this.updateService = updateService;
    }

    // Singleton instance getter
    public static synchronized SplitInstallListenerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new SplitInstallListenerRegistry(context, zzo.INSTANCE);
        }
        return instance;
    }

    // Dispatches installation state updates to all listeners
    public final synchronized void dispatchUpdate(SplitInstallSessionState state) {
        // Iterates a copy so a listener can add or remove listeners during its callback without a
        // ConcurrentModificationException; the LinkedHashSet keeps registration order.
        Iterator<SplitInstallStateUpdatedListener> iterator = new LinkedHashSet(this.listeners).iterator();
        while (iterator.hasNext()) {
            SplitInstallStateUpdatedListener listener = iterator.next();
            listener.onStateUpdate(state);
        }
        notifyListeners(state);
    }
}
