package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.util.List;
import java.util.Objects;

public abstract class MediaTrashHelper {
    private final static String TAG = "BvrMediaTrash";

    public static boolean isDownloadsUri(Uri uri) {
        if (uri != null && "content".equals(uri.getScheme())) {
            if (!"media".equals(uri.getAuthority())) {
                return false;
            }
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() == 3) {
                if (!"downloads".equals(pathSegments.get(1))) {
                    return false;
                }
                String id = pathSegments.get(2);
                try {
                    // Zero, negative and non-numeric ids are rejected.
                    return Long.parseLong(id) > 0;
                } catch (NumberFormatException unused) {
                    return false;
                }
            }
        }
        return false;
    }

    /** Best-effort API 30+ path: mark a row in Downloads as trashed. */
    public static boolean tryTrashDirectly(Context context, MediaItem item) {
        if (Build.VERSION.SDK_INT >= 30) {
            Uri uri = item.uri;
            if (isDownloadsUri(uri)) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("is_trashed", 1);
                    // update returns the number of rows changed; 0 means nothing was marked, so
                    // the method falls through to false.
                    int update = context.getContentResolver().update(uri, values, null, null);
                    Objects.toString(uri);
                    if (update > 0) {
                        return true;
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "Direct Downloads Trash update not permitted: " + uri, e);
                }
            }
        }
        return false;
    }

    public static boolean isVideoMediaUri(Uri uri) {
        if (uri != null && "content".equals(uri.getScheme())) {
            if (!"media".equals(uri.getAuthority())) {
                return false;
            }
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() == 4) {
                if (!"video".equals(pathSegments.get(1)) || !"media".equals(pathSegments.get(2))) {
                    return false;
                }
                String id = pathSegments.get(3);
                try {
                    return Long.parseLong(id) > 0;
                } catch (NumberFormatException unused) {
                    return false;
                }
            }
        }
        return false;
    }

    /** Finds the Video-collection URI that actually hosts {@code item}. */
    public static Uri resolveTrashUri(Context context, MediaItem item) {
        Uri uri = item.uri;
        if (isVideoMediaUri(uri)) {
            return uri;
        }
        // MediaStore.getVolumeName needs API 29, so older versions return null for Downloads URIs.
        if (Build.VERSION.SDK_INT < 29 || !isDownloadsUri(uri)) {
            return null;
        }
        try {
            String volumeName = MediaStore.getVolumeName(uri);
            long parseId = ContentUris.parseId(uri);
            // The same numeric id is rebuilt under the Video collection of the same volume, so
            // downloads id 42 becomes video media id 42.
            Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(volumeName), parseId);
            ContentResolver contentResolver = context.getContentResolver();
            String[] strArr = {"_id", "_display_name", "_size"};
            Cursor query = contentResolver.query(withAppendedId, strArr, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int nameIndex = query.getColumnIndex("_display_name");
                        int sizeIndex = query.getColumnIndex("_size");
                        String displayName = nameIndex >= 0 ? query.getString(nameIndex) : null;
                        long size = -1;
                        if (sizeIndex >= 0 && !query.isNull(sizeIndex)) {
                            size = query.getLong(sizeIndex);
                        }
                        // The row counts as the same file only when its display name equals the
                        // item's; a missing or different name ends in null.
                        if (displayName != null && displayName.equals(item.displayName)) {
                            long expectedSize = item.sizeBytes;
                            // Size rules out a match only when both sizes are known. Item size
                            // 5000 against row size 4000 returns null, but a row size of -1 or an
                            // item size of 0 passes.
                            if (expectedSize > 0 && size >= 0 && expectedSize != size) {
                                query.close();
                                return null;
                            }
                            Objects.toString(withAppendedId);
                            query.close();
                            return withAppendedId;
                        }
                    }
                } catch (Throwable e) {
                    try {
                        query.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
            }
            if (query != null) {
                query.close();
            }
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot resolve video URI for Downloads: " + uri, e);
            return null;
        }
    }
}
