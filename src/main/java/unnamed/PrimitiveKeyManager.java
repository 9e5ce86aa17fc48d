package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveKeyManager implements PrimitiveFactory2 {
    @Override
    public final KeyData2 getPrimitive(Primitive2 primitive2) throws GeneralSecurityException {
        return KeyDataFactory.create(primitive2);
    }
}
