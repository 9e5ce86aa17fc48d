/*
 * Client for the API registered as "ClientNotification.API"; API is built once from a new builder
 * and key, and the constructor passes every argument unchanged to LocationClientBase.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

public final class ClientNotificationClient extends LocationClientBase {
   public static final KeyedPayload2 API;

   static {
      NotificationApiKey apiKey = new NotificationApiKey();
      ClientBuilder builder = new ClientBuilder();
      API = new KeyedPayload2("ClientNotification.API", builder, apiKey);
   }

   public ClientNotificationClient(Context context, HiddenActivity activity, KeyedPayload2 api, Settings2 settings, MainLooperDispatcher dispatcher) {
      super(context, activity, api, settings, dispatcher);
   }
}
