package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtobufEncoder3 implements Encoder {
  public static final ProtobufEncoder3 INSTANCE = new ProtobufEncoder3();

  static {
    DescriptorFactory.create(ClassMapping.of(ProtobufTag.class, new ProtobufTagImpl(1)));
  }

  @Override
  public void encode(Object obj, Object ctx) {
    // Every call fails: a null value throws NullPointerException, any other value ClassCastException
    if (obj == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) ctx;
      throw null;
    }
    throw new ClassCastException();
  }
}
