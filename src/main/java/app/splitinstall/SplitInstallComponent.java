package app.splitinstall;

import androidx.appcompat.app.InstallEventLog;
import androidx.lifecycle.LocalTestingConfigProvider;

import injection.SplitInstallManagerFactory;

import localtesting.LocalTestingInstallerFactory;

import modules.InstallerModuleProvider;

import playcore.CachingProvider;
import playcore.Provider;

import selection.SwitchingInstallerFactory;

// SplitInstallComponent manages split installation dependencies
public final class SplitInstallComponent {
    // Installer service accessor
    public final Provider installer;

    // Initialize component with the context module
    public SplitInstallComponent(ContextModule contextModule) {
        // Create base context provider
        ContextProvider contextProvider = new ContextProvider(contextModule);
        
        // Create split client provider
        Provider splitClientProvider = CachingProvider.of(
            new SwitchableComponent(1, contextProvider)
        );
        
        Provider listenerRegistryProvider = CachingProvider.of(
            new InstallEventLog(contextModule)
        );
        
        // Create package helper provider
        Provider packageHelperProvider = CachingProvider.of(
            new ServiceFactory(contextProvider, 1)
        );
        
        // Create emulated modules store provider
        Provider emulatedModulesProvider = CachingProvider.of(
            new ServiceFactory(contextProvider, 0)
        );
        
        // Arguments follow the order of SplitInstallManagerImpl's dependencies: split client,
        // listener registry, package helper, emulated store.
        Provider managerProvider = CachingProvider.of(
            new SplitInstallManagerFactory(
                splitClientProvider,
                listenerRegistryProvider,
                packageHelperProvider,
                emulatedModulesProvider
            )
        );
        
        // Create local directory provider
        Provider localDirProvider = CachingProvider.of(
            new SwitchableComponent(0, contextProvider)
        );
        
        LocalTestingConfigProvider configProvider = new LocalTestingConfigProvider(
            localDirProvider
        );
        
        // localDirProvider is shared by this factory, configProvider and the switching factory,
        // so all use the same directory lookup.
        Provider installerProvider = CachingProvider.of(
            new LocalTestingInstallerFactory(
                contextProvider,
                localDirProvider,
                packageHelperProvider,
                configProvider
            )
        );
        
        // SplitInstallManagerImpl or the local testing installer is chosen here, with
        // localDirProvider passed as the selector.
        Provider finalProvider = CachingProvider.of(
            new SwitchingInstallerFactory(
                managerProvider,
                installerProvider,
                localDirProvider
            )
        );
        
        // Store final installer provider
        this.installer = CachingProvider.of(
            new InstallerModuleProvider(contextModule, finalProvider)
        );
    }
}
