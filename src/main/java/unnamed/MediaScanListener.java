/*
 * Reports the outcome of a media-scanner request: a null URI means the scan failed and is logged
 * as an error with the path, otherwise a debug entry is logged under the Recorder tag.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public final void onScanCompleted(String path, Uri uri) {
		if(uri == null) {
			Logger7.error("Recorder", "File scanning operation failed [path: " + path + "]");
		} else {
			String.format("File scan completed successfully [path: %s, URI: %s]", path, uri);
			Logger7.debug("Recorder");
		}
	}
}
