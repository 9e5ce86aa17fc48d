/*
 * Calls each Action in a copy of the given list, in order: onStop when the state is 1, and onStart
 * for any other state. Because the list is copied, later changes to the caller's list have no
 * effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StateCallbackDispatcher implements Runnable {
    public final ArrayList callbacks;
    public final byte state;

    public StateCallbackDispatcher(List list, int i, Throwable th) {
        Checks.checkNotNull(list, "initCallbacks cannot be null");
        this.callbacks = new ArrayList(list);
        // The int is narrowed to a byte; for example, 257 becomes 1 and would dispatch onStop.
        this.state = (byte) i;
    }

    @Override
    public final void run() {
        int i;
        int i2;
        ArrayList arrayList = this.callbacks;
        int size = arrayList.size();
        byte b = this.state;
        if (b != 1) {
            i2 = 0;
            while (i2 < size) {
                ((Action) arrayList.get(i2)).onStart();
                i2++;
            }
        } else {
            i = 0;
            while (i < size) {
                ((Action) arrayList.get(i)).onStop();
                i++;
            }
        }
    }
}
