/*
 * Reads one value from a TypedMetadata and accepts it only if it is exactly "Bearer" or "bearer",
 * returning it; any other value, or a WrappedException3 raised while reading, becomes a
 * JsonDecodeException.
 */
package unnamed;

public final class BearerTokenParser extends ExtensionBase {
    @Override
    public final Object parse(TypedMetadata jsonParser) throws JsonDecodeException {
        try {
            // Never runs; lets the checked exception be caught below
            if (false) {
                throw (WrappedException3) null;
            }
            String value = jsonParser.getDescription();
            // "BEARER" or any other casing fails; the rejected text goes Base64Url-encoded into
            // the message.
            if(!value.equals("Bearer") && !value.equals("bearer")){
                throw new JsonDecodeException("expecting \"Bearer\": got ".concat(Base64Url.encode(value)),jsonParser.getSecondary());
            }
            // Called only after the check passes; its result is ignored.
            jsonParser.getType();
            return value;
        }
        catch(WrappedException3 primetime) {
            throw JsonDecodeException.wrap(primetime);
        }
    }
}
