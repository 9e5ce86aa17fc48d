/*
 * Holds one shared DefaultInstance, an InstanceBase subclass that adds no members.
 */
package unnamed;

public final class DefaultInstance extends InstanceBase {
  public static final DefaultInstance INSTANCE = new DefaultInstance();

}
