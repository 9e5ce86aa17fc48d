/*
 * Client that requests one optional module feature through a module client and returns the outcome
 * as a task. The constructor also ensures one shared component exists, built on the application
 * context, using double-checked locking on a shared lock. fetchFeatures builds and submits the
 * request, then chains steps on the given executor: install handling, a failure listener, a no-op
 * step, and a final step that receives this client and the cancel token.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public final class FeaturesClient implements OptionalFeaturesApi {
   public final Context context;
   public final ExecutorService executor;
   public final int flags;
   public final ModuleClient client;

   public FeaturesClient(Context context, ExecutorService executor, int flags) {
      ModuleClient client = ModuleClientFactory.create(context);
      this.context = context;
      this.executor = executor;
      this.flags = flags;
      this.client = client;
      // create the shared component once, bound to the application context
      if (ComponentHolder.instance == null) {
         // The unlocked null check skips locking on later constructions; the second check inside
         // the lock stops two threads from both creating the component.
         Object lock = ComponentHolder.lock;
         synchronized (lock) {
            if (ComponentHolder.instance == null) {
               // Locking the same lock again is reentrant and adds no further exclusion.
               synchronized (lock) {
                  SharedComponent oldValue = ComponentHolder.instance;
                  Context clientApplication = context.getApplicationContext();
                  // Uses the given context when no application context is available.
                  if (clientApplication != null) {
                     context = clientApplication;
                  }

                  create: {
                     if (oldValue != null) {
                        if (oldValue.context == context) {
                           break create;
                        }
                        Iterator iterator = ComponentRegistrations.entries.values().iterator();
                        if (iterator.hasNext()) {
                           if (iterator.next() == null) {
                              throw null;
                           }
                           throw new ClassCastException();
                        }
                        ComponentState.clear();
                     }
                     DefaultComponentOptions options = new DefaultComponentOptions();
                     ComponentConfig config = new ComponentConfig();
                     config.options = options;
                     ComponentHolder.instance = new SharedComponent(context, config);
                     // Counts how many shared components have been created.
                     ComponentHolder.creationCount.incrementAndGet();
                  }
               }
            }
         }
      }
   }

   public final Task fetchFeatures(CancelToken cancellationToken) {
      ArrayList featureList = new ArrayList();
      featureList.add(Features.MODULE_FEATURE);
      // The list holds one feature, so the array has length one.
      Feature[] requestedFeatureList = (Feature[])featureList.toArray(new Feature[0]);
      TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
      OptionalFeatureProvider featureProvider = new OptionalFeatureProvider(requestedFeatureList);
      ModuleClient client = this.client;
      // The callback and the later continuation share one completion source, which links the
      // submitted request to the install result.
      InstallCallback callback = new InstallCallback(taskCompletionSource, client);
      ArrayList providers = new ArrayList();
      providers.add(featureProvider);
      Task task = client.submit(new ApiListRequest(providers, callback));
      InstallContinuation continuation = new InstallContinuation(requestedFeatureList, taskCompletionSource);
      ExecutorService executor = this.executor;
      // The steps run in order on the executor. The failure listener only observes errors, and
      // onSuccessTask runs the final step only if the earlier chain succeeded.
      Task featuresTask = task.continueWithTask(executor, continuation).addOnFailureListener(new ModuleFailureListener(requestedFeatureList)).continueWith(executor, NoOpContinuation.INSTANCE).onSuccessTask(executor, new FeatureResultContinuation(this, cancellationToken));
      return featuresTask;
   }

   @Override
   public final Feature[] getOptionalFeatures() {
      // Each call returns a new one-element array.
      return new Feature[]{Features.MODULE_FEATURE};
   }
}
