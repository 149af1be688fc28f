/*
 * Both methods cast this to StartInstallCallback to reach its completionSource, so they only work
 * on that subclass. A session id completes the source's task and an error code fails it with a
 * SplitInstallException.
 */
package playcore;

import app.splitinstall.StartInstallCallback;

import errors.SplitInstallException;

// The service's answer to startInstall: it completes or fails the StartInstallCallback's source
public class SplitInstallCallback {
    public void onStartInstall(int sessionId) {
        ((StartInstallCallback) this).completionSource.complete(sessionId);
    }

    public void onError(int errorCode) {
        ((StartInstallCallback) this).completionSource.fail(new SplitInstallException(errorCode));
    }
}
