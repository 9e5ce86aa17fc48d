/*
 * Encoder singleton whose encode never returns normally: a null object triggers a
 * NullPointerException through throw null, and any other object triggers a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

/** {@link Encoder} whose encode always throws. */
public final class ModelSpecEncoder implements Encoder {
  public static final ModelSpecEncoder INSTANCE = new ModelSpecEncoder();

  static {
    // This builds an annotation map nested with tags 2 through 7 around a protobuf annotation
    // numbered 1 and hands it to makeUnmodifiable; the result is not stored.
    UnmodifiableMaps.makeUnmodifiable(
        AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
        TagAnnotations.withTag(AnnotationMaps.mapOf(ProtobufAnnotation.class,
            new ProtobufAnnotationImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)));
  }

  @Override
  public void encode(Object obj, Object context) {
    if (obj == null) {
      ObjectEncoderContext ctx = (ObjectEncoderContext) context;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
