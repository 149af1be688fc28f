/*
 * Adds native library folders to a class loader.
 */
package hooks;

import java.util.HashSet;

// Adds native library folders to a class loader
public interface ExtensionPoint {
    void addNativeLibraryPaths(ClassLoader classLoader, HashSet<String> libraryPaths);
}
