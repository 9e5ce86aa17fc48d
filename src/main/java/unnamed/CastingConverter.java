/*
 * Singleton encoder whose encode call never completes normally: a null first argument leads to
 * `throw null`, which raises a NullPointerException, and any other argument raises a
 * ClassCastException. The static block builds a nested, unmodifiable map keyed by Option.class
 * when the class loads.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class CastingConverter implements Encoder {
    public static final CastingConverter INSTANCE = new CastingConverter();

    static {
        Class<Option> cls = Option.class;
        UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap((Class<Option>) cls, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap((Class<Option>) cls, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap((Class<Option>) cls, new FieldOptionValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ObjectEncoderContext x = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
