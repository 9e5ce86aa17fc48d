/*
 * Drives the begin and finish hooks of a TransitionHost from transition callbacks. A start marks
 * the host active and calls beginTransition once per active period. Each end decrements openCount
 * and calls finishTransition when the count reaches zero.
 */
package unnamed;

public final class HostTransitionListener extends TransitionListenerBase {
    public TransitionHost host;

    @Override
    public final void onTransitionStart(Transition transition) {
        TransitionHost fragment = this.host;
        if (!fragment.active) {
            fragment.beginTransition();
            fragment.active = true;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        TransitionHost fragment = this.host;
        fragment.openCount--;
        if (fragment.openCount == 0) {
            fragment.active = false;
            fragment.finishTransition();
        }
        // Detaching after the end means this transition never runs the counting above a second
        // time.
        transition.removeListener(this);
    }
}
