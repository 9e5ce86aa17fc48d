/*
 * Function that null-checks its ads_mobile_sdk.ma3 argument through getClass and returns a new
 * AtomicInteger starting at 0 on each call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class CounterFactory implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        ((ads_mobile_sdk.ma3) obj).getClass();
        return new AtomicInteger(0);
    }
}
