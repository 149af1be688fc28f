/*
 * Routes every SplitInstaller call to one of two installers, chosen by whether the selector source
 * yields a value. The choice is made again on each call, so successive calls can reach different
 * installers if the selector's value changes between them. Each call also fetches the chosen
 * installer from its source anew.
 */
package app.splitinstall;

import code.name.monkey.retromusic.extensions.InstallStateListener;

import playcore.InstanceSource;

import tasks.Task;

public final class SwitchingSplitInstaller implements SplitInstaller {
    public final InstanceSource firstInstaller;
    public final InstanceSource secondInstaller;
    public final InstanceSource selector;

    public SwitchingSplitInstaller(InstanceSource firstInstaller, InstanceSource secondInstaller, InstanceSource selector) {
        this.firstInstaller = firstInstaller;
        this.secondInstaller = secondInstaller;
        this.selector = selector;
    }

    // Uses the first installer unless the selector yields a value
    public final SplitInstaller selectInstaller() {
        // A null selector value picks the first installer; any non-null value picks the second
        // without being inspected.
        if (this.selector.get() == null) {
            return (SplitInstaller) this.firstInstaller.get();
        }
        return (SplitInstaller) this.secondInstaller.get();
    }

    @Override
    public final Task startInstall(SplitInstallRequest splitInstallRequest) {
        return this.selectInstaller().startInstall(splitInstallRequest);
    }

    @Override
    public final void registerListener(InstallStateListener listener) {
        this.selectInstaller().registerListener(listener);
    }

    @Override
    public final void unregisterListener(
        SplitInstallStateUpdatedListener splitInstallStateUpdatedListener) {
        this.selectInstaller().unregisterListener(splitInstallStateUpdatedListener);
    }
}
