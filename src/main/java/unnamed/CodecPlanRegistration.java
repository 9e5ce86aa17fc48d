/*
 * Singleton encoder whose static block builds three nested CodecPlan descriptors, tagged 2 and 3
 * around a base ConfigBuilder2(1), and passes the result to makeUnmodifiable; encode throws on
 * both null and non-null input.
 */
package unnamed;

public final class CodecPlanRegistration implements Encoder {
  public static final CodecPlanRegistration instance = new CodecPlanRegistration();

  static {
    UnmodifiableMaps.makeUnmodifiable(
        ClassBuilder.of(CodecPlan.class,
            ConfigRegistry.withTag(
                ClassBuilder.of(CodecPlan.class,
                    ConfigRegistry.withTag(
                        ClassBuilder.of(CodecPlan.class, new ConfigBuilder2(1)), 2)), 3)));
  }

  @Override
  public void encode(Object obj, Object o) {
    if (obj == null) {
      EncoderContext context = (EncoderContext) o;
      throw null;

    } else {
      throw new ClassCastException();
    }
  }

}
