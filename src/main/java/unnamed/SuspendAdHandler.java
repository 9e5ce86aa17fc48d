/*
 * Declares one suspending handler that takes a k84 request and a continuation.
 */
package unnamed;

import ads_mobile_sdk.k84;
import kotlin.coroutines.jvm.internal.SuspendFunction;

public interface SuspendAdHandler extends SuspendFunction {
    Object handle(k84 request, Continuation2 continuation);
}
