/*
 * Packs a target, a kind and an argument into one Runnable class that can be posted to a thread
 * and choose its action there. The casts in run assume that target and arg fit the kind.
 */
package runnables;

import app.splitinstall.SplitInstallListenerRegistry;
import app.splitinstall.SplitInstallManagerImpl;
import app.splitinstall.SplitInstallRequest;
import app.splitinstall.SplitInstallSessionState;

// Delivers a state on the thread it is posted to: kind 1 the given state to a registry, kind 2 an
// INSTALLED state for a request to the manager's registry
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public SwitchRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((SplitInstallListenerRegistry) target).dispatchUpdate((SplitInstallSessionState) arg);
                return;
            // Every kind other than 1 lands here. The new state is built from the fixed values 0,
            // 5 and 0 and the request's module names, and it is sent through the manager's
            // registry.
            default:
                ((SplitInstallManagerImpl) target).registry.dispatchUpdate(
                        new SplitInstallSessionState(0, 5, 0, ((SplitInstallRequest) arg).moduleNames));
        }
    }
}
