/*
 * Value type that wraps an int torch mode.
 */
package unnamed;

public final class TorchModeState {
   public final int value;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         // Equality depends only on value, and hashCode uses the same int, so the two stay
         // consistent.
         return other instanceof TorchModeState ? this.value == ((TorchModeState)other).value : false;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      // Text is built from the "TorchMode(value=" prefix, the value and the ")" suffix.
      return StringFormatUtils.format(this.value, "TorchMode(value=", ")");
   }

   public TorchModeState(int value) {
      this.value = value;
   }
}
