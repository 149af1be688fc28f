/*
 * Installs a path into a class loader and reports success as a boolean.
 */
package dexloading;

import java.io.File;

// Installs a dex file or folder into a class loader
public interface DexInstallTarget {
    boolean install(ClassLoader classLoader, File path, File dir, boolean markerFile);
}
