/*
 * Static wrappers that pass each call straight through to the platform's API 23 methods.
 */
package appops;

import android.app.AppOpsManager;
import android.content.Context;

// App-op calls available from API 23
public final class AppOpsApi23 {
    public static String permissionToOp(String permission) {
        // Returns null when the permission has no app op.
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
        // The NoThrow variant returns MODE_ERRORED where noteProxyOp would throw
        // SecurityException.
        return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
    }
}
