/*
 * Runnable that forwards both run and toString to a wrapped Runnable, so the wrapper prints as its
 * delegate does.
 */
package unnamed;

public final class RunnableWrapper implements Runnable {
  public final Runnable delegate;

  public RunnableWrapper(Runnable delegate) {this.delegate = delegate;}

  @Override
  public final void run() {
    delegate.run();
  }

  @Override
  public final String toString() {
      return delegate.toString();
  }
}
