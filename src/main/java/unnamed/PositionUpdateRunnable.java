package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Applies the latest value of a {@link PopupWindowController} and posts itself again when the
 * value changed while it was running.
 */
public final class PositionUpdateRunnable
    implements Runnable {

  /** The controller being updated. */
  public final PopupWindowController owner;

  public PositionUpdateRunnable(
      PopupWindowController owner) {

    this.owner = owner;
  }

  @Override
  public final void run() {
    PopupWindowController owner = this.owner;
    // Clear the posted flag first so an update requested from now on is posted again.
    AtomicBoolean posted = owner.updatePosted;
    posted.set(false);
    AtomicLong latest = owner.latestValue;
    long height = latest.get();
    if(owner.appliedValue != height) {
      owner.appliedValue = height;
      owner.applyValue();
    }
    // If the value changed meanwhile, post another update.
    if(latest.get() != height
        && posted.compareAndSet(false, true)
        && !owner.handler.post(owner.updateRunnable)) {
      posted.set(false);
    }
  }

}
