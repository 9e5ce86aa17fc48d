/*
 * Holds one GlobalState, created at class load and shared through a static field.
 */
package unnamed;

public abstract class Globals {
  public static final GlobalState shared = new GlobalState();
}
