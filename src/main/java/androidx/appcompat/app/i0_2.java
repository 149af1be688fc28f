package androidx.appcompat.app;

import app.splitinstall.ContextModule;
import app.splitinstall.SplitInstallListenerRegistry;

import java.util.ArrayList;

import playcore.Provider;

// The event log of a request (g holds its TimedEvents); with a ContextModule it provides the
// listener registry
public final class i0_2 implements Provider {
    public final ArrayList g = new ArrayList();
    public final ContextModule module;

    public i0_2() {
        this(null);
    }

    public i0_2(ContextModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return SplitInstallListenerRegistry.getInstance(module.context);
    }
}
