/*
 * Runs a list of session validators in order and reports the first result whose code is nonzero.
 */
package unnamed;

import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeSessionCheck implements SessionValidator {
   public final ArrayList validators;

   public CompositeSessionCheck(ArrayList validators) {
      this.validators = validators;
   }

   /**
    * Validators after the first nonzero result are not called; an empty list, or one where every
    * validator returns 0, yields a new result with code 0.
    */
   public final ValidationResult validate(SessionConfiguration configuration) {
      Iterator iterator = this.validators.iterator();

      ValidationResult result;
      do {
         if (!iterator.hasNext()) {
            return new ValidationResult(0);
         }

         result = ((SessionValidator)iterator.next()).validate(configuration);
      } while(result.code == 0);

      return result;
   }
}
