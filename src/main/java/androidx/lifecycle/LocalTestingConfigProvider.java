/*
 * Parses the local testing config on every get, reading the folder from another provider; wrapping
 * it in CachingProvider keeps one parse.
 */
package androidx.lifecycle;

import java.io.File;

import playcore.Provider;

import xml.LocalTestingConfigParser;

// Provides the parsed config of the local testing folder
public final class LocalTestingConfigProvider implements Provider {
    public final Provider localDir;

    public LocalTestingConfigProvider(Provider localDir) {
        this.localDir = localDir;
    }

    @Override
    public final Object get() {
        // localDir must provide a File, or this cast fails.
        return LocalTestingConfigParser.parse((File) localDir.get());
    }
}
