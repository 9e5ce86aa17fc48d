package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory implements KeyPrimitiveFactory3 {
    @Override
    public final Primitive2 getPrimitive(KeyData2 keyData) throws GeneralSecurityException {
        return MacParametersSerializer.serialize((MacKeyParameters) keyData);
    }
}
