/*
 * Holds one shared list reference; volatile makes each newly assigned list visible to all threads.
 */
package unnamed;

import java.util.ArrayList;

public abstract class StaticListHolder {
    public static volatile ArrayList cache;
}
