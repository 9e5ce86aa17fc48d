/*
 * Object constructor for Gson's shaded internals that keeps no state; every construct call returns
 * the result of the static ConstructorConstructor.b().
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

public final class GsonConstructor implements ObjectConstructor<Object> {
    @Override // com.nimbusds.jose.shaded.gson.internal.ObjectConstructor
    public final Object construct() {
        return ConstructorConstructor.b();
    }
}
