/*
 * Firebase ObjectEncoder singleton that writes a MetricsRequest as four fields. Their descriptors,
 * built once at class load, carry Protobuf annotations with tags 1 to 4, and encode adds each
 * request field under its descriptor.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final FieldDescriptor windowField;
    public static final FieldDescriptor logSourceMetricsField;
    public static final FieldDescriptor globalMetricsField;
    public static final FieldDescriptor appNamespaceField;

    static {
        // Each descriptor gets an unmodifiable copy of a one-entry map from the Protobuf
        // annotation type to its instance: window is tag 1, logSourceMetrics 2, globalMetrics 3
        // and appNamespace 4.
        HashMap wt1 = AnnotationMaps.singleton(Protobuf.class, new ProtobufImpl(1));
        windowField = new FieldDescriptor("window", MapUtil.unmodifiableCopy(wt1));

        HashMap wt2 = AnnotationMaps.singleton(Protobuf.class, new ProtobufImpl(2));
        logSourceMetricsField = new FieldDescriptor("logSourceMetrics", MapUtil.unmodifiableCopy(wt2));

        HashMap wt3 = AnnotationMaps.singleton(Protobuf.class, new ProtobufImpl(3));
        globalMetricsField = new FieldDescriptor("globalMetrics", MapUtil.unmodifiableCopy(wt3));

        HashMap wt4 = AnnotationMaps.singleton(Protobuf.class, new ProtobufImpl(4));
        appNamespaceField = new FieldDescriptor("appNamespace", MapUtil.unmodifiableCopy(wt4));
    }

    @Override
    public final void encode(Object object, Object encoderContext) throws IOException {
        // The casts throw ClassCastException for anything but a MetricsRequest and an
        // ObjectEncoderContext.
        MetricsRequest request = (MetricsRequest) object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;

        // Fields are added in tag order, and any IOException from the context goes straight to the
        // caller.
        objectEncoderContext.add(windowField, request.window);
        objectEncoderContext.add(logSourceMetricsField, request.logSourceMetrics);
        objectEncoderContext.add(globalMetricsField, request.globalMetrics);
        objectEncoderContext.add(appNamespaceField, request.appNamespace);
    }
}
