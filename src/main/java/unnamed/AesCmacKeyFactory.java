/*
 * Builds an AES-CMAC primitive from a key format, after checking for a 32-byte key and FIPS
 * compatibility. It prefers a provider-backed implementation and falls back to DefaultAesCmac.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

public final class AesCmacKeyFactory implements PrimitiveAdapterBase {

    @Override
    public final Object create(KeyFormat k) {
        Result keyFormat = (Result) k;
        // Any size other than 32 bytes goes to fail, for example 16; if fail returns, null is
        // returned.
        if (keyFormat.parameters.keySizeBytes != 32) {
            FipsGuard.fail("AesCmacKey size wrong, must be 32 bytes");
            return null;
        }
        if (!FipsMode.isCompatible(1)) {
            FipsGuard.fail("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }

        Provider Provider = ProviderLookup.getProvider();
        // Control reaches DefaultAesCmac when no provider is found or when the provider-backed
        // create throws GeneralSecurityException.
        if (Provider != null) {
            try {
                return ProviderAesCmac.create(keyFormat, Provider);
            } catch (GeneralSecurityException e) {
                // Fallback
            }
        }
        return new DefaultAesCmac();
    }
}
