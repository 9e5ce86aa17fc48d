package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory3 extends ClientFactoryBase {
    @Override
    public final ScopedGmsClient createClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        ApiOptions options = (ApiOptions) obj;
        // A null options object is rejected here; an object of the wrong type already fails at the
        // cast above.
        Preconditions5.checkNotNull(options, "Setting the API options is required.");

        return new ApiClient(context, looper, clientSettings, options.primary, options.secondary, options.tertiary, (ClientCallbacks) connectionCallbacks, (ClientCallbacks) connectionFailedListener);
    }
}
