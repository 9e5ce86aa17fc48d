/*
 * A single shared encoder. Its class initializer registers a nested SchemaMarker schema with
 * SchemaRegistry. handle accepts no input: every call ends in an exception.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DependencyRegistry implements Encoder {
    public static final DependencyRegistry INSTANCE = new DependencyRegistry();

    static {
        // Registers the schema of SchemaMarker with tags 1 through 6
        SchemaRegistry.register(ClassSchemaBuilder.of(SchemaMarker.class,
                TagWrapper.wrap(ClassSchemaBuilder.of(SchemaMarker.class,
                        TagWrapper.wrap(ClassSchemaBuilder.of(SchemaMarker.class,
                                TagWrapper.wrap(ClassSchemaBuilder.of(SchemaMarker.class,
                                        TagWrapper.wrap(ClassSchemaBuilder.of(SchemaMarker.class,
                                                TagWrapper.wrap(ClassSchemaBuilder.of(SchemaMarker.class, new FieldSchema(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object object, Object context) {
        // A null object reaches throw null, which raises NullPointerException. Any non-null object
        // gets ClassCastException.
        if (object == null) {
            ObjectEncoderContext ctx = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
