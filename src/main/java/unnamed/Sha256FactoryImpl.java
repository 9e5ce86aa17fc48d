/*
 * Makes a new SHA-256 digest wrapper for each create call.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256FactoryImpl implements ValueFactory {
    @Override // unnamed.ValueFactory
    public final Object create() {
        try {
            return new Sha256Digest(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger3.log(e);
            return null;
        }
    }
}
