/*
 * Runnable that passes one MotionEvent to method `a` of the `pw1` handler. An `r84` thrown there
 * is reported through the owner's `d` logger with code 15004 and -1L. Any other exception
 * propagates after the `finally` block. Because `recycle` runs in `finally`, the event is recycled
 * on every path and must not be touched after `run` returns.
 */
package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.pw1;
import ads_mobile_sdk.r84;

import android.view.MotionEvent;

/**
 * 把运动事件交给处理器，处理完成后回收该事件。
 */
public final class MotionEventTask implements Runnable {
    public final on3 owner;
    public final pw1 handler;
    public final MotionEvent event;

    public MotionEventTask(
            on3 container, pw1 handler, MotionEvent event) {
        this.owner = container;
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void run() {
        on3 owner = this.owner;
        pw1 handler = this.handler;
        MotionEvent event = this.event;
        try {
            handler.a(event);
        } catch (r84 e) {
            b34 logger = owner.d;
            is0 eventId = is0.EVENT_ID_UNSPECIFIED;
            // The event id local is not passed on; only the fixed code, -1L and the exception
            // reach the logger.
            logger.a.a(15004, -1L, e, null);
        } finally {
            event.recycle();
        }
    }
}
