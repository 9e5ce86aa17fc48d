/*
 * Builds an RSA-PSS signer from a private key proto. It first asks
 * RsaPssPubPrimitiveProtoSerialization for a provider-backed signer and returns that. Only when no
 * provider exists does it rebuild a JCE RSAPrivateCrtKey from the proto's big-integer fields and
 * wrap it in an RsaPssSigner with the proto's hashes, salt length, output prefix and variant
 * suffix. That fallback signer is returned only after the FIPS-mode, hash-type, equal-hash,
 * modulus-size and public-exponent checks pass.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

public final class RsaPssSignerFactory implements PrimitiveAdapterBase {
  public RsaPssSignerFactory() {
  }

  @Override
  public final Object createSigner(KeyFormat keyProto) throws GeneralSecurityException {
    RsaPrivateKeyProto key = (RsaPrivateKeyProto)keyProto;
    try {
      return RsaPssPubPrimitiveProtoSerialization.getAuthProvider(key);
    } catch (NoSuchProviderException e) {
      // Fall back to the JCE key factory.
      CryptoEngine engine = CryptoEngine.KEY_FACTORY;
      KeyFactory keyFactory = (KeyFactory)engine.getInstance("RSA");
      RsaPublicKeyProto publicKey = key.publicKey;
      RsaPssParams params = publicKey.params;
      // The modulus comes from the public key proto, and the public exponent comes from its params
      // object rather than from the private key fields.
      RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey)keyFactory.generatePrivate(new RSAPrivateCrtKeySpec(
          publicKey.modulus, params.publicExponent, key.privateExponent.value, key.primeP.value,
          key.primeQ.value, key.primeExponentP.value, key.primeExponentQ.value, key.crtCoefficient.value));
      HashType sigHash = (HashType)HashTypeConverter.INSTANCE.convert(params.sigHashType);
      HashType mgf1Hash = (HashType)HashTypeConverter.INSTANCE.convert(params.mgf1HashType);
      int saltLength = params.saltLength;
      byte[] outputPrefix = key.getOutputPrefix().copyBytes();
      // The LEGACY variant selects VARIANT_SUFFIX, and every other variant gets NO_SUFFIX.
      byte[] messageSuffix = params.variant.equals(PssVariant.LEGACY)
          ? RsaVerifierSupport.VARIANT_SUFFIX : RsaVerifierSupport.NO_SUFFIX;
      RsaPssSigner signer = new RsaPssSigner(
          privateKey, sigHash, mgf1Hash, saltLength, outputPrefix, messageSuffix);
      // These checks run after the signer object is built. Each failure ends in an exception, so
      // the signer is returned only when all of them pass.
      if (FipsMode.isEnabled()) {
        SecurityErrors.fail("Can not use RSA PSS in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
      }
      RsaChecks.validateHashType(sigHash);
      // The signature hash and the MGF1 hash must be the same HashType, for example SHA256 for
      // both.
      if (!sigHash.equals(mgf1Hash)) {
        SecurityErrors.fail("sigHash and mgf1Hash must be the same");
        throw null;
      }
      RsaChecks.validateModulusSize(privateKey.getModulus().bitLength());
      RsaChecks.validatePublicExponent(privateKey.getPublicExponent());
      KeyFactory publicKeyFactory = (KeyFactory)engine.getInstance("RSA");
      RSAPublicKey rsaPublicKey = (RSAPublicKey)publicKeyFactory.generatePublic(
          new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
      return signer;
    }
  }

}
