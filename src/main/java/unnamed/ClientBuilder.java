/*
 * Builds a ServiceClient from the platform Context, Looper and ClientSettings it receives, passing
 * the fixed number 449 and both callback arguments through in the same order.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends ClientFactoryBase {
    @Override
    public final ScopedGmsClient buildClient(Context context, Looper looper, ClientSettings settings, Object obj, ClientCallbacks connectionCallbacks, ClientCallbacks onConnectionFailedListener) {
        ClientOptions options = (ClientOptions) obj;
        return new ServiceClient(context, looper, 449, settings, connectionCallbacks, onConnectionFailedListener);
    }
}
