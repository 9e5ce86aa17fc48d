/*
 * Holds two Callbacks and a Listener together as one immutable value.
 */
package unnamed;

public final class BindingSet {
  public final Callbacks first;
  public final Callbacks second;
  public final Listener callback;

  public BindingSet(Callbacks first, Callbacks second, Listener callback) {
    this.first = first;
    this.second = second;
    this.callback = callback;
  }
}
