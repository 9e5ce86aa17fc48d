/*
 * Stateless shared encoder that writes a Map.Entry into an ObjectEncoderContext as two fields, its
 * key and then its value.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder2 implements Encoder {
    public static final MapEntryEncoder2 INSTANCE = new MapEntryEncoder2();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Arguments of any other type fail with ClassCastException before anything is written.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        Map.Entry entry = (Map.Entry) obj;
        objectEncoderContext.add(MapFieldDescriptors.KEY, entry.getKey());
        objectEncoderContext.add(MapFieldDescriptors.VALUE, entry.getValue());
    }
}
