/*
 * Singleton Firebase ObjectEncoder that rejects every object: encode always throws
 * EncodingException with the object's canonical class name, such as "Couldn't find encoder for
 * type java.lang.String". A class with no canonical name appears as "null", and a null obj fails
 * at getClass with NullPointerException.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UnsupportedEncoder2 implements ObjectEncoder {
    public static final UnsupportedEncoder2 INSTANCE = new UnsupportedEncoder2();

    @Override
    public final void encode(Object obj, Object encoderContext) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        Class cls = obj.getClass();
        String prefix = "Couldn't find encoder for type ";
        String message = prefix.concat(String.valueOf(cls.getCanonicalName()));
        throw new EncodingException(message);
    }
}
