/*
 * On ON_DESTROY, removes the pending PlayerResumer from the handler so it cannot run after the
 * owner is gone. It then unregisters itself.
 */
package unnamed;

import android.os.Handler;
import androidx.lifecycle.LifecycleOwner;

public final class HandlerLifecycleObserver implements LifecycleEventListener {
  public final Handler handler;
  public final PlayerResumer removeTask;

  public HandlerLifecycleObserver(Handler handler, PlayerResumer removeTask) {
    this.handler = handler;
    this.removeTask = removeTask;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, ForegroundRequest event) {
    if (event == ForegroundRequest.ON_DESTROY) {
      handler.removeCallbacks(removeTask);
      // Unregistering ensures the observer receives no later events.
      source.getLifecycle().removeObserver(this);
    }
  }
}
