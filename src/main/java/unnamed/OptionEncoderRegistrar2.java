/*
 * Encoder exposed through the single INSTANCE. Its static initializer builds an unmodifiable map
 * keyed by Option.class from an Option.class entry that holds a FieldOptionsImpl with value 1,
 * combined with 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionEncoderRegistrar2 implements Encoder {
    public static final OptionEncoderRegistrar2 INSTANCE = new OptionEncoderRegistrar2();

    static {
        Class<Option> cls = Option.class;
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(cls, new FieldOptionsImpl(1)), 2)));
    }

    @Override // unnamed.Encoder
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
