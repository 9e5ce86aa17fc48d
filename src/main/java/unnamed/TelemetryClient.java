/*
 * Client for the API registered as ClientTelemetry.API. sendTelemetry wraps the data in a
 * RemoteCall and submits it through the base class's doApiCall, returning that Task.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends LocationClientBase implements TelemetryInterface {

    public static final KeyedPayload2 API =
            new KeyedPayload2("ClientTelemetry.API", new ClientBuilderFactory(), new ClientKey());

    @Override
    public final Task sendTelemetry(ParcelableIntList data) {
        RequestBuilder3 builder = ParseOptions.createDefaults();
        // The request needs the CLIENT_TELEMETRY feature and a connection, and it is not retried.
        builder.features = new Feature[] {TelemetryFeatures.CLIENT_TELEMETRY};
        builder.requiresConnection = true;
        builder.retry = false;
        builder.call = new RemoteCall(data);
        return doApiCall(2, builder.build());
    }

    public TelemetryClient(Context context, HiddenActivity activity, KeyedPayload2 component, Settings2 component2, MainLooperDispatcher component3) {
        super(context, activity, component, component2, component3);
    }

}
