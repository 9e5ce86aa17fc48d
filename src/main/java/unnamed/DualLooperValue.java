/*
 * Keeps one value in two copies, each read from its own looper thread. get returns pendingValue on
 * the primary looper and currentValue on the secondary looper, and fails its state check on any
 * other thread. setAndPost updates pendingValue at once and queues a ValueUpdateTask on the
 * secondary handler. setValue swaps currentValue and notifies the listener only when the value
 * actually changes.
 */
package unnamed;

import android.os.Looper;

public final class DualLooperValue {
  public Object currentValue;
  public Object pendingValue;
  public final ValueChangeListener listener;
  public int count;
  public final LooperHandler primaryHandler;
  public final LooperHandler secondaryHandler;

  public DualLooperValue(
      Object initialValue,
      Looper primaryLooper,
      Looper secondaryLooper,
      Constants2 clock,
      ValueChangeListener listener
  ) {
    HandlerClock handlerClock = (HandlerClock) clock;
    this.primaryHandler = handlerClock.createHandler(primaryLooper, null);
    this.secondaryHandler = handlerClock.createHandler(secondaryLooper, null);
    this.currentValue = initialValue;
    this.pendingValue = initialValue;
    this.listener = listener;
  }

  /**
   * oldValue must be non-null, because equals is called on it; setting an equal value updates the
   * field but sends no callback.
   */
  public final void setValue(Object newValue) {
    Object oldValue = this.currentValue;
    this.currentValue = newValue;
    if (!oldValue.equals(newValue)) {
      this.listener.onValueChanged(oldValue, newValue);
    }
  }

  public final Object get() {
    Looper looper = Looper.myLooper();
    if (looper == this.secondaryHandler.handler.getLooper()) {
      return this.currentValue;
    }
    // Reached only off the secondary looper; any thread that is neither looper fails this check.
    StateChecks.checkState(looper == this.primaryHandler.handler.getLooper());
    return this.pendingValue;
  }

  /**
   * Drops the message silently when the primary looper's thread is no longer alive.
   */
  public final void post(Runnable playerMessage) {
    // Skip posting once the target thread has finished.
    if (!this.primaryHandler.handler.getLooper().getThread().isAlive()) {
      return;
    }
    this.primaryHandler.post(playerMessage);
  }

  public final void setAndPost(Object newValue) {
    // Set before the liveness check, so pendingValue changes even when the update task is never
    // posted.
    this.pendingValue = newValue;
    ValueUpdateTask updateTask = new ValueUpdateTask(this, newValue);
    if (!this.secondaryHandler.handler.getLooper().getThread().isAlive()) {
      return;
    }
    this.secondaryHandler.post(updateTask);
  }
}
