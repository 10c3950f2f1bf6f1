/*
 * Privileged action that reflectively scans Unsafe's own static fields and returns the first one
 * that holds an Unsafe instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction
{
    @Override
    public final Object run() throws IllegalAccessException {
        final Unsafe unsafe = UnsafeHolder.UNSAFE;
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            final Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return (Unsafe)Unsafe.class.cast(value);
            }
        }
        // Reached only when no declared field holds an Unsafe.
        throw new NoSuchFieldError("the Unsafe");
    }
}
