/*
 * Reads bytes from a Uri through the platform ContentResolver, as a data source that reports its
 * transfer lifecycle to its base class. open resolves an asset file descriptor, wraps it in a
 * FileInputStream, skips to the requested position and works out how many bytes may be read. read
 * then serves bytes until that count reaches zero, and close releases the stream and descriptor.
 * The three calls share stream, descriptor, remaining and opened, so read is only meaningful
 * between a successful open and close. I/O failures surface as CodedException with a numeric code.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

public final class ContentDataSource2 extends TransferringDataSource {
    public AssetFileDescriptor descriptor;
    public final ContentResolver resolver;
    /**
     * Bytes still readable, or -1 when the length is unknown and reads stop only at end of stream.
     */
    public long remaining;
    public FileInputStream stream;
    public Uri uri;
    /**
     * Set only after open succeeds, so close reports the end of a transfer only when a start was
     * reported.
     */
    public boolean opened;

    public ContentDataSource2(Context context) {
        super(false);
        this.resolver = context.getContentResolver();
    }

    @Override
    public final void close() throws CodedException {
        this.uri = null;
        try {
            FileInputStream fileInputStream = this.stream;
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        } catch (IOException e) {
            throw new CodedException(2000, e);
        } finally {
            // The nested finally blocks clear each field and still close the descriptor when the
            // stream close throws. If both closes throw, the descriptor's exception replaces the
            // stream's.
            this.stream = null;
            try {
                AssetFileDescriptor assetFileDescriptor = this.descriptor;
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                throw new CodedException(2000, e);
            } finally {
                this.descriptor = null;
                if (this.opened) {
                    this.opened = false;
                    transferEnded();
                }
            }
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(ReadRequest request) throws CodedException {
        try {
            Uri uri = request.uri;
            long requestLength = request.length;
            long position = request.position;
            Uri normalizeScheme = uri.normalizeScheme();
            this.uri = normalizeScheme;
            transferInitializing(request);
            boolean equals = Objects.equals(normalizeScheme.getScheme(), "content");
            if (equals) {
                // For content Uris the typed open is asked for any MIME type and sets the extra
                // that accepts the original media format. Other schemes use a plain read-mode
                // open.
                Bundle bundle = new Bundle();
                bundle.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                this.descriptor = this.resolver.openTypedAssetFileDescriptor(normalizeScheme, "*/*", bundle);
            } else {
                this.descriptor = this.resolver.openAssetFileDescriptor(normalizeScheme, "r");
            }
            AssetFileDescriptor assetFileDescriptor = this.descriptor;
            if (assetFileDescriptor == null) {
                throw new CodedException(2000, new IOException("Could not open file descriptor for: " + String.valueOf(normalizeScheme)));
            }
            long length = assetFileDescriptor.getLength();
            FileInputStream fileInputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
            this.stream = fileInputStream;
            // A length of -1 means the descriptor does not know its size, so the range check only
            // applies when the size is known.
            if (length != -1 && position > length) {
                throw new CodedException(2008, null);
            }
            long startOffset = assetFileDescriptor.getStartOffset();
            // The descriptor may begin partway into its file, so the stream skips the start offset
            // plus the position, and the offset is taken away again. With offset 100 and position
            // 50, it skips 150 and skipped is 50. A short skip means the position could not be
            // reached.
            long skipped = fileInputStream.skip(startOffset + position) - startOffset;
            if (skipped != position) {
                throw new CodedException(2008, null);
            }
            // With an unknown length, the channel's size minus its current position gives the
            // bytes left. A size of 0 leaves the count unknown.
            if (length == -1) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                if (size == 0) {
                    this.remaining = -1L;
                    length = -1;
                } else {
                    length = size - channel.position();
                    this.remaining = length;
                    if (length < 0) {
                        throw new CodedException(2008, null);
                    }
                }
            } else {
                // With a known length of 1000 and 50 skipped, 950 bytes remain.
                length -= skipped;
                this.remaining = length;
                if (length < 0) {
                    throw new CodedException(2008, null);
                }
            }
            // A requested length caps the readable count. With 950 remaining and a request of 200,
            // 200 remain. An unknown remaining simply takes the requested length.
            if (requestLength != -1) {
                long remaining = this.remaining;
                this.remaining = remaining == -1 ? requestLength : Math.min(remaining, requestLength);
            }
            this.opened = true;
            transferStarted(request);
            // Returns the requested length when one is given, otherwise the computed count, which
            // may be -1 for unknown.
            return requestLength != -1 ? requestLength : this.remaining;
        } catch (CodedException e) {
            throw e;
        } catch (IOException e) {
            // FileNotFoundException gets its own code, and every other I/O failure gets the
            // general code.
            throw new CodedException(e instanceof FileNotFoundException ? 2005 : 2000, e);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws CodedException {
        // A zero-length read returns 0 without touching the stream, even at end of data.
        if (length == 0) {
            return 0;
        }
        long remaining = this.remaining;
        // When remaining is 0 the range is exhausted and -1 signals end of input.
        if (remaining != 0) {
            int toRead = length;
            try {
                // Each read is limited to the bytes left. With 30 remaining and a buffer request
                // of 100, at most 30 are read.
                if (remaining != -1) {
                    toRead = (int) Math.min(remaining, length);
                }
                String str = ThreadUtil.TAG;
                int read = this.stream.read(buffer, offset, toRead);
                if (read != -1) {
                    long bytesLeft = this.remaining;
                    if (bytesLeft != -1) {
                        this.remaining = bytesLeft - read;
                    }
                    bytesTransferred(read);
                    return read;
                }
                return -1;
            } catch (IOException e) {
                throw new CodedException(2000, e);
            }
        }
        return -1;
    }
}
