/*
 * Fallback object encoder that rejects every object by throwing an EncodingException naming its
 * canonical class name.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MissingEncoder implements ObjectEncoder {
   @Override
   public void encode(Object object, Object context) {
      ObjectEncoderContext c = (ObjectEncoderContext) context;
      // A null object throws NullPointerException here. Anonymous or local classes have no
      // canonical name, so the message then ends in null.
      throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
   }
}
