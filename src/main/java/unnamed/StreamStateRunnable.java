/*
 * Sets the service's stream indicator view to View.VISIBLE (0) when visibilityCode is 30 and to
 * View.INVISIBLE (4) otherwise, and does nothing when that view is null. Any Throwable is
 * formatted with an "OnStreamStateChangedListener::" prefix and passed to service.reportError.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class StreamStateRunnable implements Runnable {
    public final ServiceHolder owner;
    public final short visibilityCode;

    public StreamStateRunnable(ServiceHolder owner, int visibilityCode) {
        this.owner = owner;
        this.visibilityCode = (short) visibilityCode;
    }

    @Override
    public final void run() {
        MainService service = owner.service;
        try {
            if (service.streamIndicatorView != null) {
                service.streamIndicatorView.setVisibility(visibilityCode == 30 ? 0 : 4);
            }
        } catch (Throwable throwable) {
            String ErrorKey = ThrowableFormatter.format("OnStreamStateChangedListener::", throwable);
            service.reportError(ErrorKey);
        }
    }
}
