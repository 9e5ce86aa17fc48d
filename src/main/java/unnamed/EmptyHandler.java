/*
 * An EventHandler with no members of its own.
 */
package unnamed;

public final class EmptyHandler implements EventHandler {
  public EmptyHandler() {}
}
