/*
 * Owns a listener set and an HttpConnectionHelper built with that same set, so listeners added
 * here are visible to the helper. flushIfPending calls the helper's scheduleConnection with 0, and
 * only when at least one listener is registered.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;

public final class DeliveryScheduler {
  /**
   * Copy-on-write, so iterating the set does not conflict with concurrent adds or removes.
   */
  public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
  public final HttpConnectionHelper scheduler;

  public DeliveryScheduler(
      InstanceFactory instanceFactory,
      SubscriptionListenerFactory subscriptionListenerFactory,
      FetchClient fetchClient,
      FetchExecutors executors,
      Context context,
      MetadataStore scheduledExecutorService,
      ScheduledExecutorService stream) {
    this.scheduler = new HttpConnectionHelper(
        instanceFactory,
        subscriptionListenerFactory,
        fetchClient,
        executors,
        context,
        listeners,
        scheduledExecutorService,
        stream);
  }

  public final synchronized void flushIfPending() {
    if (!listeners.isEmpty()) {
      scheduler.scheduleConnection(0L);
    }
  }
}
