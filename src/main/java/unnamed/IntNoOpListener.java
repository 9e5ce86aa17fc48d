/*
 * Accepts integer events and does nothing with them.
 */
package unnamed;

public final class IntNoOpListener implements IntCallback {
  @Override
  public final void onEvent(int event) {
    // no-op
  }
}
