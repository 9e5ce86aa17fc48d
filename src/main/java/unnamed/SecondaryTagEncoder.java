/*
 * Class initialisation registers a tag map for SecondaryTag, built by nesting maps and wrappers
 * three deep around an innermost value of 1, with wrap arguments 2, 3 and 4 from inside out.
 * encode only delegates to bind, which throws for every input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder that registers the tag properties of {@link SecondaryTag} when the class is loaded.
 * Encoding a value is not supported and always throws.
 */
public final class SecondaryTagEncoder implements Encoder {

  public static final SecondaryTagEncoder INSTANCE = new SecondaryTagEncoder();

  static {
    Class<SecondaryTag> innerType = SecondaryTag.class;
    Class<SecondaryTag> middleType = SecondaryTag.class;
    Class<SecondaryTag> outerType = SecondaryTag.class;
    // All three Class locals are SecondaryTag, so every nested map is keyed by that same class.
    TagRegistry.register(
        SecondaryTagMap.of(
            SecondaryTag.class,
            SecondaryTagWrapper.wrap(
                SecondaryTagMap.of(
                    outerType,
                    SecondaryTagWrapper.wrap(
                        SecondaryTagMap.of(
                            middleType,
                            SecondaryTagWrapper.wrap(
                                SecondaryTagMap.of(innerType, new SecondaryTagValue(1)), 2)),
                        3)),
                4)));
  }

  @Override
  public final void encode(Object value, Object context) {
    bind(value, context);
  }

  public final void bind(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      // A null value raises a NullPointerException through throw null; any other value raises
      // ClassCastException.
      throw null;
    }
    throw new ClassCastException();
  }
}
