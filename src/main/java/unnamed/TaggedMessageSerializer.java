/*
 * Encoder singleton for TaggedMessage. Its static setup nests four SingleMaps entries numbered 1
 * to 4 and passes the outermost one to makeUnmodifiable, and no field keeps the map. encode writes
 * nothing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class TaggedMessageSerializer implements Encoder {

    public static final TaggedMessageSerializer INSTANCE;

    static {
        INSTANCE = new TaggedMessageSerializer();

        HashMap firstMap = SingleMaps.create(TaggedMessage.class, new ProtobufTagAnnotation(1));
        // Each map takes the previous one through TagDescriptors.of with the next number, so only
        // fourthMap holds the whole chain.
        HashMap secondMap = SingleMaps.create(TaggedMessage.class, TagDescriptors.of(firstMap, 2));
        HashMap thirdMap = SingleMaps.create(TaggedMessage.class, TagDescriptors.of(secondMap, 3));
        HashMap fourthMap = SingleMaps.create(TaggedMessage.class, TagDescriptors.of(thirdMap, 4));
        UnmodifiableMaps.makeUnmodifiable(fourthMap);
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
