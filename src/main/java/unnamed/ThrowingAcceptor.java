/*
 * Shared encoder whose accept never returns normally. A null first argument ends in throw null,
 * which raises a NullPointerException; any other value raises ClassCastException.
 */
package unnamed;

/** Encoder that always throws. */
public final class ThrowingAcceptor implements ValueEncoder {
  public static final ThrowingAcceptor INSTANCE = new ThrowingAcceptor();

  static {
    // Runs once when the class initializes, registering an annotation chain for CodecPlan with
    // ConfigSink.
    Class<CodecPlan> planClass = CodecPlan.class;
    ConfigSink.register(
        ConfigRegistry.annotate(
            CodecPlan.class,
            ConfigTags.tag(ConfigRegistry.annotate(planClass, new ConfigEntry(1)), 2)));
  }

  @Override
  public final void accept(Object unused, Object ignored) {
    if (unused == null) {
      EncoderContext context = (EncoderContext) ignored;
      throw null;
    }
    throw new ClassCastException();
  }
}
