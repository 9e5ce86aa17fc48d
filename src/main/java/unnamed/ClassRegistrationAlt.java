/*
 * A singleton encoder whose static initializer makes an unmodifiable single-entry map from
 * StatusMessage to field option 1. encode throws on every input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistrationAlt implements Encoder {
  public static final ClassRegistrationAlt INSTANCE;

  static {
    INSTANCE = new ClassRegistrationAlt();
    UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(StatusMessage.class, new MessageFieldOptions(1)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
