/*
 * Turns an RsaVerifyKey into a signature verifier. ProviderRsaVerifier.create is tried first. Only
 * if it throws NoSuchProviderException is an RSAPublicKey built from the modulus and public
 * exponent and wrapped in an RsaVerifier with the key's hashes, salt length, output prefix and
 * variant.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class RsaPublicKeyFactory implements KeyPrimitiveParser
{
	@Override
	public final Object parse(SerializedKey serialized) throws GeneralSecurityException
	{
		// A key of any other type fails here with ClassCastException.
		RsaVerifyKey key = (RsaVerifyKey)serialized;
		EnumMapper globalEnumTypeRegistry = RsaVerifierSupport.HASH_TYPES;
		Object pubKey;

		try
		{
			pubKey = ProviderRsaVerifier.create(key);
		}
		catch (NoSuchProviderException e)
		{
			RSAPublicKey rsaKey = (RSAPublicKey)((KeyFactory)EngineFactory.KEY_FACTORY.getInstance("RSA")).generatePublic(new RSAPublicKeySpec(key.modulus, key.parameters.publicExponent));
			RsaParameters rsaParams = key.parameters;
			// Both hashes are mapped to HashType through HASH_TYPES; the SUFFIXED variant selects
			// VARIANT_SUFFIX and any other variant NO_SUFFIX.
			pubKey = new RsaVerifier(rsaKey, (HashType)globalEnumTypeRegistry.toEnum(rsaParams.signatureHash), (HashType)globalEnumTypeRegistry.toEnum(rsaParams.mgf1Hash), rsaParams.saltLength, key.outputPrefix.toByteArray(), rsaParams.variant.equals(RsaVariant.SUFFIXED) ? RsaVerifierSupport.VARIANT_SUFFIX : RsaVerifierSupport.NO_SUFFIX);
		}

		return pubKey;
	}
}
