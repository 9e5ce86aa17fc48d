/*
 * Encodes a map entry as two fields, key then value, under ProtobufEncoder2's descriptors; value
 * must be a Map.Entry and context an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder4 implements Encoder {
	@Override
	public final void encode(Object value, Object context) throws IOException {
		Map.Entry entry = (Map.Entry)value;
		ObjectEncoderContext ctx2 = (ObjectEncoderContext)context;
		ctx2.add(ProtobufEncoder2.KEY_DESCRIPTOR, entry.getKey());
		ctx2.add(ProtobufEncoder2.VALUE_DESCRIPTOR, entry.getValue());
	}
}
