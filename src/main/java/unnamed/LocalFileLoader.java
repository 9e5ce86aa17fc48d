/*
 * Image request handler for file-scheme URIs that opens the file through the ContentResolver as a
 * byte source, reads its EXIF Orientation attribute from the path, and returns both in a
 * FetchResult.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class LocalFileLoader extends ImageRequestHandler {

    public LocalFileLoader(Context context) {
        super(context);
    }

    @Override
    public final boolean canHandle(ImageRequest request) {
        // The comparison is case-sensitive, and a URI without a scheme yields false.
        boolean isFile = "file".equals(request.uri.getScheme());
        return isFile;
    }

    @Override
    public final FetchResult fetch(ImageRequest request, int networkPolicy) {
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            Uri uri = request.uri;
            ByteSource source = StreamSources.source(contentResolver.openInputStream(uri));
            int orientation = (new ExifReader(uri.getPath())).getIntAttribute(1, "Orientation");

            return new FetchResult(null, source, 2, orientation);
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from opening the stream, is rethrown as
            // the original object, not wrapped, so callers see its own type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked I/O exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast is erased at runtime, so the throwable itself is thrown; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
