/*
 * Converts AES-CMAC settings into serialized key-template data: the variant becomes an output
 * prefix type, the tag size goes into an AesCmacParamsMessage, and that message plus the key size
 * go into an AesCmacKeyMessage. The serialized bytes, the prefix type and the AesCmacKey type URL
 * are then passed to Primitive2.create.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AesCmacKeyFactory3 implements ParamsSerializer {
    @Override
    public final Primitive2 createPrimitive(KeyData2 keyData) throws GeneralSecurityException {
        // Throws ClassCastException if keyData is not an AesCmacSettings.
        AesCmacSettings aesCmacParameters = (AesCmacSettings) keyData;
        OutputPrefixType2 outputPrefixType = PrefixTypeConverter.toOutputPrefixType(aesCmacParameters.variant);
        ProtoBuilder aesCmacKeyMessageBuilder = AesCmacKeyMessage.newBuilder();
        ProtoBuilder aesCmacParamsMessageBuilder = AesCmacParamsMessage.newBuilder();
        int tagSize = aesCmacParameters.tagSizeBytes;
        aesCmacParamsMessageBuilder.copyOnWrite();
        ((AesCmacParamsMessage) aesCmacParamsMessageBuilder.instance).setTagSize(tagSize);
        AesCmacParamsMessage paramsMessage = (AesCmacParamsMessage) aesCmacParamsMessageBuilder.build();
        aesCmacKeyMessageBuilder.copyOnWrite();
        ((AesCmacKeyMessage) aesCmacKeyMessageBuilder.instance).setParams(paramsMessage);
        int keySize = aesCmacParameters.keySizeBytes;
        aesCmacKeyMessageBuilder.copyOnWrite();
        ((AesCmacKeyMessage) aesCmacKeyMessageBuilder.instance).setKeySize(keySize);
        // The serialized message carries params and key size only; no key bytes are set here.
        return Primitive2.create(((AesCmacKeyMessage) aesCmacKeyMessageBuilder.build()).toByteArray(), outputPrefixType, "type.googleapis.com/google.crypto.tink.AesCmacKey");
    }
}
