/*
 * Resolves an integer to an h2 value by lookup in h2.c, and throws an exception naming the number
 * when nothing is registered for it.
 */
package unnamed;

import ads_mobile_sdk.h2;

public abstract class EnumResolver {
    public static h2 forNumber(int number) {
        h2 value = (h2) h2.c.get(number);
        if (value == null)
            throw sneakyThrow(new Exception("Invalid value for enum " + EnumResolver.class.getName() + ": " + number));
        return value;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
