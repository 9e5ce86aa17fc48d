/*
 * Holds a volatile context and a copy-on-write listener set, which ignores duplicates and allows
 * iteration while other threads modify it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    public volatile Context context;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
