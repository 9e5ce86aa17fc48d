/*
 * Recovers an interrupted fragmented MP4 screen recording in place. recoverScreenFile opens the
 * file and gets the end of the last complete fragment from findLastCompleteFragmentEnd. It cuts
 * off any bytes after that end, syncs, optionally clears is_pending through the content resolver,
 * and then drops the file's entry from the recovery preferences. Whenever a step finds nothing to
 * recover or fails, it returns false and keeps the entry, so the call can be retried later.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public abstract class ScreenRecovery {
    // Walks the top-level MP4 boxes and returns the end offset of the last complete
    // moof/mdat fragment seen after a moov box, or 0 if there is none yet.
    public static long findLastCompleteFragmentEnd(FileDescriptor fileDescriptor, long fileSize) throws ErrnoException, InterruptedIOException {
        byte[] buffer = new byte[16];
        long offset = 0;
        boolean seenMoov = false;
        long fragmentStart = -1;
        long lastCompleteEnd = 0;
        // Each box needs an 8-byte header, a 32-bit size then a 4-character type. The inner loop
        // repeats pread because one read may return fewer bytes than asked.
        while (offset <= fileSize - 8) {
            int bytesRead = 0;
            while (bytesRead < 8) {
                int read = Os.pread(fileDescriptor, buffer, bytesRead, 8 - bytesRead, bytesRead + offset);
                if (read <= 0) {
                    break;
                }
                bytesRead += read;
            }
            // The mask reads the size as unsigned, so a size above 2^31 stays positive.
            long boxSize = ByteBuffer.wrap(buffer).getInt() & 4294967295L;
            String boxType = new String(buffer, 4, 4, StandardCharsets.US_ASCII);
            int headerSize = 8;
            if (bytesRead != 8) {
                break;
            }
            if (boxSize == 1) {
                // A size of 1 means a 64-bit size follows the box type.
                if (offset > fileSize - 16) {
                    break;
                }
                bytesRead = 0;
                while (bytesRead < 16) {
                    int read = Os.pread(fileDescriptor, buffer, bytesRead, 16 - bytesRead, offset + bytesRead);
                    if (read <= 0) {
                        break;
                    }
                    bytesRead += read;
                }
                if (bytesRead != 16) {
                    break;
                }
                boxSize = ByteBuffer.wrap(buffer).getLong(8);
                headerSize = 16;
            }
            // A size of 0, a size smaller than the header, or a box that runs past end of file
            // stops the scan, which leaves the cut-off tail outside the result.
            if (boxSize < headerSize || boxSize > fileSize - offset) {
                break;
            }
            long boxEnd = offset + boxSize;
            if ("moov".equals(boxType)) {
                seenMoov = true;
            }
            // A moof opens a fragment, and a following non-empty mdat closes it once moov has been
            // seen. A second moof before any mdat ends the scan. Boxes after a closed fragment
            // extend the end, but boxes before the first fragment don't. Example: ftyp 0-24, moov
            // 24-824, moof 824-924, mdat 924-5924, then a moof claiming more bytes than remain
            // gives 5924.
            if ("moof".equals(boxType)) {
                if (fragmentStart >= 0) {
                    break;
                }
                fragmentStart = offset;
            } else if ("mdat".equals(boxType) && fragmentStart >= 0 && seenMoov && boxSize > headerSize) {
                lastCompleteEnd = boxEnd;
                fragmentStart = -1;
            } else if (fragmentStart < 0 && lastCompleteEnd > 0) {
                lastCompleteEnd = boxEnd;
            }
            offset = boxEnd;
        }
        return lastCompleteEnd;
    }

    public static void clearRecoveryRecord(Context context, Uri uri) {
        if (uri != null) {
            // commit writes synchronously. The preference key is the URI string, and a null URI
            // does nothing.
            context.getSharedPreferences("screen_fmp4_recovery_v1", Context.MODE_PRIVATE).edit().remove(uri.toString()).commit();
        }
    }

    public static boolean recoverScreenFile(Context context, Uri uri, boolean clearPending) {
        try {
            if (uri == null) {
                return false;
            }
            // file URIs are opened directly by path; any other scheme goes through the content
            // resolver.
            ParcelFileDescriptor descriptor = "file".equals(uri.getScheme()) ? ParcelFileDescriptor.open(new File(uri.getPath()), 805306368) : context.getContentResolver().openFileDescriptor(uri, "");
            if (descriptor == null) {
                return false;
            }
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                long fileSize = Os.fstat(fileDescriptor).st_size;
                long completeEnd = findLastCompleteFragmentEnd(fileDescriptor, fileSize);
                // With no complete fragment, the file is left unchanged and the record kept for a
                // later attempt.
                if (completeEnd <= 0) {
                    Log.w("ScreenRecovery", "No complete fragment yet; retained for manual recovery: " + uri);
                    descriptor.close();
                    return false;
                }
                // Truncation runs only when bytes follow the last complete fragment. A failed sync
                // is ignored and recovery goes on.
                if (completeEnd < fileSize) {
                    Os.ftruncate(fileDescriptor, completeEnd);
                }
                try {
                    fileDescriptor.sync();
                } catch (IOException e) {
                }
            } catch (Throwable th) {
                // On any failure the descriptor is still closed, a close error is attached as
                // suppressed, and the first error is rethrown to the outer catch.
                try {
                    descriptor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            descriptor.close();
            if (clearPending) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_pending", (Integer) 0);
                // If no row is updated the call returns false, but the file stays truncated and
                // the record is kept. A retry then rescans, finds the same end, skips truncation
                // and tries the update again.
                if (context.getContentResolver().update(uri, contentValues, null, null) <= 0) {
                    return false;
                }
            }
            clearRecoveryRecord(context, uri);
            uri.toString();
            return true;
        } catch (Exception e) {
            Log.w("ScreenRecovery", "Recovery deferred; original retained: " + uri, e);
            return false;
        }
    }
}
