/*
 * Records the timed events of one install request, and as a Provider yields the split-install
 * listener registry for its module's context.
 */
package androidx.appcompat.app;

import app.splitinstall.ContextModule;
import app.splitinstall.SplitInstallListenerRegistry;

import java.util.ArrayList;

import playcore.Provider;

// The event log of a request (events holds its TimedEvents); with a ContextModule it provides the
// listener registry
public final class InstallEventLog implements Provider {
    /**
     * Raw list; SplitClient.resultFor casts each entry to TimedEvent, so only TimedEvents belong
     * here.
     */
    public final ArrayList events = new ArrayList();
    public final ContextModule module;

    public InstallEventLog() {
        this(null);
    }

    public InstallEventLog(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Needs the ContextModule constructor, because the no-argument one leaves module null.
        return SplitInstallListenerRegistry.getInstance(module.context);
    }
}
