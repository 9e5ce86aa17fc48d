/*
 * Holds one shared instance. Loading the class builds three single-entry maps nested inside one
 * another, each keyed by the Option class.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProcessorRegistrar2 implements Encoder {

  public static final ProcessorRegistrar2 INSTANCE = new ProcessorRegistrar2();

  static {
    Class<Option> clazz;
    Class<Option> clazz2;
    Class<Option> clazz3;
    clazz = Option.class;
    clazz2 = Option.class;
    clazz3 = Option.class;
    // Innermost first: Option maps to FieldOptions(1). That map passes through
    // ImmutableMapFactory.create with 2 and becomes the next map's value. The result passes
    // through create with 3, and the outermost map is passed to UnmodifiableMaps.wrap.
    UnmodifiableMaps.wrap(MapUtils2.createSingleEntryMap(clazz3, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(clazz2, ImmutableMapFactory.create(MapUtils2.createSingleEntryMap(clazz, new FieldOptions(1)), 2)),3)));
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
