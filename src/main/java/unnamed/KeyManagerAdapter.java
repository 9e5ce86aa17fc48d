/*
 * Builds a Primitive by casting the key material to TypedKey and passing it to
 * TypedKeyPrimitives.create; any other key type fails the cast.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerAdapter implements PrimitiveConstructor {
    @Override
    public final Primitive construct(KeyMaterial keyMaterial) throws GeneralSecurityException {
        return TypedKeyPrimitives.create((TypedKey) keyMaterial);
    }
}
