/*
 * Turns a Primitive into a KeyFormat by calling KeyFormatter.serialize, letting its
 * GeneralSecurityException pass through.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory6 implements PrimitiveConverter {
    @Override // unnamed.PrimitiveConverter
    public final KeyFormat toPrimitive(Primitive primitive) throws GeneralSecurityException {
        return KeyFormatter.serialize(primitive);
    }
}
