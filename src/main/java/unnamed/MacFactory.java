/*
 * Creates a javax.crypto Mac for an algorithm name. It uses the given provider, or the default
 * provider lookup when the provider is null.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;

public final class MacFactory implements KeyFactoryLookup {
   @Override
   public final Object createMac(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
   }
}
