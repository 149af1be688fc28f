/*
 * Gives a new SwitchingSplitInstaller on every get, built from two installer providers and a
 * selector provider. Each provider goes through CachingProvider.lazy before it is handed over. The
 * factory only keeps the three providers and never calls them itself.
 */
package selection;

import app.splitinstall.SwitchingSplitInstaller;

import playcore.CachingProvider;
import playcore.Provider;

public final class SwitchingInstallerFactory implements Provider {
    public final Provider firstInstaller;
    public final Provider secondInstaller;
    public final Provider selector;

    public SwitchingInstallerFactory(Provider firstInstaller, Provider secondInstaller, Provider selector) {
        this.firstInstaller = firstInstaller;
        this.secondInstaller = secondInstaller;
        this.selector = selector;
    }

    @Override
    public final Object get() {
        return new SwitchingSplitInstaller(CachingProvider.lazy(firstInstaller),
                CachingProvider.lazy(secondInstaller), CachingProvider.lazy(selector));
    }
}
