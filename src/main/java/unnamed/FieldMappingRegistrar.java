/*
 * Exposes a single shared Encoder instance. Its static initializer builds a four-level nested map
 * keyed by Option.class and passes it to UnmodifiableMaps.makeUnmodifiable without keeping the
 * result. encode ends every call by throwing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class FieldMappingRegistrar implements Encoder {
  public static final FieldMappingRegistrar INSTANCE = new FieldMappingRegistrar();

  static {
    // The innermost value is OptionFieldTag(1). Each enclosing single-entry map goes to
    // ImmutableMapFactory.create with 2, 3 and then 4.
    UnmodifiableMaps.makeUnmodifiable(
        MapUtils2.createSingleEntryMap(
            Option.class,
            ImmutableMapFactory.create(
                MapUtils2.createSingleEntryMap(
                    Option.class,
                    ImmutableMapFactory.create(
                        MapUtils2.createSingleEntryMap(
                            Option.class,
                            ImmutableMapFactory.create(
                                MapUtils2.createSingleEntryMap(
                                    Option.class, new OptionFieldTag(1)),
                                2)),
                        3)),
                4)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    // A null object leads to NullPointerException from throw null; any other object leads to
    // ClassCastException.
    if (obj == null) {
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
