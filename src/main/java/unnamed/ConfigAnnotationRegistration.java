/*
 * Singleton encoder whose static initializer assembles a ConfigAnnotation description by nesting
 * TypeBuilder.of and AnnotationTagger.create seven levels deep, then hands it to makeUnmodifiable.
 */
package unnamed;

public final class ConfigAnnotationRegistration implements Encoder {
  public static final ConfigAnnotationRegistration instance = new ConfigAnnotationRegistration();

  static {
    // Building runs inside out: the innermost TypeBuilder wraps ProtobufAnnotation(1), and each
    // enclosing AnnotationTagger.create adds the next tag, 2 up to 7, so reordering the arguments
    // changes which layer carries which tag.
    UnmodifiableMaps.makeUnmodifiable(
        TypeBuilder.of(ConfigAnnotation.class,
            AnnotationTagger.create(
                TypeBuilder.of(ConfigAnnotation.class,
                    AnnotationTagger.create(
                        TypeBuilder.of(ConfigAnnotation.class,
                            AnnotationTagger.create(
                                TypeBuilder.of(ConfigAnnotation.class,
                                    AnnotationTagger.create(
                                        TypeBuilder.of(ConfigAnnotation.class,
                                            AnnotationTagger.create(
                                                TypeBuilder.of(ConfigAnnotation.class,
                                                    AnnotationTagger.create(
                                                        TypeBuilder.of(ConfigAnnotation.class,
                                                            new ProtobufAnnotation(1)),
                                                        2)),
                                                3)),
                                        4)),
                                5)),
                        6)),
                7)));
  }

  @Override
  public void encode(Object obj, Object o) {
    // A null value produces a NullPointerException from throw null; any other value raises
    // ClassCastException.
    if (obj == null) {
      EncoderContext context = (EncoderContext) o;
      throw null;

    } else {
      throw new ClassCastException();
    }
  }

}
