package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder3 implements ValueEncoder {
    public static final MapEntryEncoder3 INSTANCE = new MapEntryEncoder3();

    @Override // unnamed.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // Writes the key field first, then the value field. Both are passed to add exactly as
        // stored.
        encoderContext.add(FieldDescriptors.KEY, entry.getKey());
        encoderContext.add(FieldDescriptors.VALUE, entry.getValue());
    }
}
