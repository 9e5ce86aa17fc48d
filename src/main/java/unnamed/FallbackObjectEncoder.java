package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FallbackObjectEncoder implements ObjectEncoder {


    @Override
    public final void encode(Object value, Object context) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw new MissingEncoderException("Couldn't find encoder for type ".concat(String.valueOf(value.getClass().getCanonicalName())));
    }
}
