/*
 * Adds native library folders to a class loader through the hidden path list, found by reflection.
 */
package com.bumptech.glide.manager;

import java.util.HashSet;

import dexloading.DexInstallHelper;
import loader.LoadCallback;

public final class NativeLibraryPaths {
    // Adds the native library folders to the class loader's path list
    public static void add(ClassLoader classLoader, HashSet<String> libraryPaths, LoadCallback callback) {
        try {
            // DexInstallHelper.field searches superclasses too, so the field is found wherever it
            // is declared.
            Object pathList = DexInstallHelper.field(classLoader, "pathList").get(classLoader);
            pathList.getClass().getMethod("addNativePath", java.util.Collection.class).invoke(pathList, libraryPaths);
        } catch (ReflectiveOperationException e) {
            callback.onError(e);
        }
    }
}
