/*
 * Static wrappers that pass each call straight through to the platform's API 29 methods.
 */
package appops;

import android.app.AppOpsManager;
import android.content.Context;

// App-op calls available from API 29
public final class AppOpsApi29 {
    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int uid, String packageName) {
        // Checks the op's mode for uid and package without noting an access, and does not throw.
        return appOpsManager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        // The package name this context uses for app-op checks.
        return context.getOpPackageName();
    }
}
