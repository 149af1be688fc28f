/*
 * Adapts a Kotlin function to the install-state listener type that
 * LocalTestingInstaller.registerListener takes.
 */
package code.name.monkey.retromusic.extensions;

import app.splitinstall.SplitInstallSessionState;
import app.splitinstall.SplitInstallStateUpdatedListener;

import kotlin.jvm.functions.Function1;

// The app's install listener: hands each state to its callback
public final class InstallStateListener implements SplitInstallStateUpdatedListener {
    public final Function1 callback;

    public InstallStateListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onStateUpdate(SplitInstallSessionState state) {
        // The callback's return value is ignored.
        callback.invoke(state);
    }
}
