/*
 * Reads the set of module names recorded as to be uninstalled under emulation from the app's
 * private preferences file. It returns an empty set rather than failing when nothing is stored,
 * when null comes back or when reading throws.
 */
package app.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EmulatedModulesStore {
    public final Context context;

    public EmulatedModulesStore(Context context) {
        this.context = context;
    }

    private static final String MODULES_TO_UNINSTALL_PREFERENCES_KEY = "modules_to_uninstall_if_emulated";
    private static final String PREFERENCES_NAME = "playcore_split_install_internal";

    public final Set getModulesToUninstall() {
        Set modulesToUninstall;
        // Locks on the class object, the same lock SplitInstallManagerImpl takes while rewriting
        // this set, so a read never interleaves with that update.
        synchronized (EmulatedModulesStore.class) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
                modulesToUninstall = sharedPreferences.getStringSet(MODULES_TO_UNINSTALL_PREFERENCES_KEY, new HashSet<>());
                if (modulesToUninstall == null) {
                    modulesToUninstall = new HashSet<>();
                }
            } catch (Exception e) {
                // Fall back to an empty set if the preferences cannot be read
                modulesToUninstall = new HashSet<>();
            }
        }
        return modulesToUninstall;
    }
}
