package unnamed;

import java.security.GeneralSecurityException;

public final class Ed25519KeyFactory implements PrimitiveAdapterBase {
   @Override
   public final Object create(KeyFormat format) {
      Ed25519KeyHandle handle = (Ed25519KeyHandle)format;
      if (FipsMode.isAvailable(1)) {
         try {
            // The Ed25519Primitives path is tried first; the catch below covers only
            // GeneralSecurityException.
            return Ed25519Primitives.create(handle);
         } catch (GeneralSecurityException e) {
            // Fall back to a signer built directly from the raw key bytes
            return new LegacyKeyHandle(
               handle.privateKey.bytes.toByteArray(),
               handle.getOutputPrefix().toByteArray(),
               handle.publicKey.parameters.variant == SignatureVariant.ZERO_SUFFIXED
                  ? new byte[]{0}
                  : new byte[0]
            );
         }
      } else {
         // This branch runs when FipsMode.isAvailable(1) is false. null reaches the caller only if
         // enforce returns.
         FipsGuard.enforce("Can not use Ed25519 in FIPS-mode.");
         return null;
      }
   }
}
