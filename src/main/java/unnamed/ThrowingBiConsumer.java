package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThrowingBiConsumer implements Encoder {
    public static final ThrowingBiConsumer INSTANCE = new ThrowingBiConsumer();

    static {
        MapUtils.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, new FieldOptions(1)));
    }

    /**
     * Never returns normally. A null obj throws NullPointerException, and anything else throws
     * ClassCastException.
     */
    @Override
    public final void encode(
            final Object obj,
            Object that) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) that;
            throw null;
        }
        throw new ClassCastException();
    }
}
