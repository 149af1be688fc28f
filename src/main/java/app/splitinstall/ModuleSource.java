/*
 * Reports the names of installed modules as a set.
 */
package app.splitinstall;

import java.util.HashSet;

public interface ModuleSource {
    HashSet getInstalledModules();
}
