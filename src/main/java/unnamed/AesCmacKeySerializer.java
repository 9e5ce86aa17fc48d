/*
 * Turns a key format, which must be a Result (any other type fails the cast with
 * ClassCastException), into a SerializedKey. It builds a MacParamsMessage with the configured
 * size, nests it in a ParamsMessage with the key's raw bytes, serializes that message, and labels
 * it with the AES-CMAC type URL, symmetric key material, an output prefix from the variant, and
 * the key's code.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AesCmacKeySerializer implements KeyCreator {
  @Override
  public final SerializedKey createKey(KeyFormat format) throws GeneralSecurityException {
    Result k = (Result) format;
    MessageBuilder keyBuilder = ParamsMessage.newBuilder();
    MacConfig config = k.config;
    MessageBuilder paramsBuilder = MacParamsMessage.newBuilder();
    int size = config.size;
    // ensureMutable is called before each direct write to a builder's message, here and at each
    // later write.
    paramsBuilder.ensureMutable();
    ((MacParamsMessage) paramsBuilder.message).setSize(size);
    MacParamsMessage params = (MacParamsMessage) paramsBuilder.build();
    keyBuilder.ensureMutable();
    ((ParamsMessage) keyBuilder.message).setParams(params);
    byte[] keyValue = k.options.bytes.toByteArray();
    LiteralBytes keyBytes = CodedInput.copyFrom(0, keyValue.length, keyValue);
    keyBuilder.ensureMutable();
    ((ParamsMessage) keyBuilder.message).setKeyValue(keyBytes);
    LiteralBytes serialized = ((ParamsMessage) keyBuilder.build()).toBytes();
    OutputPrefix prefix = OutputPrefixes.fromVariant(k.config.variant);
    Integer code = k.code;
    return SerializedKey.create("type.googleapis.com/google.crypto.tink.AesCmacKey", 
        serialized,
        KeyMaterial.SYMMETRIC,
        prefix,
        code);
    }
}
