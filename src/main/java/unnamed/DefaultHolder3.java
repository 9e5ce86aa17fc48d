/*
 * Publishes Holder3.INSTANCE as Default after resolving the Defaults5 class name during static
 * initialisation.
 */
package unnamed;

public final class DefaultHolder3 {
  public static final DefaultHolder3 Instance = new DefaultHolder3();
  public static final Holder3 Default;

  static {
    TypeReflection.classOf(Defaults5.class).getName();
    Default = Holder3.INSTANCE;
  }
}
