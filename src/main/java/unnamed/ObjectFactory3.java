/*
 * Gson object constructor whose construct() returns whatever ConstructorConstructor.p() returns.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

public final class ObjectFactory3 implements ObjectConstructor {
    public final Object construct() {
        return ConstructorConstructor.p();
    }
}
