/*
 * Implements the AtomicHelper operations on future and waiter objects through
 * AtomicReferenceFieldUpdater instances passed to the constructor, one per field. The three CAS
 * methods swap the listeners, value or waiters field only if it still holds expect. The two lazy
 * setters write a waiter node's next and thread fields with lazySet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReflectiveAtomicHelper extends AtomicHelper {
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;
   public final AtomicReferenceFieldUpdater listenersUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public ReflectiveAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.listenersUpdater = listenersUpdater;
      this.valueUpdater = valueUpdater;
   }

   /**
    * Returns false only when the field holds something other than expect; a failed compareAndSet
    * while the field still reads expect is retried. casValue and casWaiters follow the same loop.
    */
   @Override
   public boolean casListeners(AbstractFutureBase future, ListenerNode expect, ListenerNode update) {
      while(!this.listenersUpdater.compareAndSet(future, expect, update)) {
         if(this.listenersUpdater.get(future) != expect) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean casValue(AbstractFutureBase future, Object expect, Object update) {
      while(!this.valueUpdater.compareAndSet(future, expect, update)) {
         if(this.valueUpdater.get(future) != expect) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean casWaiters(AbstractFutureBase future, WaiterNode expect, WaiterNode update) {
      while(!this.waitersUpdater.compareAndSet(future, expect, update)) {
         if(this.waitersUpdater.get(future) != expect) {
            return false;
         }
      }

      return true;
   }

   /**
    * lazySet gives an ordered write that may become visible to other threads later; it is cheaper
    * than a volatile set.
    */
   @Override
   public void lazySetNext(WaiterNode waiter, WaiterNode next) {
      this.nextUpdater.lazySet(waiter, next);
   }

   @Override
   public void lazySetThread(WaiterNode waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }
}
