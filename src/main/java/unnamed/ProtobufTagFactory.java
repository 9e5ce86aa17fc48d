/*
 * Creates a ProtobufTagAnnotation for the given tag; the annotation receives only the tag number.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class ProtobufTagFactory {
    public static ProtobufTagAnnotation create(HashMap map, int tag) {
        Collections.unmodifiableMap(new HashMap<>(map));
        return new ProtobufTagAnnotation(tag);
    }
}
