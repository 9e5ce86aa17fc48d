/*
 * Singleton Encoder whose class initializer builds a one-entry map from Option.class to
 * FieldOptions(1) and passes it to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionDescriptorRegistry implements Encoder {
    public static final OptionDescriptorRegistry INSTANCE = new OptionDescriptorRegistry();

    static {
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, new FieldOptions(1)));
    }

    @Override
    public final void encode(Object message, Object context) {
        // Always fails: a null message throws NullPointerException, anything else ClassCastException.
        if (message == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
