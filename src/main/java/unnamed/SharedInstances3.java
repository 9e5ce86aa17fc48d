/*
 * Holds one SharedState, created when the class loads, in a static field.
 */
package unnamed;

public abstract class SharedInstances3 {
  public static final SharedState shared = new SharedState();
}
