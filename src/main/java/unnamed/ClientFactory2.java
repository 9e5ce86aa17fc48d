/*
 * Factory that builds a ServiceClient from the settings, context, looper and both callback
 * objects. The options argument is cast to ClientOptions but not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientFactory2 extends ClientFactoryBase {
    @Override // unnamed.ClientFactoryBase
    public final ScopedGmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ClientCallbacks clientCallbacks, ClientCallbacks clientCallbacks2) {
        ClientOptions clientOptions = (ClientOptions) obj;
        return new ServiceClient(clientSettings, context, looper, clientCallbacks, clientCallbacks2);
    }
}
