/*
 * Writes a ModelInfo into a Firebase ObjectEncoderContext as three fields, tagged with protobuf
 * numbers 1, 2 and 3. The descriptors are built once when the class loads and are reused by every
 * encode call made through the shared INSTANCE.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

/** {@link Encoder} for {@link ModelInfo}. */
public final class ModelInfoEncoder implements Encoder {
  public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

  public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR =
      new FieldDescriptor("modelType", PropertyMaps.copyOf(
          AnnotationMaps.mapOf(ProtobufAnnotation.class, new ProtobufAnnotationImpl(1))));
  public static final FieldDescriptor IS_DOWNLOADED_DESCRIPTOR =
      new FieldDescriptor("isDownloaded", PropertyMaps.copyOf(
          AnnotationMaps.mapOf(ProtobufAnnotation.class, new ProtobufAnnotationImpl(2))));
  public static final FieldDescriptor MODEL_NAME_DESCRIPTOR =
      new FieldDescriptor("modelName", PropertyMaps.copyOf(
          AnnotationMaps.mapOf(ProtobufAnnotation.class, new ProtobufAnnotationImpl(3))));

  @Override
  public void encode(Object obj, Object context) throws IOException {
    // Passing anything other than a ModelInfo and an ObjectEncoderContext fails here with a
    // ClassCastException.
    ModelInfo modelInfo = (ModelInfo) obj;
    ObjectEncoderContext ctx = (ObjectEncoderContext) context;
    ctx.add(MODEL_TYPE_DESCRIPTOR, modelInfo.modelType);
    ctx.add(IS_DOWNLOADED_DESCRIPTOR, modelInfo.isDownloaded);
    // modelName is always written as null, whatever the ModelInfo holds.
    ctx.add(MODEL_NAME_DESCRIPTOR, null);
  }
}
