/*
 * Handler on the constructing thread's looper that acts only on message 1. For that message it
 * asks GoogleApiHelper for the availability status. For the statuses listed below, it shows an
 * error notification carrying a PendingIntent for the resolution intent when one exists. Any other
 * message is logged and ignored.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class PlayServicesErrorHandler extends MainLooperHandler {
    public final GoogleApiHelper provider;
    public final Context context;

    public PlayServicesErrorHandler(GoogleApiHelper provider, Context context) {
        // A Handler needs a looper, so a thread without one falls back to the main looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.provider = provider;
        // Keeps the application context so the handler does not retain a shorter-lived caller
        // context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = msg.what;
        if (i != 1) {
            // 39 is the length of the fixed prefix, so the builder is sized exactly; message 7
            // gives capacity 40.
            StringBuilder stringBuilder = new StringBuilder(39 + String.valueOf(i).length());
            stringBuilder.append("Don't know how to handle this message: ");
            stringBuilder.append(i);
            Log.w("GoogleApiAvailability", stringBuilder.toString());
            return;
        }
        Context context = this.context;
        GoogleApiHelper googleApiAvailability = provider;
        int status = googleApiAvailability.checkAvailability(context, 17895000);
        int versionCode = GmsVersion.VERSION_CODE;
        // Only user-resolvable states get a notification
        if (status != 1 && status != 2 && status != 3 && status != 9) {
            return;
        }
        // A null resolution intent still yields a notification, just with a null PendingIntent.
        Intent intent = googleApiAvailability.getErrorResolutionIntent(context, status, "n");
        PendingIntent activity = intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592);
        googleApiAvailability.showErrorNotification(context, new Account2(status, activity, null));
    }
}
