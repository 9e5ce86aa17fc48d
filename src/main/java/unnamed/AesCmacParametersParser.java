/*
 * Turns a serialized key entry into MAC parameters. parseParameters checks the entry's type URL,
 * decodes its value bytes into an AesCmacKeyMessage, and copies the key size, the tag size and the
 * variant derived from the output prefix type into a CmacParameters builder.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AesCmacParametersParser implements KeyDeserializer {
    @Override
    public final KeyData2 parseParameters(Primitive2 key) throws GeneralSecurityException {
        String typeUrl = key.typeUrl;
        // Only the AES-CMAC key type URL is accepted; any other URL goes to Preconditions2.fail
        // with the URL in its message.
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            AesCmacKeyMessage format;
            try {
                format = AesCmacKeyMessage.parseFrom(key.value, ExtensionRegistry2.getEmptyRegistry());
            } catch (ExceptionBase2 e) {
                // A malformed value is rethrown as GeneralSecurityException, so callers see one
                // checked failure type.
                throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
            }
            CmacParametersBuilder builder = CmacParameters.builder();
            builder.setKeySizeBytes(format.getKeySize());
            builder.setTagSizeBytes(format.getParams().getTagSize());
            builder.variant = VariantConverter.toVariant(key.outputPrefixType);
            return builder.build();
        }
        Preconditions2.fail(StringFormatter2.concat("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ", typeUrl));
        return null;
    }
}
