/*
 * Encodes nothing: encode always throws an EncodingException naming the value's canonical class
 * name, after first casting the context.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FallbackObjectEncoder implements ObjectEncoder {


    @Override
    public final void encode(Object value, Object context) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw new EncodingException("Couldn't find encoder for type ".concat(String.valueOf(value.getClass().getCanonicalName())));
    }
}
