/*
 * Runnable that starts the target's animator on whichever thread runs it, so the start can be
 * posted.
 */
package unnamed;

public final class ServiceStarter implements Runnable {
    public final AnimationValueTarget service;

    public ServiceStarter(AnimationValueTarget service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.animator.start();
    }
}
