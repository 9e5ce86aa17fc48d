/*
 * Maps lifecycle events onto LifecycleCallbacks by ordinal, then passes the same event to an
 * optional next observer. Ordinals 0, 3 and 5 go only to next, while 1, 2 and 4 first call
 * onStart, onResume and onStop. Ordinal 6 fails and ends the chain.
 */
package unnamed;

public final class LifecycleEventDispatcher implements EventObserver {
    public final LifecycleCallbacks observer;
    public final EventObserver next;
    public LifecycleEventDispatcher(LifecycleCallbacks observer, EventObserver next) {
        this.observer = observer;
        this.next = next;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        switch (event.ordinal()) {
            case 0, 3, 5 ->{}
            case 1 -> observer.onStart(source);
            case 2 -> observer.onResume(source);
            case 4 -> observer.onStop(source);
            case 6 -> {
                Failures.fail("ON_ANY must not been send by anybody");
                return;
            }
            // Any ordinal outside 0 to 6 also returns without reaching next.
            default -> {
                MissingBranch.fail();
                return;
            }
        };
        EventObserver nextObserver = next;
        if (nextObserver != null) {
            nextObserver.onStateChanged(source, event);
        }
    }
}
