/*
 * Supplier that calls its delegate once, caches the result and then swaps the delegate for the
 * DONE sentinel, so later calls only read the cached value.
 */
package unnamed;

public final class MemoizingSupplier2 implements ValueSupplier3 {
   public static final DoneSupplier DONE = new DoneSupplier();
   public Object value;
   public final Object lock = new Object();
   public volatile ValueSupplier3 delegate;

   public MemoizingSupplier2(ValueSupplier3 delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object get() {
      ValueSupplier3 current = this.delegate;
      DoneSupplier done = DONE;
      if (current != done) {
         Object lock = this.lock;
         synchronized(lock) {
            // The check is repeated under the lock so that concurrent first callers compute only
            // once. The value is written before the volatile delegate write that publishes it. If
            // the delegate throws, nothing changes and the next call retries.
            if (this.delegate != done) {
               this.value = this.delegate.get();
               this.delegate = done;
            }
         }
      }

      return this.value;
   }

   @Override
   public final String toString() {
      Object current = this.delegate;
      return new StringBuilder("Suppliers.memoize(").append(current == DONE ? "<supplier that returned " + this.value + ">" : current).append(")").toString();
   }
}
