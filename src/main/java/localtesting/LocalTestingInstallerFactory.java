/*
 * Builds a LocalTestingInstaller when get is called.
 */
package localtesting;

import android.content.Context;

import java.io.File;

import playcore.Provider;

public final class LocalTestingInstallerFactory implements Provider {
    public final Provider context;
    public final Provider localDir;
    public final Provider packageHelper;
    public final Provider config;

    public LocalTestingInstallerFactory(Provider context, Provider localDir, Provider packageHelper, Provider config) {
        this.context = context;
        this.localDir = localDir;
        this.packageHelper = packageHelper;
        this.config = config;
    }

    @Override
    public final Object get() {
        // Context and folder are resolved now, but the config provider is passed on as is, so the
        // installer reads the config on each install.
        return new LocalTestingInstaller((Context) context.get(), (File) localDir.get(), config);
    }
}
