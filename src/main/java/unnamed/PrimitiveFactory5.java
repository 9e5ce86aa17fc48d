/*
 * Builds a primitive from key data; a format that is not KeyData raises ClassCastException, and
 * any GeneralSecurityException passes through to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory5 implements PrimitiveFactory {
    @Override // unnamed.PrimitiveFactory
    public final Primitive createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException {
        return Primitives.newPrimitive((KeyData) keyFormat);
    }
}
