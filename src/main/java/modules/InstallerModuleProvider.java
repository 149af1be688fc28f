/*
 * Supplies whatever installer its wrapped provider gives.
 */
package modules;

import app.splitinstall.ContextModule;

import playcore.Provider;

// Provides the app's SplitInstaller
public final class InstallerModuleProvider implements Provider {
    public final ContextModule module;
    public final Provider installer;

    public InstallerModuleProvider(ContextModule module, Provider installer) {
        this.module = module;
        this.installer = installer;
    }

    @Override
    public final Object get() {
        // Asks the wrapped provider again on each call, keeping nothing.
        return installer.get();
    }
}
