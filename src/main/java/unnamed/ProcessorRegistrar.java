/*
 * Holds one shared instance. Loading the class builds a map keyed by ConfigAnnotation, with a
 * ProtobufAnnotation created from 1 as the value, and passes it to UnmodifiableMaps.wrap.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProcessorRegistrar implements Encoder {

  public static final ProcessorRegistrar INSTANCE = new ProcessorRegistrar();

  static {
    Class<ConfigAnnotation> clazz = ConfigAnnotation.class;
    UnmodifiableMaps.wrap(TypeBuilder.create(clazz, new ProtobufAnnotation(1)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
