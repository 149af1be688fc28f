package app.splitinstall;

import code.name.monkey.retromusic.extensions.InstallStateListener;

import tasks.Task;

// SplitInstaller interface defines the contract for split installation services
public interface SplitInstaller {
    /**
     * Starts the installation process for specified modules
     * @param request The installation request containing module names
     * @return Task representing the asynchronous operation
     */
    Task startInstall(SplitInstallRequest request);

    /**
     * Registers a listener to receive installation state updates
     * @param listener The listener to register
     */
    void registerListener(InstallStateListener listener);

    /**
     * Unregisters a previously registered installation listener
     * @param listener The listener to remove
     */
    void unregisterListener(SplitInstallStateUpdatedListener listener);
}
