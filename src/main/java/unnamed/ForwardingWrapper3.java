/*
 * Pairs a callback with a ContextInvoker; when given another ForwardingWrapper3, it unwraps one
 * level so that wrappers do not stack.
 */
package unnamed;

public final class ForwardingWrapper3
    implements Callback2 {
  public final Callback2 unwrapped;
  public final ContextInvoker delegate;

  public ForwardingWrapper3(Callback2 callback, ContextInvoker executor) {
    // A null callback fails here with NullPointerException before anything is stored.
    callback.getClass();
    this.delegate = executor;

    if (callback instanceof ForwardingWrapper3) {
      ForwardingWrapper3 entry = (ForwardingWrapper3) callback;
      callback = entry.unwrapped;
    }
    this.unwrapped = callback;
  }
}
