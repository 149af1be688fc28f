/*
 * DexInstallHelper.install fails when an implementation adds anything to suppressedExceptions.
 */
package dexloading;

import java.io.File;
import java.util.ArrayList;

// Makes the path list elements for the given files
public interface DexElementsMaker {
    Object[] makePathElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory,
            ArrayList<Throwable> suppressedExceptions);
}
