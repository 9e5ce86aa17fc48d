/*
 * Value object that wraps prequest data; its equality, hash code and text all come from that
 * prequest alone.
 */
package unnamed;

public final class ExternalPrivacyContextImpl extends PrivacyContext {
   public final PrequestData prequest;

   public ExternalPrivacyContextImpl(PrequestData prequest) {
      this.prequest = prequest;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PrivacyContext) {
         PrequestData otherPrequest = ((ExternalPrivacyContextImpl)other).prequest;
         return this.prequest.equals(otherPrequest);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // XORs the prequest hash with 1000003, so equal prequests give equal hash codes, as equals
      // requires.
      return 1000003 ^ this.prequest.hashCode();
   }

   @Override
   public final String toString() {
      // String.valueOf prints a null prequest as null instead of throwing.
      String prequestText = String.valueOf(this.prequest);
      return "ExternalPrivacyContext{prequest=" + prequestText + "}";
   }
}
