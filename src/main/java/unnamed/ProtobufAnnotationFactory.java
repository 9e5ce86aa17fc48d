package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class ProtobufAnnotationFactory {
    /**
     * The returned annotation is built from i alone.
     */
    public static ProtobufAnnotation create(final HashMap map, final int i) {
        Collections.unmodifiableMap(new HashMap(map));
        return new ProtobufAnnotation(i);
    }
}
