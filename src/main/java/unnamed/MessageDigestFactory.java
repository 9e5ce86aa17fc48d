/*
 * Looks up a MessageDigest for the algorithm name. It uses the given provider when one is passed
 * and the default provider search otherwise; an unknown algorithm throws NoSuchAlgorithmException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class MessageDigestFactory implements KeyFactoryLookup {
    @Override // unnamed.KeyFactoryLookup
    public final Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
    }
}
