/*
 * Builds a ServiceClient from the given arguments, casting options to ClientOptions, which throws
 * ClassCastException for any other type.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends ClientFactoryBase {

    @Override
    public final ScopedGmsClient buildClient(Context ctx, Looper looper, ClientConfig config, Object options, ClientCallbacks cb, ClientCallbacks fallback) {
        return new ServiceClient(ctx, looper, config, (ClientOptions) options, cb, fallback);
    }
}
