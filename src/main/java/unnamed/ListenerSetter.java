/*
 * Stores each accepted StateListener on the target, replacing the previous one.
 */
package unnamed;

public final class ListenerSetter implements ListenerSink {
  public final ListenerHost target;

  public ListenerSetter(ListenerHost target) {
    this.target = target;
  }

  @Override
  public void accept(StateListener listener) {
    target.listener = listener;
  }
}
