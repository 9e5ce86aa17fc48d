/*
 * Holds an AtomicBoolean that starts false, so any thread can test and set it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneTimeFlag {

    public final AtomicBoolean flag = new AtomicBoolean(false);
}
