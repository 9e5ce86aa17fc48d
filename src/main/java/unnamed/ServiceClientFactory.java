/*
 * Builds a ServiceClient for the Play services client framework, passing it the settings, context
 * and looper, with both callback arguments cast to CombinedConnectionListener.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class ServiceClientFactory extends ClientFactoryBase {

	@Override
	public final ScopedGmsClient createClient(Context context, Looper looper,
												 ClientSettings clientsettings, Object obj,
												 ConnectionCallbacks connectioncallbacks, ConnectionFailedListener connectionfailedlistener) {
		SingletonKey singletonkey = (SingletonKey) obj;
		// Both callback casts throw ClassCastException unless the caller passes
		// CombinedConnectionListener instances.
		return new ServiceClient(clientsettings, context, looper, (CombinedConnectionListener) connectioncallbacks, (CombinedConnectionListener) connectionfailedlistener);
	}
}
