package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Fallback encoder that fails for any type without a registered encoder. */
public final class UnsupportedTypeEncoder implements ObjectEncoder {
    @Override public final void encode(Object value, Object context) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // The context is cast first. A null value throws NullPointerException from getClass()
        // rather than this exception.
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
