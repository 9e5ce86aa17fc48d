/*
 * Wraps one Android Context in a final field so it can be passed on.
 */
package unnamed;

import android.content.Context;

/**
 * Holds a {@link Context}.
 */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(final Context context) { this.context = context; }
}
