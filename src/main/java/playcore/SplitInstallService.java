/*
 * Declares the one remote call the bridge makes. The descriptor is the key that ServiceBridge
 * passes to queryLocalInterface to get this interface from the bound binder.
 */
package playcore;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

// The binder interface of the app store's split-install service
public interface SplitInstallService extends IInterface {
    String DESCRIPTOR = "com.google.android.play.core.splitinstall.protocol.ISplitInstallService";

    // Answers through the callback with the new session's id or an error code
    void startInstall(Context context, List<Bundle> modules, Bundle params, SplitInstallCallback callback)
            throws RemoteException;
}
