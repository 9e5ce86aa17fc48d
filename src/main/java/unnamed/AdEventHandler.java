/*
 * Contract for receiving ad events through continuation-style calls; every implementer must handle
 * an event together with its session.
 */
package unnamed;

import ads_mobile_sdk.ik3;
import kotlin.Unit;

public interface AdEventHandler extends SdkEventListener {
    Object handleEvent(
            ik3 adEvent,
            ads_mobile_sdk.l2 session,
            EventContext continuation,
            SuspendContinuation completionHandler);


    /**
     * By default errors are ignored and Unit.INSTANCE is returned straight away.
     */
    default Object handleEvent(
            ads_mobile_sdk.m21 adError,
            EventContext continuation,
            SuspendContinuation completionHandler) {
        return Unit.INSTANCE;
    }
}
