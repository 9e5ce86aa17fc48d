package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory6 implements PrimitiveFactory2 {
    @Override
    public final KeyData2 getPrimitive(Primitive2 primativeOperation) throws GeneralSecurityException {
        return KeyPrimitives.toKeyData(primativeOperation);
    }
}
