/*
 * Calls resumeWith with the unit value on the owner only when its state check passes and its flag
 * switches from false to true.
 */
package unnamed;

public final class ResumeCoroutineTask implements Runnable {
    public final ads_mobile_sdk.z91 owner;

    public ResumeCoroutineTask(ads_mobile_sdk.z91 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
       ads_mobile_sdk.z91 owner = this.owner;
       if (owner.a.getState() instanceof State &&
               owner.b.compareAndSet(false, true)) {
           owner.a.resumeWith(UnitObject.INSTANCE);
       }
    }
}
