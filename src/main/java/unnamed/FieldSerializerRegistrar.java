/*
 * Encoder singleton whose class initialiser builds a three-level map keyed by Option.class, with
 * FieldOptions(1) innermost and the outer levels created with 2 and 3, and makes it unmodifiable.
 * Its accept method throws NullPointerException for a null value and ClassCastException for any
 * other value.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldSerializerRegistrar implements Encoder {
  public static final FieldSerializerRegistrar INSTANCE = new FieldSerializerRegistrar();

  static {
    UnmodifiableMaps.makeUnmodifiable(MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(
            MapUtils2.createSingleEntryMap(Option.class, ImmutableMapFactory.create(
                    MapUtils2.createSingleEntryMap(Option.class, new FieldOptions(
                            1)), 2)), 3)));
  }

  @Override
  public final void accept(Object encodable, Object encoderCtx) {
    if (encodable == null) {
      // The context is cast before the throw, so a context of the wrong type raises
      // ClassCastException instead.
      final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderCtx;
      throw new NullPointerException();
    }
    throw new ClassCastException();
  }
}
