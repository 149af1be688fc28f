/*
 * Runs split installs against a local folder instead of the store. startInstall first checks every
 * requested module: an error listed in the config wins, and a missing split file gives
 * MODULE_UNAVAILABLE. If all modules pass, it takes a new session id and queues the states
 * pending, downloading and installed on the main thread. Listeners are kept in the shared registry
 * for the context.
 */
package localtesting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.splitinstall.SplitInstallListenerRegistry;
import app.splitinstall.SplitInstallRequest;
import app.splitinstall.SplitInstallSessionState;
import app.splitinstall.SplitInstallStateUpdatedListener;
import app.splitinstall.SplitInstaller;

import code.name.monkey.retromusic.extensions.InstallStateListener;

import errors.SplitInstallException;

import java.io.File;
import java.util.Map;

import playcore.Provider;

import runnables.SwitchRunnable;

import tasks.Task;
import tasks.Tasks;

import xml.LocalTestingConfig;

// Installs modules from the local testing folder: each needs its split file (<module>.apk) there,
// and one that the folder's config lists fails with its error code
public final class LocalTestingInstaller implements SplitInstaller {
    public final File dir;
    public final Provider config;
    public final SplitInstallListenerRegistry registry;
    /**
     * Posting to the main looper means state updates reach listeners on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first session is 1; synchronized access keeps ids unique per instance.
     */
    public int lastSessionId;

    public LocalTestingInstaller(Context context, File dir, Provider config) {
        this.dir = dir;
        this.config = config;
        this.registry = SplitInstallListenerRegistry.getInstance(context);
    }

    @Override
    public final synchronized Task startInstall(SplitInstallRequest request) {
        // The config is read on each call, so a changed config applies to later installs.
        Map errors = ((LocalTestingConfig) config.get()).splitInstallErrors();
        for (Object module : request.moduleNames) {
            Integer errorCode = (Integer) errors.get(module);
            // Example: with no listed error and no "audio.apk" in dir, module "audio" fails with
            // -2.
            if (errorCode == null && !new File(dir, module + ".apk").exists()) {
                errorCode = -2; // MODULE_UNAVAILABLE
            }
            if (errorCode != null) {
                // The first failing module ends the call, and no session id is used.
                return Tasks.failed(new SplitInstallException(errorCode));
            }
        }
        int sessionId = ++lastSessionId;
        // Pending, downloading, installed, on the main thread
        for (int status : new int[] {1, 2, 5}) {
            // The posts run in the order queued, so listeners see statuses 1, 2 and 5.
            mainHandler.post(new SwitchRunnable(registry, 1,
                    new SplitInstallSessionState(sessionId, status, 0, request.moduleNames)));
        }
        // The task is already complete when returned, before any queued state has run.
        return Tasks.completed(sessionId);
    }

    @Override
    public final void registerListener(InstallStateListener listener) {
        registry.addListener(listener);
    }

    @Override
    public final void unregisterListener(SplitInstallStateUpdatedListener listener) {
        registry.removeListener(listener);
    }
}
