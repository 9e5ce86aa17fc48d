/*
 * Converts an Ed25519 public key into a Tink primitive record. The record holds the key's
 * serialized bytes, the Ed25519 public-key type URL, an output prefix derived from the parameter
 * variant, and the key's ID requirement.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class Ed25519PublicKeyExporter implements KeyExporter {
   @Override
   public final Primitive getPrimitive(KeyFormat key) throws GeneralSecurityException {
      Ed25519KeyProto publicKey = (Ed25519KeyProto) key;
      KeyBytes keyBytes = Ed25519Helpers.extractPublicKey(publicKey).toByteString();
      OutputPrefix prefix = Ed25519Helpers.toPrefixType(publicKey.params.variant);
      Integer idRequirement = publicKey.idRequirement;
      return Primitive.create("type.googleapis.com/google.crypto.tink.Ed25519PublicKey", keyBytes, KeyVariant.DEFAULT, prefix, idRequirement);
   }
}
