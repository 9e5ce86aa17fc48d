/*
 * Looks up a KeyFactory for an algorithm name. It uses the given provider when one is supplied and
 * the default provider search otherwise; unknown algorithms raise NoSuchAlgorithmException.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public final class KeyFactoryProvider implements KeyFactoryLookup {
    @Override // unnamed.KeyFactoryLookup
    public final Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyFactory.getInstance(str) : KeyFactory.getInstance(str, provider);
    }
}
