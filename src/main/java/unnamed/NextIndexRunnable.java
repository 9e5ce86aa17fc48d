/*
 * When run, calls c on the held z64 target with the stored index plus one, so index 4 passes 5.
 */
package unnamed;

public final class NextIndexRunnable implements Runnable {
    public final ads_mobile_sdk.z64 callback;
    public final int index;

    public NextIndexRunnable(ads_mobile_sdk.z64 target, int i) {
        this.callback = target;
        this.index = i;
    }

    @Override
    public final void run() {
        int nextIndex = this.index + 1;
        this.callback.c(nextIndex);
    }
}
