/*
 * Sends a list to the first listener, cast to CameraHandle, and does nothing when there are no
 * listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRelay {
    public ArrayList listeners;

    public final void forwardToFirst(List message) {
        ArrayList textList = listeners;
        if (!textList.isEmpty()) {
            ((CameraHandle) textList.get(0)).update(message);
        }
    }
}
