/*
 * Encoder singleton for CodecPlan. Its static setup nests three EntryMaps entries numbered 1, 2
 * and 3 and passes the outer map to makeUnmodifiable. No field keeps that map, and encode writes
 * nothing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class CodecPlanSerializer implements Encoder {

    public static final CodecPlanSerializer INSTANCE;

    static {
        INSTANCE = new CodecPlanSerializer();

        // Each later map takes the previous one through TaggedEntries.of with the next number, so
        // only outerMap holds the whole chain.
        HashMap innerMap = EntryMaps.create(CodecPlan.class, new ConfigBuilder2(1));
        HashMap middleMap = EntryMaps.create(CodecPlan.class, TaggedEntries.of(innerMap, 2));
        HashMap outerMap = EntryMaps.create(CodecPlan.class, TaggedEntries.of(middleMap, 3));
        UnmodifiableMaps.makeUnmodifiable(outerMap);
    }

    // Always throws: NullPointerException for a null value, ClassCastException otherwise.
    @Override
    public final void encode(Object source, Object cx) {
        if (source == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) cx;
            throw null;
        }
        throw new ClassCastException();
    }
}
