/*
 * Builds objects from the application context held by a ContextProvider: kind 0 yields an
 * EmulatedModulesStore and any other kind yields a PackageHelper. A new object is made on every
 * get, and SplitInstallComponent wraps these factories in CachingProvider.
 */
package app.splitinstall;

import android.content.Context;

import playcore.Provider;

public final class ServiceFactory implements Provider {
    public final Provider provider;
    public final int providerKind;

    /**
     * The field is typed as Provider, but get casts it back to ContextProvider, and this
     * constructor only accepts that type.
     */
    public ServiceFactory(ContextProvider contextProvider, int kind) {
        this.providerKind = kind;
        this.provider = contextProvider;
    }

    @Override
    public final Object get() {
        // Every value other than 0, not only 1, falls to the default branch.
        switch (providerKind) {
            case 0:
                ContextModule contextModule = (
                    (ContextProvider) provider
                ).module;
                Context context = contextModule.context;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return new EmulatedModulesStore(context);
            default:
                ContextModule module = (
                    (ContextProvider) provider
                ).module;
                Context appContext = module.context;
                if (appContext == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return new PackageHelper(appContext);
        }
    }
}
