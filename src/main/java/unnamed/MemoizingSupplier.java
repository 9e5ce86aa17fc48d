/*
 * Computes a value once from a delegate Supplier, then returns the cached result. A null delegate
 * marks the value as computed; a delegate that throws stays in place for the next call.
 */
package unnamed;

public final class MemoizingSupplier implements Supplier {
   public Object cachedValue;
   public volatile Supplier delegate;
   public final SimpleLock lock;

   public MemoizingSupplier() {
      EmptySupplier initial = EmptySupplier.INSTANCE;
      this.lock = new SimpleLock();
      this.delegate = initial;
   }

   public final String toString() {
      Object current = this.delegate;
      String description;
      if(current == null) {
         String valueText = String.valueOf(this.cachedValue);
         int valueLength = valueText.length();
         // 25 is the length of "<supplier that returned " plus the closing '>'. Likewise, 19 below
         // covers "Suppliers.memoize(" and ')'.
         StringBuilder builder = new StringBuilder(valueLength + 25);
         builder.append("<supplier that returned ").append(valueText).append('>');
         description = builder.toString();
      } else {
         description = current.toString();
      }

      int descriptionLength = description.length();
      StringBuilder result = new StringBuilder(descriptionLength + 19);
      result.append("Suppliers.memoize(").append(description).append(')');
      return result.toString();
   }

   /**
    * Double-checked locking: delegate is re-read under the lock so that only one thread calls it.
    * Because delegate is volatile and is nulled after cachedValue is stored, a thread that sees
    * null also sees the value.
    */
   public final Object get() {
      if(this.delegate != null) {
         SimpleLock currentLock = this.lock;
         synchronized(currentLock) {
            if(this.delegate != null) {
               this.cachedValue = this.delegate.get();
               this.delegate = null;
            }
         }
      }

      return this.cachedValue;
   }
}
