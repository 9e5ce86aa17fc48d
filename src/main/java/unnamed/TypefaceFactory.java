/*
 * Builds a Typeface from a single font family by reflectively calling Typeface's
 * createFromFamiliesWithDefault. The family class and the method come from inherited fields.
 * obtainCreateFromFamiliesMethod looks up that method for an array of the given family class and
 * makes it accessible.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceFactory extends TypefaceFactoryBase {
    @Override
    public final Typeface createFromFamilies(Object obj) {
        try {
            Object newInstance = Array.newInstance(fontFamilyClass, 1);
            // The arguments are the one-element family array, the fallback name "sans-serif", and
            // -1 for both int parameters.
            Object[] objArr = {newInstance, "sans-serif", -1, -1};
            Array.set(newInstance, 0, obj);
            return (Typeface) createFromFamiliesMethod.invoke(null, objArr);
        } catch (IllegalAccessException | InvocationTargetException e) {
            ErrorLogger3.report(e);
            return null;
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        // The array class is obtained from a one-element array of the family class, because the
        // method's first parameter is an array of that type.
        Class<?> cls2 = Array.newInstance((Class<?>) cls, 1).getClass();
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", cls2, String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
