/*
 * Sends one ChangeEvent to each entry of owner.listeners in list order, casting each to
 * ResultCallback2; the size is read once, so listeners appended during dispatch are not called
 * this round.
 */
package unnamed;

import java.util.List;

public final class ListenerDispatcher implements ResultCallback2 {
    public final ListenerRegistry2 owner;

    public ListenerDispatcher(ListenerRegistry2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ChangeEvent request) {
        List listeners = this.owner.listeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object obj = listeners.get(i);
            i++;
            ((ResultCallback2) obj).onResult(request);
        }
    }
}
