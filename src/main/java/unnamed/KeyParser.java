/*
 * Turns a PrimitiveWrapper into a parsed object or fails with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyParser {
    Object parse(PrimitiveWrapper primitiveWrapper) throws GeneralSecurityException;
}
