/*
 * Calls a three-argument method by reflection, so hidden or private methods can be reached on any
 * class in target's hierarchy.
 */
package androidx.appcompat.app;

import java.io.File;
import java.lang.reflect.Method;

public final class ReflectiveCalls {
    /**
     * Calls the method name(type1, File, type3) found on target's class or a superclass, by
     * reflection; failures are rethrown unchecked.
     */
    public static Object invoke(Object target, String name, Class<?> type1, Object arg1, File arg2,
            Class<?> type3, Object arg3) {
        // getDeclaredMethod sees only the class's own methods, so the loop climbs superclasses
        // until Object has been searched.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                // Parameter types must match the declared ones exactly; a subclass of the declared
                // type does not match.
                Method method = cls.getDeclaredMethod(name, type1, File.class, type3);
                method.setAccessible(true);
                return method.invoke(target, arg1, arg2, arg3);
            } catch (NoSuchMethodException e) {
                // Look in the superclass
            } catch (ReflectiveOperationException e) {
                // This also catches InvocationTargetException, so an exception thrown by the
                // called method comes back wrapped.
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchMethodException(name));
    }
}
