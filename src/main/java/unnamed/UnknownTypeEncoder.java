package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fallback encoder that throws when no other encoder could be found for a given type.
 */
public final class UnknownTypeEncoder implements ObjectEncoder<Object> {

  /**
   * One shared instance, since the encoder holds no state.
   */
  public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

  @Override
  public void encode(Object o, ObjectEncoderContext ctx) {
    // getCanonicalName() returns null for anonymous and local classes; a null value throws
    // NullPointerException here instead.
    throw new EncodingException(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }
}
