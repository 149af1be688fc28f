/*
 * Builds a new SplitInstallManagerImpl on every get, reading each of its four providers at that
 * moment rather than at construction. Each result is cast to the type the constructor needs, so a
 * provider of the wrong type fails with ClassCastException when get is called. To share one
 * manager, callers can wrap this factory in CachingProvider.
 */
package injection;

import app.splitinstall.EmulatedModulesStore;
import app.splitinstall.PackageHelper;
import app.splitinstall.SplitClient;
import app.splitinstall.SplitInstallListenerRegistry;
import app.splitinstall.SplitInstallManagerImpl;

import playcore.Provider;

public final class SplitInstallManagerFactory implements Provider {
    public final Provider splitClient;
    public final Provider registry;
    public final Provider packageHelper;
    public final Provider emulatedModules;

    public SplitInstallManagerFactory(Provider splitClient, Provider registry, Provider packageHelper,
            Provider emulatedModules) {
        this.splitClient = splitClient;
        this.registry = registry;
        this.packageHelper = packageHelper;
        this.emulatedModules = emulatedModules;
    }

    @Override
    public final Object get() {
        return new SplitInstallManagerImpl((SplitClient) splitClient.get(),
                (SplitInstallListenerRegistry) registry.get(), (PackageHelper) packageHelper.get(),
                (EmulatedModulesStore) emulatedModules.get());
    }
}
