/*
 * Reads one value by taking the metadata's description before advancing it, and rethrows
 * WrappedException3 as a JsonDecodeException.
 */
package unnamed;

public final class StringAdapter extends ExtensionBase {
    @Override
    public final Object read(TypedMetadata metadata) throws JsonDecodeException {
        try {
            String description = metadata.getDescription();
            metadata.advance();
            return description;
        } catch (WrappedException3 e) {
            throw JsonDecodeException.wrap(e);
        }
    }
}
