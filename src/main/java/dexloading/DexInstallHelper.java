/*
 * Appends a dex path to a class loader by replacing the dexElements array inside its pathList,
 * found by reflection. install first checks whether the path is already present, then has a
 * DexElementsMaker build the new elements. field, which install also uses, climbs the class
 * hierarchy for each lookup.
 */
package dexloading;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

import options.InstallOption;

public final class DexInstallHelper {
    /**
     * Appends path to the class loader's dex elements, made by maker. A path that an element
     * already holds in its pathField is not added again. Fails when making the elements reports
     * errors or reflection fails.
     */
    public static boolean install(ClassLoader classLoader, File path, File optimizedDirectory,
            boolean markerFile, DexElementsMaker maker, String pathField, InstallOption option) {
        try {
            Object pathList = field(classLoader, "pathList").get(classLoader);
            Field elementsField = field(pathList, "dexElements");
            Object[] elements = (Object[]) elementsField.get(pathList);
            for (Object element : elements) {
                // An element lacking pathField throws NoSuchFieldException, which makes install
                // return false.
                if (path.equals(field(element, pathField).get(element))) {
                    // A path that is already loaded counts as success, so repeated installs add
                    // nothing.
                    return true;
                }
            }
            ArrayList<File> files = new ArrayList<>();
            files.add(path);
            ArrayList<Throwable> suppressed = new ArrayList<>();
            Object[] added = maker.makePathElements(pathList, files, optimizedDirectory, suppressed);
            // Any reported error discards the new elements and leaves the array untouched.
            if (!suppressed.isEmpty()) {
                return false;
            }
            // Built with the old array's component type so the field accepts it; old elements come
            // first, and classes are looked up in element order, so they keep priority. Example: 3
            // existing and 1 added give 4.
            Object[] merged = (Object[]) Array.newInstance(elements.getClass().getComponentType(),
                    elements.length + added.length);
            System.arraycopy(elements, 0, merged, 0, elements.length);
            System.arraycopy(added, 0, merged, elements.length, added.length);
            // The whole array is swapped in one assignment rather than changed in place.
            elementsField.set(pathList, merged);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    // The named field of obj's class or a superclass, made accessible
    public static Field field(Object obj, String name) throws NoSuchFieldException {
        // getDeclaredField sees only the class's own fields, so the search climbs up to Object.
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
