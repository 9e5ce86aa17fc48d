/*
 * Shared encoder that writes a Map.Entry as two fields, key then value, into a Firebase
 * ObjectEncoderContext. Any other object or context type fails its cast.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {

    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(MapEntryFields.KEY_FIELD, entry.getKey());
        objectEncoderContext.add(MapEntryFields.VALUE_FIELD, entry.getValue());
    }
}
