/*
 * Singleton Encoder whose class initializer registers a chain of nested field descriptors for
 * Option with FieldRegistry. The encode method does not return normally for any input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistry2 implements Encoder {
    /**
     * Shared instance; the static block that follows runs once, when the class is first
     * initialized.
     */
    public static final ClassRegistry2 INSTANCE = new ClassRegistry2();

    static {
        // Registers nested field descriptors for Option, tagged 1 to 7 from the inside out
        FieldRegistry.register(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class,
                FieldSpecs.withTag(FieldBindings.bind(Option.class, new FieldSpec(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        // A null object reaches throw null, which raises NullPointerException, and any other
        // object raises ClassCastException.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
