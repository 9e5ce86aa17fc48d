/*
 * Gives a key object a text label formatted from its hash code in hexadecimal and the simple name
 * of Application.
 */
package unnamed;

import android.app.Application;

public final class CreationExtrasKey {
    @Override
    public final String toString() {
        int hashCode = hashCode();
        RadixChecker.checkRadix(16);
        String s = Integer.toString(hashCode, 16);
        s.getClass();
        return SoapTemplate.format("CreationExtras.Key@", s, "<", Reflection.of(Application.class).getSimpleName(), ">");
    }
}
