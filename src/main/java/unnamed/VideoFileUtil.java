/*
 * Static helpers that choose where a recording is written and measure how much room is left for
 * it. Extension strings go through normalizeExtension, and isMp4Movie, built on it, picks both the
 * MediaStore collection and the base folder, so a non-VR .mp4 goes to movies and other files go to
 * downloads. The free-space helpers return -1 whenever the size cannot be read. getSafRecordingDir
 * maps a storage-access tree URI to a directory on the same volume.
 */
package unnamed;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.system.Os;
import android.system.StructStatVfs;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public abstract class VideoFileUtil {
   // ============================================================
    // URI direto para MediaStore.Video / Downloads
    // ============================================================

    public static MediaStoreOutput createMediaStoreUri(
            ContentResolver contentResolver,
            String fileName,
            int counter,
            boolean isVR,
            String extension,
            Location location
    ) {
        // MediaStore.Downloads exists only from Android Q on, so non-MP4 or VR output uses the
        // video collection on older releases.
        Uri collection;
        if (isMp4Movie(extension, isVR)) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        MediaStoreOutputBuilder b = new MediaStoreOutputBuilder(contentResolver, collection);

        android.content.ContentValues values = new android.content.ContentValues();

        // Only MP4 movies get the video/mp4 type and the video columns; any other file is stored
        // as a generic binary stream with no title, dates or location.
        boolean mp4Movie = isMp4Movie(extension, isVR);
        String mime = mp4Movie ? "video/mp4" : "application/octet-stream";

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);

        long currentTime = System.currentTimeMillis();

        if (mp4Movie) {
            values.put(MediaStore.Video.Media.TITLE, fileName);
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds: a time of 12345678
            // ms gives 12345 for DATE_ADDED.
            values.put(MediaStore.Video.Media.DATE_ADDED, currentTime / 1000L);
            values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);

            if (location != null) {
                values.put(MediaStore.Video.Media.LATITUDE, location.getLatitude());
                values.put(MediaStore.Video.Media.LONGITUDE, location.getLongitude());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePath(extension, isVR));
            // IS_PENDING = 1 hides the entry from other apps until the writer clears the flag;
            // both this column and RELATIVE_PATH exist only from Q on.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }

        b.options.contentValues = values;

        // A counter of zero or less leaves the builder's default limit unchanged.
        if (counter > 0) {
            b.setLimit(counter);
        }

        return b.build();
    }

    public static String normalizeExtension(String extention) {
        String e = extention == null ? "mp4" : extention.trim();
        while (e.startsWith(".")) {
            e = e.substring(1);
        }
        // The input is trimmed and stripped of all leading dots, then it must be 1 to 12 ASCII
        // letters or digits. For example, " ..MKV " becomes .mkv, while "tar.gz" or an empty
        // string is logged and falls back to .mp4; null becomes .mp4.
        if (!e.matches("[A-Za-z0-9]{1,12}")) {
            AppLogger.log("Invalid video extension preference, using mp4: ", extention, "FileUtilCamerax");
            return ".mp4";
        }
        // Locale.US lowercasing keeps locale-specific case rules from changing the extension.
        return "." + e.toLowerCase(java.util.Locale.US);
    }

    public static String getExtensionFromPrefs(SharedPreferences prefs) {
        if (prefs == null) {
            return ".mp4";
        }
        try {
            // getString throws ClassCastException when the key holds a value that is not a string;
            // that case and a null prefs both give .mp4.
            return normalizeExtension(prefs.getString("txtextention", "mp4"));
        } catch (ClassCastException e) {
            Log.w("FileUtilCamerax", "Video extension preference has wrong type", e);
            return ".mp4";
        }
    }

    public static boolean isMp4Movie(String extention, boolean isVRVideo) {
        // VR recordings are never MP4 movies; for other recordings, case and leading dots are
        // ignored, so "MP4" and ".mp4" both qualify.
        return !isVRVideo && ".mp4".equals(normalizeExtension(extention));
    }

    public static long getFreeSpace(File dir) {
        long freeSpace;
        // Returns -1 for a null path, for a path that is not a directory, and when StatFs throws.
        if (dir != null && dir.isDirectory()) {
            freeSpace = -1;
            try {
                freeSpace = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
            } catch (RuntimeException e) {
                // Unreadable volume: size stays unknown (-1).
            }
        } else {
            freeSpace = -1;
        }
        return freeSpace;
    }

    public static long getAvailableBytesFromFd(ParcelFileDescriptor pfd) {
        if (pfd == null) {
            return -1;
        }
        try {
            // Works on a duplicate descriptor and closes it on every path, which leaves the
            // caller's pfd open.
            ParcelFileDescriptor pfdNew = ParcelFileDescriptor.dup(pfd.getFileDescriptor());
            try {
                StructStatVfs stat = Os.fstatvfs(pfdNew.getFileDescriptor());
                // Zero blocks or a zero fragment size means there are no usable statistics; the
                // fragment-size check also keeps the overflow test below from dividing by zero.
                if (stat.f_blocks <= 0 || stat.f_frsize <= 0 || stat.f_bavail < 0) {
                    pfdNew.close();
                    return -1L;
                }
                long available = stat.f_bavail;
                // Clamp to Long.MAX_VALUE instead of overflowing.
                long result = available <= Long.MAX_VALUE / stat.f_frsize ? available * stat.f_frsize : Long.MAX_VALUE;
                pfdNew.close();
                return result;
            } catch (Throwable th) {
                if (pfdNew != null) {
                    try {
                        pfdNew.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception ignore) {
            return -1L;
        }
    }

    public static String getRelativePath(String extension, boolean isVRVideo) {
        StringBuilder builder = new StringBuilder()
                .append(isMp4Movie(extension, isVRVideo) ? android.os.Environment.DIRECTORY_MOVIES : android.os.Environment.DIRECTORY_DOWNLOADS);
        // The base folder follows the same MP4 test as the collection choice in
        // createMediaStoreUri, and appendAndBuild combines it with the separator and KVRD.
        return StringBuilderUtil.appendAndBuild(File.separator, "KVRD", builder);
    }

/**
 * Accepts only URIs from the external storage documents provider; a null URI, any other authority
 * or a RuntimeException while parsing gives null.
 */
public static File getSafRecordingDir(Service ctx, Uri treeUri) {
    if (treeUri == null
            || !"com.android.externalstorage.documents".equals(treeUri.getAuthority())) {
        return null;
    }
    try {
        String docId = DocumentsContract.getTreeDocumentId(treeUri);
        // The tree document id is volume:path, split at the first colon, so "primary:Movies" gives
        // the volume primary, which maps to the external storage root.
        String[] split = docId.split(":", 2);
        String volume = split[0];
        if ("primary".equalsIgnoreCase(volume)) {
            return Environment.getExternalStorageDirectory();
        }

        String volumeLower = volume.toLowerCase(Locale.US);
        // Other volumes are matched by their lowercased id appearing as a path segment of an
        // app-specific Movies directory: id 1A2B-3C4D matches /storage/1a2b-3c4d/…, and the
        // slashes on both sides prevent a partial-name match.
        String volumeSegment = "/" + volumeLower + "/";

        File[] dirs = ctx.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        if (dirs != null) {
            for (File dir : dirs) {
                // getExternalFilesDirs can hold null entries for volumes that are not available,
                // so those entries are skipped.
                if (dir == null || !dir.isDirectory()) continue;
                String absDir = dir.getAbsolutePath().toLowerCase(Locale.US);
                if (absDir.contains(volumeSegment)) {
                    return dir;
                }
            }
        }
        return null;
    } catch (RuntimeException e) {
        Log.w("FileUtilCamerax", "Cannot resolve SAF recording volume", e);
        return null;
    }
}
}
