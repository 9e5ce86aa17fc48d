/*
 * Builds an app identity from a FirebaseApp: it opens a DataStoreHolder under a fixed scope name
 * and derives appId from the app's options. appId takes options.e when it is set; otherwise it
 * takes options.b, reduced to its second colon part when that value starts with 1: or 2:.
 */
package unnamed;

import android.content.Context;

public final class FirebaseAppIdentity {
   public static final EventPayload NO_TOKEN = new EventPayload("");
   public static final EventPayload NO_ID = new EventPayload("");
   public static final String[] scopeAliases = new String[]{"*", "", "GCM", ""};
   public final DataStoreHolder store;
   public final String appId;

   public FirebaseAppIdentity(FirebaseApp app) {
      Object lock = DataStoreHolder.LOCK;
      app.a();
      Context context = app.a;
      this.store = new DataStoreHolder(context, "com.google.android.gms.appid");
      app.a();
      FirebaseOptions options = app.c;
      String senderId = options.e;
      if (senderId == null) {
         app.a();
         senderId = options.b;
         // Application ids of the form "1:<number>:..." carry the sender number in the second part
         if (senderId.startsWith("1:") || senderId.startsWith("2:")) {
            String[] parts = senderId.split(":");
            // Example: "1:123:android:abc" splits into four parts and yields "123"; any other part
            // count yields null.
            if (parts.length == 4) {
               senderId = parts[1];
               // An empty middle part, as in "1::x:y", also yields null.
               if (senderId.isEmpty()) {
                  senderId = null;
               }
            } else {
               senderId = null;
            }
         }
      }

      // Values from options.b that start with neither 1: nor 2: are kept whole.
      this.appId = senderId;
   }
}
