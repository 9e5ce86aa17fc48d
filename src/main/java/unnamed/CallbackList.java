package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Sends each page-change event to every registered callback, in the order they were added.
 */
public final class CallbackList extends PageChangeListener2 {
    public final ArrayList callbacks = new ArrayList(3);

    @Override // unnamed.PageChangeListener2
    public final void onPageScrollStateChanged(int i) {
        try {
            ArrayList callbacks = this.callbacks;
            // The size is read once before dispatch, so a callback added during dispatch is not
            // called for the current event.
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageScrollStateChanged(i);
            }
        } catch (ConcurrentModificationException e) {
            // A ConcurrentModificationException during dispatch is passed on as the cause of an
            // illegal-state error with this message.
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override // unnamed.PageChangeListener2
    public final void onPageScrolled(int i, float f, int i2) {
        try {
            ArrayList callbacks = this.callbacks;
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageScrolled(i, f, i2);
            }
        } catch (ConcurrentModificationException e) {
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }

    @Override // unnamed.PageChangeListener2
    public final void onPageSelected(int i) {
        try {
            ArrayList callbacks = this.callbacks;
            int size = callbacks.size();
            int index = 0;
            while (index < size) {
                Object callback = callbacks.get(index);
                index++;
                ((PageChangeListener2) callback).onPageSelected(i);
            }
        } catch (ConcurrentModificationException e) {
            IllegalStateThrower.throwIllegalState("Adding and removing callbacks during dispatch to callbacks is not supported", e);
        }
    }
}
