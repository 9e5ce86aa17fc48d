/*
 * Reports segmentation events: the constructor prepares r4e with the context and builds, from
 * r4e.a().c of the default EncodingConfig, a lazily created ProtoTransformer; report converts each
 * event's b() through ImageFormatMapper and passes it to that transformer.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzsv;

/** SegmentationReporter that sends events through a transport provider. */
public final class SegmentationLogger implements SegmentationReporter {
  public final ReportSink sink;
  public final LazyProvider transportProvider;

  public SegmentationLogger(Context context, ReportSink sink) {
    this.sink = sink;
    EncodingConfig encodingConfig = EncodingConfig.DEFAULT;
    r4e.b(context);
    ComponentRegistry newEvent = r4e.a().c(encodingConfig);
    if (EncodingConfig.SUPPORTED_ENCODINGS.contains(new n55("json"))) {
      new LazyProvider(new MlSdkProvider(newEvent));
    }
    this.transportProvider = new LazyProvider(new ProtoTransformer(newEvent));
  }

  @Override public void report(zzsv event) {
    // Throws if sink is null; the next line picks fromProto when event.zza() is non-zero, else
    // fromLegacy.
    this.sink.getClass();
    ((TransformTask) transportProvider.get()).transform(event.zza() != 0 ? ImageFormatMapper.fromProto(event.b()) : ImageFormatMapper.fromLegacy(event.b()));
  }
}
