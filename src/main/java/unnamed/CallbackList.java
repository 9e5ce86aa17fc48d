/*
 * Fans each page-change event out to every listener in callbacks, in list order, so one registered
 * listener can serve many. A ConcurrentModificationException raised during a dispatch is passed to
 * IllegalStateThrower together with a message.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackList extends PageChangeListener2 {
    /**
     * Each element is cast to PageChangeListener2 at dispatch, so any other object stored here
     * fails with ClassCastException at the next event; the initial capacity is 3.
     */
    public final ArrayList callbacks = new ArrayList(3);

    @Override // unnamed.PageChangeListener2
    public final void onPageScrollStateChanged(int state) {
        try {
            ArrayList callbacks = this.callbacks;
            // The size is read once before the loop, so a listener appended during this dispatch
            // is not called in this pass.
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageScrollStateChanged(state);
            }
        } catch (ConcurrentModificationException e) {
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override // unnamed.PageChangeListener2
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Uses the same loop as the scroll-state dispatch, passing all three arguments unchanged
        // to each listener.
        try {
            ArrayList callbacks = this.callbacks;
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException e) {
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override // unnamed.PageChangeListener2
    public final void onPageSelected(int position) {
        try {
            ArrayList callbacks = this.callbacks;
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageSelected(position);
            }
        } catch (ConcurrentModificationException e) {
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }
}
