/*
 * A stateless class shared through its INSTANCE field.
 */
package unnamed;

public final class EmptyHolder16 {
  public EmptyHolder16() {}

  public static final EmptyHolder16 INSTANCE = new EmptyHolder16();
}
