/*
 * Handles a Uri by resolving it to a file path against the recording options' destination and
 * asking MediaScannerConnection to scan that path. Uri.EMPTY is ignored, and a Uri that cannot be
 * resolved only leads to a log call under the tag "Recorder".
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanAcceptor implements Consumer2 {
    public final MediaStoreOptionsWrapper recordingHolder;
    public final Context context;

    public MediaScanAcceptor(MediaStoreOptionsWrapper recordingHolder, Context context) {
        this.recordingHolder = recordingHolder;
        this.context = context;
    }

    @Override
    public final void accept(Object uriFactory) {
        Uri uri = (Uri) uriFactory;
        if (uri.equals(Uri.EMPTY)) {
            return;
        }

        String path = UriPathResolver.resolve(recordingHolder.options.destination, uri);
        if (path != null) {
            // A null MIME type array lets the scanner infer the type from the file extension.
            MediaScannerConnection.scanFile(context,
                    new String[] {path}, null, new MediaScanListener());
            return;
        }

        uri.toString();
        Logger7.log("Recorder");
    }
}
