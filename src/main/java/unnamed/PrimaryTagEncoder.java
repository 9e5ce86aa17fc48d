package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Encoder that registers the tag properties of {@link PrimaryTag} when the class is loaded.
 * Encoding a value is not supported and always throws.
 */
public final class PrimaryTagEncoder implements Encoder {

  public static final PrimaryTagEncoder INSTANCE = new PrimaryTagEncoder();

  static {
    Class<PrimaryTag> tagType = PrimaryTag.class;
    // Runs once, when the class is first initialized. INSTANCE is created before this block, since
    // static initializers run in textual order.
    TagRegistry.register(
        PrimaryTagMap.of(
            PrimaryTag.class,
            PrimaryTagWrapper.wrap(PrimaryTagMap.of(tagType, new PrimaryTagValue(1)), 2)));
  }

  @Override
  public final void bind(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
    }
    // Every non-null value is rejected, so this method never encodes anything.
    throw new ClassCastException();
  }
}
