package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncodedRecordEncoder5 implements ObjectEncoder {
  public static final EncodedRecordEncoder5 INSTANCE = new EncodedRecordEncoder5();

  static {
    ConfigSink.accept(
        RecordConfigNode.of(
            EncodedRecord.class,
            RecordConfigStep.tag(
                RecordConfigNode.of(
                    EncodedRecord.class,
                    RecordConfigStep.tag(
                        RecordConfigNode.of(EncodedRecord.class, new RecordConfigSeed(1)), 2)),
                3)));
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
