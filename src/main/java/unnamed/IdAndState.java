/*
 * Mutable pair of a string id and a vef state with value equality: ids are compared through w77.a
 * and states by identity.
 */
package unnamed;

public final class IdAndState {
   public String stateId;
   public vef state;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IdAndState)) {
         return false;
      } else {
         IdAndState that = (IdAndState)other;
         if (!w77.a(stateId, that.stateId)) {
            return false;
         } else {
            return this.state == that.state;
         }
      }
   }

   @Override
   public int hashCode() {
      // Both fields must be non-null here because each one is dereferenced for its hash code.
      return state.hashCode() + stateId.hashCode() * 31;
   }

   @Override
   public String toString() {
      return "IdAndState(id=" + stateId + ", state=" + state + ")";
   }
}
