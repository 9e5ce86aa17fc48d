/*
 * Supplies Android's ConnectivityManager on demand: each get() call asks the stored Context for
 * the "connectivity" system service and casts the result.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider implements Provider7
{
    public final Context context;

    public ConnectivityManagerProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Object manager = context.getSystemService("connectivity");
        return (ConnectivityManager) manager;
    }
}
