/*
 * A Kotlin no-argument function that returns the shared UnitObject instance every time it is
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class UnitSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return UnitObject.INSTANCE;
    }
}
