/*
 * Creates a ClientImpl from the context, looper, client settings and both callback objects, always
 * passing the fixed value 308.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class CameraClientFactory extends ClientBuilder {
    @Override
    public final ClientInstance buildClient(Context context, Looper looper, ClientSettings settings, Object obj, CallRequest callbacks, CallRequest listener) {
        return new ClientImpl(context, looper, 308, settings, callbacks, listener);
    }
}
