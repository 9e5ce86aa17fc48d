/*
 * Primitive factory that delegates to PrimitiveKeys.create and lets its GeneralSecurityException
 * pass through.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class EncryptedKeyFactory implements PrimitiveFactory2 {
	@Override
	public KeyData2 getPrimitive(Primitive2 key) throws GeneralSecurityException {
		return PrimitiveKeys.create(key);
	}
}
