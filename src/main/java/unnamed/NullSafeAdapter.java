/*
 * Wraps another adapter so that nulls are handled before delegation. On read, a null token yields
 * null; on write, a null value is written directly; every other value goes to the delegate.
 */
package unnamed;

/** Wraps a TypeAdapter with null handling */
public final  class NullSafeAdapter extends TypeAdapter {
  // the delegate
  public final TypeAdapter delegate;

  public NullSafeAdapter(TypeAdapter adapter) {
    delegate = adapter;
  }

  @Override
  public final Object deserialize(TypedMetadata reader) throws WrappedException3 {
    // reader must be a ReaderWrapper for this cast; on a null token, getType is called and null is
    // returned without reaching the delegate.
    if (((ReaderWrapper) reader).token == JsonToken.VALUE_NULL) {
      reader.getType();
      return null;
    }
    return delegate.deserialize(reader);
  }

  @Override
  public final void serialize(Object value, StructuredWriter writer) {
    // A null value produces writeEndArray on the writer instead of delegate output.
    if (value == null) {
      writer.writeEndArray();
    } else {
      delegate.serialize(value, writer);
    }
  }

  @Override
  public final Object deserializeField(TypedMetadata reader) throws WrappedException3 {
    if (((ReaderWrapper) reader).token == JsonToken.VALUE_NULL) {
      reader.getType();
      return null;
    }
    return delegate.deserializeField(reader);
  }

  @Override
  public final void serializeField(Object value, StructuredWriter writer) {
    if (value == null) {
      writer.writeEndArray();
    } else {
      delegate.serializeField(value, writer);
    }
  }
}
