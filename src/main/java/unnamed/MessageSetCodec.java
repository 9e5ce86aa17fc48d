/*
 * Singleton encoder. Loading the class registers a configuration for CodecPlan that wraps a
 * ConfigBuilder2(1) entry at index 2.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class MessageSetCodec implements Encoder {
  public static final MessageSetCodec INSTANCE = new MessageSetCodec();

  static {
    Class<CodecPlan> c = CodecPlan.class;
    ConfigRegistry.register(
        ClassBuilder.of(CodecPlan.class, IndexedConfig.wrap(ClassBuilder.of(c, new ConfigBuilder2(1)), 2)));
  }

  /**
   * accept never returns: a null object throws NullPointerException through throw null, and any
   * other object throws ClassCastException.
   */
  @Override
  public final void accept(Object o, Object eOut) {
    if (o == null) {
      ObjectEncoderContext oc = (ObjectEncoderContext) eOut;
      throw null;
    }
    throw new ClassCastException();
  }
}
