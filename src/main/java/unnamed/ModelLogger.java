/*
 * Rate-limited ML Kit event logging for one model type. The constructor captures app identity,
 * starts two background tasks for instance ids and looks up a module version in moduleNames, using
 * -1 for unknown types. log() lets each event type through at most once per 30 s of elapsed time.
 * It builds the payload on the calling thread and hands it, with the instance id, to the worker
 * executor. percentile picks a nearest-rank value from a sorted list.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class ModelLogger {

  public static final ModuleNameMap moduleNames;

  public static ModuleInfoHolder moduleInfo;
  public final String packageName;
  public final String appVersion;
  public final String modelType;
  public final ClientConfig clientConfig;
  public final SharedPrefManager sharedPrefManager;
  public final HashMap lastLogTimes = new HashMap();

  public final int moduleVersion;
  public final HashMap cache = new HashMap();
  public final Task instanceIdTask;
  public final Task sdkInstanceIdTask;

  public ModelLogger(Context context, SharedPrefManager sharedPrefManager, ClientConfig config, String modelType) {
    this.packageName = context.getPackageName();
    this.appVersion = CommonUtils.getAppVersion(context);
    this.sharedPrefManager = sharedPrefManager;
    this.clientConfig = config;
    LoggingSetup.init();
    this.modelType = modelType;
    // Both id tasks run asynchronously, so the constructor never waits for them; log uses a
    // fallback id until instanceIdTask succeeds.
    this.instanceIdTask = MLTaskExecutor.getInstance().scheduleCallable(new InstanceIdLoader(this));
    this.sdkInstanceIdTask = MLTaskExecutor.getInstance().scheduleCallable(sharedPrefManager::getMlSdkInstanceId);
    ModuleNameMap names = moduleNames;
    if (names.containsKey(modelType)) {
      // Only model types listed in moduleNames get a real version lookup.
      this.moduleVersion = ModuleLoader.getModuleVersion(context, (String) names.get(modelType), false);
      return;
    }
    this.moduleVersion = -1;
  }

  static {
    // Alternating keys and values: model type, then the module that provides it.
    Object[] entries = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
    moduleNames = new ModuleNameMap(entries);
  }

  public static long percentile(ArrayList sortedList, double percentile) {
    // Nearest rank: rank = ceil(p / 100 * n), read at index rank - 1, clamped to 0. With n = 10
    // and p = 90, rank 9 reads index 8, and p = 0 reads index 0. The list must be non-empty and
    // hold Long values.
    int rank = (int) Math.ceil(percentile / 100.0d * sortedList.size());
    return (Long) sortedList.get(Math.max(rank - 1, 0));
  }

  public final void log(ProtoProvider provider, LogEventType eventType) {
    long currentTime = SystemClock.elapsedRealtime();
    if (shouldLog(eventType, currentTime)) {
      // The time is stored before provide() runs, so a provider that throws still suppresses that
      // event type for the next 30 s.
      this.lastLogTimes.put(eventType, currentTime);
      ProtoResult result = provider.provide();
      String instanceId = getInstanceIdOrDefault();
      MLTaskExecutor.workerThreadExecutor().execute(new SdkInfoRunnable(this, result, eventType, instanceId));
    }
  }

  /**
   * Does not block: isSuccessful is false while the task is pending or has failed, and both cases
   * use the resolver's default id.
   */
  public final String getInstanceIdOrDefault() {
    if (this.instanceIdTask.isSuccessful()) {
      return (String) this.instanceIdTask.getResult();
    }
    return ModelIdResolver.DEFAULT.resolve(this.modelType);
  }

  public final boolean shouldLog(LogEventType eventType, long currentTime) {
    // More than 30000 ms must pass, so a gap of exactly 30000 is still rejected; the first event
    // of a type always passes.
    return lastLogTimes.get(eventType) == null || currentTime - (Long) lastLogTimes.get(eventType) > 30000;
  }
}
