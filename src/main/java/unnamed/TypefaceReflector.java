/*
 * Turns a single font family into a Typeface through Typeface's declared
 * createFromFamiliesWithDefault method, reached by reflection. The lookup builds the one-element
 * array type of the given family class, finds the method taking that array, a String and two ints,
 * and makes it accessible. The creation step wraps one family in such an array and invokes the
 * method held by the androidx superclass.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflector extends androidx.core.graphics.TypefaceCompatApi26Impl {
    @Override
    public final Typeface createFromFamiliesWithDefault(Object obj) {
        Integer num = -1;
        try {
            Object newInstance = Array.newInstance(this.mFontFamily, 1);
            Array.set(newInstance, 0, obj);
            // Invoked statically with "sans-serif" as the fallback name and -1 for both int
            // arguments; reflection failures are rethrown as RuntimeException.
            return (Typeface) this.mCreateFromFamiliesWithDefault.invoke(null, newInstance, "sans-serif", num, num);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class paramForFont) throws NoSuchMethodException {
        Class<?> cls = Array.newInstance(paramForFont, 1).getClass();
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", cls, String.class, Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }
}
