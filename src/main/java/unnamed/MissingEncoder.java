package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MissingEncoder implements Encoder {
   @Override
   public void encode(Object object, Object context) {
      ObjectEncoderContext c = (ObjectEncoderContext) context;
      throw new ConfigurationException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
   }
}
