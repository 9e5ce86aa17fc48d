/*
 * Turns a serialized key format into a primitive. It parses the key bytes with the parser
 * registered for the key's type URL and checks the output prefix built from the prefix type and
 * key id, then returns a new PrimitiveImpl.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyGeneratorPrimitive implements PrimitiveAdapterBase {
    @Override
    public final Object createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException {
        Primitive primitive = ((SerializedKeyFormat) keyFormat).primitive;
        ParsedKey parsedKey = (ParsedKey) KeyParserRegistry.INSTANCE.parserFor(ParsedKey.class, primitive.typeUrl).parse(primitive.value);
        OutputPrefix.of(primitive.prefixType, primitive.keyId).check();
        return new PrimitiveImpl();
    }
}
