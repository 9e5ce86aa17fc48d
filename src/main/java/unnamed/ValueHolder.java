/*
 * Immutable holder for a single Payload reference.
 */
package unnamed;

public final class ValueHolder {
   public final Payload value;

   public ValueHolder(Payload v) {
      this.value = v;
   }
}
