/*
 * Robolectric tests of AppExtensions' class-loader helpers that check the results by reflection.
 * read opens a field found by DexInstallHelper.field, and paths collects the path of each element
 * in one array of the loader's pathList.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.manager.LifecycleListener;

import dalvik.system.PathClassLoader;

import dexloading.DexInstallHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DexInstallTest {
    private static Object read(Object target, String name) throws Exception {
        Field field = DexInstallHelper.field(target, name);
        return field.get(target);
    }

    private static ArrayList<Object> paths(ClassLoader loader, String elementsField) throws Exception {
        ArrayList<Object> paths = new ArrayList<>();
        for (Object element : (Object[]) read(read(loader, "pathList"), elementsField)) {
            paths.add(read(element, "path"));
        }
        return paths;
    }

    @Test
    public void folderIsInstalledOnce() throws Exception {
        // A loader with an empty dex path starts with no dex elements, so any element seen
        // afterwards was added by install.
        ClassLoader loader = new PathClassLoader("", getClass().getClassLoader());
        File folder = Files.createTempDirectory("dex").toFile();

        File optimized = Files.createTempDirectory("odex").toFile();

        assertTrue(new AppExtensions().install(loader, folder, optimized, false));
        assertEquals(Arrays.asList(folder), paths(loader, "dexElements"));
        // A second install of the same folder still returns true but adds no second element.
        assertTrue(new AppExtensions().install(loader, folder, optimized, false));
        assertEquals(Arrays.asList(folder), paths(loader, "dexElements"));

    }

    @Test
    public void elementsAreMadeByThePathList() throws Exception {
        ClassLoader loader = new PathClassLoader("", getClass().getClassLoader());
        File folder = Files.createTempDirectory("dex").toFile();
        // The pathList object, the folder list and an empty list go to makePathElements, and the
        // first element it builds points at the folder.
        Object[] elements = new AppExtensions().makePathElements(read(loader, "pathList"),
                new ArrayList<>(Arrays.asList(folder)), null, new ArrayList<>());
        assertEquals(folder, read(elements[0], "path"));
    }

    @Test
    public void nativeLibraryFoldersAreAdded() throws Exception {
        ClassLoader loader = new PathClassLoader("", getClass().getClassLoader());
        File folder = Files.createTempDirectory("lib").toFile();
        // The folder's path string is added, and its element is found by comparing each element's
        // path with the folder.
        new AppExtensions().addNativeLibraryPaths(loader, new HashSet<>(Arrays.asList(folder.getPath())));
        assertTrue(paths(loader, "nativeLibraryPathElements").contains(folder));
    }

    @Test
    public void listenersStartWhenAdded() {
        int[] started = new int[1];
        LifecycleListener listener = new LifecycleListener() {
            @Override public void onStart() { started[0]++; }
            @Override public void onStop() {}
            @Override public void onDestroy() {}
        };
        // addListener calls onStart once, and removeListener does not call it again, so the count
        // stays at 1.
        new AppExtensions().addListener(listener);
        new AppExtensions().removeListener(listener);
        assertEquals(1, started[0]);
    }
}
