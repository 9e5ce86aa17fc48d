/*
 * Builds a GmsClient from the API options, passing their config, extras and settings along with
 * the given context, looper and client settings.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class TelemetryClientBuilder extends ClientFactoryBase {

    @Override
    public final ScopedGmsClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object component, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener component5) {
        ClientOptions options = (ClientOptions) component;
        // Missing options fail the precondition check with this message.
        Preconditions3.checkNotNull(options, "Setting the API options is required.");
        // Both callback arguments are cast to ClientListener, so arguments of any other type throw
        // ClassCastException.
        return new GmsClient(context, looper, clientSettings, options.config, options.extras, options.settings, (ClientListener) connectionCallbacks, (ClientListener) component5);
    }

}
