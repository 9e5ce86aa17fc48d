package unnamed;

// Nullable serializer wrapper: reads a null token as null and writes null values as null.
public final class NullSafeSerializer extends ValueSerializer {
    public final ValueSerializer delegate;

    public NullSafeSerializer(ValueSerializer delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(TypedMetadata reader) throws WrappedException3 {
        // A null token is handled here, and the delegate never sees it.
        if (((ParserState) reader).currentToken == TokenType.VALUE_NULL) {
            reader.getType();
            return null;
        }
        return this.delegate.read(reader);
    }

    @Override
    public final void write(Object obj, StructuredWriter writer) {
        if (obj == null) {
            writer.writeEndArray();
        } else {
            this.delegate.write(obj, writer);
        }
    }
}
