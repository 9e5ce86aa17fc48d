package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricRecordEncoder3 implements ObjectEncoder {
  public static final MetricRecordEncoder3 INSTANCE = new MetricRecordEncoder3();

  static {
    ConfigSink.accept(
        MetricConfigNode.of(
            MetricRecord.class,
            MetricConfigStep.tag(
                MetricConfigNode.of(
                    MetricRecord.class,
                    MetricConfigStep.tag(
                        MetricConfigNode.of(
                            MetricRecord.class,
                            MetricConfigStep.tag(
                                MetricConfigNode.of(
                                    MetricRecord.class,
                                    MetricConfigStep.tag(
                                        MetricConfigNode.of(
                                            MetricRecord.class,
                                            MetricConfigStep.tag(
                                                MetricConfigNode.of(
                                                    MetricRecord.class, new MetricConfigSeed(1)),
                                                2)),
                                        3)),
                                4)),
                        5)),
                6)));
  }

  // No value can be encoded: null ends in a NullPointerException, anything else in a
  // ClassCastException.
  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      ObjectEncoderContext context = (ObjectEncoderContext) obj2;
      throw null;
    }
    throw new ClassCastException();
  }
}
