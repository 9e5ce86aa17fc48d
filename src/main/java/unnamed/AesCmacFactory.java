/*
 * Creates an AesCmacFactory only after some checks pass. It returns null when FipsChecker rejects
 * the request, and throws GeneralSecurityException when the given provider has no AESCMAC Mac.
 * Otherwise it validates the parameters' format and returns the factory.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacFactory implements CmacKeyCreator {
    public static AesCmacFactory create(AesCmacParams params, Provider provider) throws GeneralSecurityException {
        AesCmacFactory factory = new AesCmacFactory();

        if (!FipsChecker.isSupported(1)) {
            Diagnostics.log("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }

        try {
            // The Mac instance is thrown away, because the lookup only proves that the provider
            // supports AESCMAC; a NoSuchAlgorithmException becomes the cause of the wrapping
            // exception.
            Mac.getInstance("AESCMAC", provider);
        } catch (NoSuchAlgorithmException e) {
            throw new GeneralSecurityException("AES-CMAC not available.", e);
        }
        params.format.validate();
        new SecretKeySpec(params.keyData.secret.toByteArray(), "AES");
        return factory;
    }
}
