/*
 * Mutable holder pairing a raw list of items with a separate counter.
 */
package unnamed;

import java.util.ArrayList;

public final class FrameQueue {

    public final ArrayList items = new ArrayList<>();

    public int count = 0;
}
