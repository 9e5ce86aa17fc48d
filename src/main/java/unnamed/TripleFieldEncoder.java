/*
 * Registers a chained field descriptor for tags 1 to 3 when the class loads, and exposes one
 * shared instance. encode throws a NullPointerException for null through throw null, and a
 * ClassCastException for anything else.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class TripleFieldEncoder implements Encoder {
  public static final TripleFieldEncoder INSTANCE = new TripleFieldEncoder();

  // Builds the descriptors for the fields tagged 1 to 3.
  static {
    Class<ProtoFieldType> firstType = ProtoFieldType.class;
    Class<ProtoFieldType> secondType = ProtoFieldType.class;
    // The innermost descriptor holds value 1, and each withTag wraps it outward with tag 2, then
    // tag 3.
    Descriptors.register(ProtoDescriptorFactory.of(ProtoFieldType.class,
        ProtoTagSequence.withTag(ProtoDescriptorFactory.of(secondType,
            ProtoTagSequence.withTag(ProtoDescriptorFactory.of(firstType, new ProtoFieldValue(1)), 2)), 3)));
  }

  @Override
  public void encode(final Object obj, final Object userContext) {
    if (obj == null) {
      ObjectEncoderContext ctx = (ObjectEncoderContext)userContext;
      throw null;
    }
    throw new ClassCastException();
  }
}
