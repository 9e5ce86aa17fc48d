/*
 * Streams an Android app asset as a media3 data source, resolving the request's URI path to an
 * asset name. `open` must come first: it strips the URI prefix, opens the asset, skips to the
 * requested position and decides how many bytes remain, with -1 meaning unknown. `read` then pulls
 * bytes while counting that budget down. `close` releases the stream and ends the transfer only if
 * `open` succeeded. Every I/O failure is rethrown as a `FormatException` carrying a numeric code.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import androidx.media3.datasource.BaseDataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class AssetDataSource extends BaseDataSource {
    public final AssetManager assetManager;
    /**
     * Bytes still allowed to be read; -1 means the length is unknown and reads continue until the
     * stream ends.
     */
    public long bytesRemaining;
    public InputStream inputStream;
    /**
     * Set only after `open` fully succeeds, so `close` reports the transfer end only for a
     * transfer that was started.
     */
    public boolean opened;
    public Uri uri;

    public AssetDataSource(Context context) {
        super(false);
        this.assetManager = context.getAssets();
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(DataRequest dataRequest) throws FormatException {
        try {
            Uri uri = dataRequest.uri;
            long position = dataRequest.position;
            this.uri = uri;
            String path = uri.getPath();
            Objects.requireNonNull(path);
            // "/android_asset/" is 15 characters, so "/android_asset/img/a.png" becomes
            // "img/a.png"; any other leading slash is dropped so the name is relative to the
            // assets root.
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            // The transfer is reported as initializing before the asset is opened, so listeners
            // see the start even if opening fails.
            transferInitializing(dataRequest);
            InputStream open = this.assetManager.open(path, 1);
            this.inputStream = open;
            // `skip` may stop early when the asset is shorter than the requested position; that
            // case fails instead of reading from the wrong offset.
            if (open.skip(position) < position) {
                throw new FormatException(2008, null);
            }
            // An explicit request length wins; without one, the stream's available count is used.
            long j = dataRequest.length;
            if (j != -1L) {
                this.bytesRemaining = j;
            } else {
                long available = this.inputStream.available();
                this.bytesRemaining = available;
                // An available count of `Integer.MAX_VALUE` cannot be trusted as a real size, so
                // the length is treated as unknown.
                if (available == 2147483647L) {
                    this.bytesRemaining = -1L;
                }
            }
        } catch (FormatException e) {
            // Rethrown as is, so the catch below cannot wrap it a second time.
            throw e;
        } catch (IOException e2) {
            throw new FormatException(e2 instanceof FileNotFoundException ? 2005 : 2000, e2);
        }
        this.opened = true;
        transferStarted(dataRequest);
        return this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws FormatException {
        if (length == 0) {
            return 0;
        }
        long remaining = this.bytesRemaining;
        if (remaining != 0L) {
            int read;
            try {
                // The read is capped by the remaining budget: with 100 bytes left and a 4096-byte
                // buffer, only 100 are requested; with an unknown length the whole buffer length
                // is used.
                int toRead = remaining != -1L ? (int) Math.min(remaining, length) : length;
                InputStream inputStream = this.inputStream;
                String platformName = PlatformInfo.name;
                read = inputStream.read(buffer, offset, toRead);
            } catch (IOException e) {
                throw new FormatException(2000, e);
            }
            if (read != -1) {
                long current = this.bytesRemaining;
                if (current != -1L) {
                    // The budget shrinks only when it is known, so -1 stays -1 for the whole
                    // transfer.
                    this.bytesRemaining = current - read;
                }
                bytesTransferred(read);
                return read;
            }
        }
        // Reached when the budget is already zero or the stream reports its end.
        return -1;
    }

    @Override
    public final void close() throws FormatException {
        this.uri = null;
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new FormatException(2000, e);
        } finally {
            // Runs even when closing the stream throws, so the stream is dropped and the transfer
            // end is still reported once.
            this.inputStream = null;
            if (this.opened) {
                this.opened = false;
                transferEnded();
            }
        }
    }
}
