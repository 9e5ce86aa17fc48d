package unnamed;

import android.app.Service;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Protects source rows that are represented by a journal entry.
 */
public abstract class GalleryRetentionGuard {

    public static boolean shouldKeepCandidate(Service service, Uri candidate) {
        try {
            if (candidate == null) return false;

            JSONObject sidecar = Mp4Recovery.readMetadata(service, candidate.toString());
            // A sidecar for the candidate itself that records a recovery result is enough on its
            // own, with no journal scan.
            if (sidecar.has("startupRecoveryResult")) return true;

            String displayName = candidate.getLastPathSegment();
            String path = candidate.getPath();
            // Without a last segment and a path there is nothing to match journal entries against.
            if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(path)) return false;

            final String folder;
            // Only the first marker found counts, so a path holding both /video/ and /downloads/
            // is matched as /video/.
            if (path.contains("/video/")) {
                folder = "/video/";
            } else if (path.contains("/downloads/")) {
                folder = "/downloads/";
            } else {
                return false;
            }

            ArrayList<JSONObject> entries = Mp4Recovery.loadAllMetadata(service);
            for (JSONObject entry : entries) {
                if (entry == null || !entry.has("startupRecoveryResult")) continue;
                String source = entry.optString("source", "");
                if (!source.startsWith("content://media/")) continue;

                Uri sourceUri = Uri.parse(source);
                String sourcePath = sourceUri.getPath();
                if (sourcePath != null && sourcePath.contains(folder)
                        && displayName.equals(sourceUri.getLastPathSegment())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.w("BVR-GalleryRecovery",
                    "Retention journal could not be read; keeping candidate", e);
            // Any error, including a null metadata result that makes sidecar.has throw, keeps the
            // candidate.
            return true;
        }
    }
}
