/*
 * A suspend-function contract whose single abstract invoke takes a response, a loader callback,
 * request info and a continuation; fallback returns UnitObject.INSTANCE unless overridden.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendFunction;

// Suspending function interface
public interface SuspendHandler extends SuspendFunction{
    // Default behavior - no-op
    public default Object fallback(ads_mobile_sdk.m21 failure, AdResponseInfo adRequestInfo, Continuation2 continuation) {
        return UnitObject.INSTANCE;
    }

    public abstract Object invoke(ads_mobile_sdk.ik3 response, ads_mobile_sdk.l2 adLoaderCallback, AdResponseInfo adRequestInfo, Continuation2 continuation);
}
