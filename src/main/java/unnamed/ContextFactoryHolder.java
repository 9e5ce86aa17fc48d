/*
 * Immutable pair of an Android Context and a ComponentFactory.
 */
package unnamed;

import android.content.Context;

public final class ContextFactoryHolder {
    public final Context context;
    public final ComponentFactory factory;

    public ContextFactoryHolder(Context context, ComponentFactory factory) {
        this.context = context;
        this.factory = factory;
    }
}
