/*
 * Keeps a state value under a lock and tells listeners about each change through the task
 * executor's executor. Subclasses supply startTracking and stopTracking. The initial value is read
 * once from the sticky battery broadcast. updateState compares the new value with the stored one,
 * so repeating an equal state does not notify again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds a state value and notifies its listeners when it changes; the initial
 * state is the battery charging status from the BATTERY_CHANGED broadcast.
 */
public abstract class BroadcastStateTracker {
  public Object mCurrentState;
  public final TaskExecutor mTaskExecutor;
  public final Context mAppContext;
  public final Object mLock;
  public final LinkedHashSet mListeners;

  public BroadcastStateTracker(Context context,
      TaskExecutor taskExecutor) {
    mTaskExecutor = taskExecutor;
    mAppContext = context.getApplicationContext();
    mLock = new Object();
    mListeners = new LinkedHashSet<>();
  }

  public abstract void startTracking();

  public abstract void stopTracking();

  public Object getInitialState() {
    final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // A null receiver only reads the last sticky BATTERY_CHANGED intent and registers nothing. The
    // call can return null, and then the result stays false.
    final Intent intent = mAppContext.registerReceiver(null, filter);
    Boolean isPlugged = Boolean.FALSE;
    if (intent == null) {
      Logger.get()
          .debug(
              BatteryChargingLog.TAG,
              "getInitialState - null intent received");
    } else {
      // A missing status extra gives -1, which is neither charging nor full, so the result is
      // false; for example, a FULL status gives true.
      final int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      isPlugged = (state == BatteryManager.BATTERY_STATUS_CHARGING
          || state == BatteryManager.BATTERY_STATUS_FULL);
    }
    return isPlugged;
  }

  public final void updateState(Object state) {
    synchronized (mLock) {
      Object previousState = mCurrentState;
      // The stored state starts null, so the first update always counts as a change and notifies.
      if (previousState == null || !previousState.equals(state)) {
        mCurrentState = state;

        // The listener set is read while the lock is held, and notification is handed to the
        // executor instead of running here.
        List listenersList = ListUtils.toList(mListeners);
        mTaskExecutor.executor.execute(
            new ListenerNotifyTask2(
                listenersList,
                    this));
      }
    }
  }
}
