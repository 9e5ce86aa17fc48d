/*
 * Hands out one TopicHandle per name, creating it on first request under the lock so two callers
 * cannot create two handles for the same name. Every handle shares the one queue.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class TopicRegistry implements TopicSource {
   public final ConcurrentHashMap topics = new ConcurrentHashMap();
   public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
   /**
    * Read only when a handle is created, so changing it later does not reach existing handles.
    */
   public volatile boolean active = false;

   @Override
   public final synchronized Logger2 getTopic(String name) {
      TopicHandle h = (TopicHandle)this.topics.get(name);
      if (h == null) {
         h = new TopicHandle(name, this.queue, this.active);
         this.topics.put(name, h);
      }

      return h;
   }
}
