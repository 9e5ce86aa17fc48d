/*
 * Registration that adds itself to its host's registrations list while being constructed. The
 * constructor throws ListErrors.invalidElement for index 0 when the given list is not empty.
 */
package unnamed;

import java.util.ArrayList;

public final class Registration {
   public final RegistrationHost owner;
   public int index;
   public final ArrayList children = new ArrayList();
   public boolean attached;

   public Registration(RegistrationHost host, ArrayList arrayList) {
      if (arrayList.size() > 0) {
         throw ListErrors.invalidElement(0, arrayList);
      }

      if (arrayList.size() > 0) {
         throw ListErrors.invalidElement(0, arrayList);
      }

      ArrayList registrations = host.registrations;
      // Registration does not override equals, so contains compares by identity.
      if (!registrations.contains(this)) {
         registrations.add(this);
         int last = this.children.size() - 1;
         if (last >= 0) {
            throw ListErrors.invalidElement(last, this.children);
         }

         int lastAgain = this.children.size() - 1;
         if (lastAgain >= 0) {
            throw ListErrors.invalidElement(lastAgain, this.children);
         }
      }

      // The instance is already in host.registrations before owner is set here.
      this.owner = host;
   }
}
