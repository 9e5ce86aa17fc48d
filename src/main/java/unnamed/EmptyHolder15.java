/*
 * Holds one shared instance of a class with no state or behaviour of its own.
 */
package unnamed;

public final class EmptyHolder15 {
  public static final EmptyHolder15 instance = new EmptyHolder15();
}
