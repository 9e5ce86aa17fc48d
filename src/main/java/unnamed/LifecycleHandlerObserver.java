package unnamed;

import android.os.Handler;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that removes a callback from a {@link Handler} when the
 * observed {@link LifecycleOwner} is destroyed, and then unregisters itself.
 */
public final class LifecycleHandlerObserver implements LifecycleObserver {
  public final Handler handler;
  public final Callback callback;

  /**
   * Constructs an observer that will remove the finisher from
   * handler when the lifecycle owner is destroyed.
   */
  public LifecycleHandlerObserver(Handler handler, Callback finisher) {
    this.handler = handler;
    this.callback = finisher;
  }

  @Override
  public final void onStateChanged(LifecycleOwner lifecycleOwner,
                                   LifecycleEvent lifecycleEvent) {
    if(lifecycleEvent == LifecycleEvent.ON_DESTROY) {
      handler.removeCallbacks(callback);
      lifecycleOwner.getLifecycle().removeObserver(this);
    }
  }
}
