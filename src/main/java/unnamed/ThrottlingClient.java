/*
 * Client for a client-throttling API, built on a location client base. A static API descriptor
 * pairs the API name with a response decoder and a request encoder. The constructor forwards
 * context, hidden activity, API, settings and dispatcher to the base unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

public final class ThrottlingClient extends LocationClientBase {

    public static final KeyedPayload2 API;

    static {
        RequestEncoder requestEncoder = new RequestEncoder();
        ResponseDecoder responseDecoder = new ResponseDecoder();

        // Arguments go in the order name, decoder, encoder.
        API = new KeyedPayload2(
                "ClientThrottling.API",
                responseDecoder,
                requestEncoder
        );
    }

    public ThrottlingClient(Context context,
                            HiddenActivity hiddenActivity,
                            KeyedPayload2 api,
                            Settings2 settings,
                            MainLooperDispatcher dispatcher) {

        super(
                context,
                hiddenActivity,
                api,
                settings,
                dispatcher
        );
    }
}
