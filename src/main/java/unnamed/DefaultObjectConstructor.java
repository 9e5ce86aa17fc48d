/*
 * Serves the shaded Gson object-construction interface by passing every construct() call to
 * ConstructorConstructor.h().
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

public final class DefaultObjectConstructor implements ObjectConstructor<Object>
{

    @Override
    public Object construct()
    {
        return ConstructorConstructor.h();
    }
}
