/*
 * Encodes a segmentation options object through Firebase's ObjectEncoderContext: three
 * FieldDescriptors are built once in the static block, each tagged with an Option annotation
 * holding the number 1, 2 or 3, and encode writes the options' three values against them.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzqu;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.HashMap;

public final class SegmentationOptionsEncoder implements Encoder {

    public static final SegmentationOptionsEncoder INSTANCE = new SegmentationOptionsEncoder();

    public static final FieldDescriptor detectorModeField;

    public static final FieldDescriptor streamModeSmoothingRatioField;

    public static final FieldDescriptor rawSizeMaskEnabledField;

    static {
        // Each descriptor gets an immutable annotation map; the numbers 1 to 3 distinguish the
        // three fields.
        HashMap map = AnnotationMaps.of(Option.class, new OptionValue(1));
        detectorModeField = new FieldDescriptor("detectorMode", Collections2.immutable(map));

        HashMap map2 = AnnotationMaps.of(Option.class, new OptionValue(2));
        streamModeSmoothingRatioField = new FieldDescriptor("streamModeSmoothingRatio", Collections2.immutable(map2));

        HashMap map3 = AnnotationMaps.of(Option.class, new OptionValue(3));
        rawSizeMaskEnabledField = new FieldDescriptor("rawSizeMaskEnabled", Collections2.immutable(map3));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Any other argument type fails here with ClassCastException.
        zzqu options = (zzqu) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Values a, b and c go to detector mode, smoothing ratio and raw-size mask in that order;
        // swapping them would mislabel the output.
        objectEncoderContext.add(detectorModeField, options.a);
        objectEncoderContext.add(streamModeSmoothingRatioField, options.b);
        objectEncoderContext.add(rawSizeMaskEnabledField, options.c);
    }
}
