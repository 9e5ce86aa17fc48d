/*
 * Object constructor for the shaded Gson library that returns the result of
 * ConstructorConstructor.k() on each call.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

public final class ConstructorAdapter implements ObjectConstructor {
   @Override
   public final Object construct() {
      return ConstructorConstructor.k();
   }
}
