/*
 * Handles a successful authorization result for the Drive viewer fragment. If no resolution is
 * needed, the access token goes into a bearer interceptor and a Drive service is built from it.
 * That service and a DriveApiClient wrapping it are stored on the fragment, client initialization
 * starts with ready and failure listeners, and the adapter restarts. If a resolution is needed,
 * its pending intent is sent instead. Any exception from this work is logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.util.Log;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.selvitro.BVRUltimate.R;

public final class GoogleDriveAuthListener implements OnSuccessListener {
    public final GoogleDriveViewerFragment contd;
    public GoogleDriveAuthListener(GoogleDriveViewerFragment continuation) {
        this.contd = continuation;
    }
    @Override
    public void onSuccess(Object obj) {
        GoogleDriveViewerFragment fragment = contd;
        AuthorizationResult authTokenResult = (AuthorizationResult) obj;
        String str;
        try {
            // A result without a resolution should carry a token; a null token is logged and the
            // fragment's Drive fields stay unchanged.
            if (!authTokenResult.hasResolution()) {
                str = authTokenResult.getAccessToken();
                if (str == null) {
                    Log.e("BVRUltimateTAG", "InitGoogleDrive: access token is null");
                    return;
                }
                BearerAuthInterceptor provider = new BearerAuthInterceptor(str);
                Drive.Builder optionsBuilder = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), provider);
                optionsBuilder.setApplicationName(fragment.context.getString(R.string.app_name_google_drive));
                Drive cloudCredential = optionsBuilder.build();
                fragment.driveOptions = cloudCredential;
                fragment.driveClient = new DriveApiClient(cloudCredential);
                fragment.driveClient.initialize()
                        .addOnSuccessListener(new DriveReadyListener(fragment))
                        .addOnFailureListener(new DriveFailureListener());
                // The adapter restarts right after initialization starts, without waiting for the
                // success listener.
                fragment.restartAdapter();
                return;
            }
            PendingIntent pendingIntent = authTokenResult.getPendingIntent();
            if (pendingIntent != null) {
                try {
                    // Cancellation and any other error from sending the pending intent are caught
                    // here and not logged.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "InitGoogleDrive success handler failed", e);
            return;
        }
    }
}
