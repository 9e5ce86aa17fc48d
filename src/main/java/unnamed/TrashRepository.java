/*
 * Collects trashed MP4 videos from several storage sources into one caller-owned result list, with
 * a caller-owned set of string keys that skips items already added. Legacy scans read fixed .Trash
 * folders under the external storage root. The MediaStore scan queries each external volume for
 * trashed video rows. The SAF and app-specific scans walk directory trees to a fixed depth and
 * read only files inside folders named .Trash. Each source builds MediaItem entries with a numeric
 * source code and either a content URI or a file path. The scan methods can run in any order,
 * since the key set carries the state between them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class TrashRepository {

    private static final String TAG = "BvrTrashRepository";

    /**
     * Directories deeper than this are not read; walks that start at 0 visit levels 0 to 5.
     */
    private static final int MAX_SCAN_DEPTH = 5;

    public final Context appContext;
    /**
     * Trimmed name of the app folder that legacy paths are built from and MediaStore relative
     * paths are matched against.
     */
    public final String folderName;

    public TrashRepository(
            @NonNull BvrTrashActivity activity,
            @Nullable String folderName
    ) {
        this.appContext = activity.getApplicationContext();

        // Null or blank input falls back to the default folder name; other input is trimmed, so a
        // name with surrounding spaces gives the same folder as without.
        if (folderName == null || folderName.trim().isEmpty()) {
            this.folderName = "KVRD";
        } else {
            this.folderName = folderName.trim();
        }
    }

    // =========================
    // Legacy storage
    // =========================

    public final void scanLegacyTrash(
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys
    ) {
        File root;

        // If the legacy storage root can't be reached, the whole legacy scan ends; the error is
        // logged, not thrown.
        try {
            //noinspection deprecation
            root = Environment.getExternalStorageDirectory();
        } catch (Throwable t) {
            Log.w(TAG, "Could not access legacy storage root", t);
            return;
        }

        if (root == null) {
            return;
        }

        // Three fixed locations are tried in turn, all with source code 4: Movies/<folder>/.Trash,
        // Download/<folder>/.Trash and <folder>/.Trash at the storage root. A folder that does not
        // exist yields no files.
        scanTrashFiles(
                4,
                new File(
                        root,
                        Environment.DIRECTORY_MOVIES
                                + File.separator
                                + folderName
                                + File.separator
                                + ".Trash"
                ),
                results,
                seenKeys
        );

        scanTrashFiles(
                4,
                new File(
                        root,
                        Environment.DIRECTORY_DOWNLOADS
                                + File.separator
                                + folderName
                                + File.separator
                                + ".Trash"
                ),
                results,
                seenKeys
        );

        scanTrashFiles(
                4,
                new File(
                        root,
                        folderName
                                + File.separator
                                + ".Trash"
                ),
                results,
                seenKeys
        );
    }

    // =========================
    // MediaStore Trash
    // =========================

    public final void scanMediaStoreTrash(
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys
    ) {
        // MediaStore trash queries and external volume names need API level 30; earlier devices
        // get nothing from this source.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        Set<String> volumeNames;

        try {
            volumeNames = MediaStore.getExternalVolumeNames(appContext);
        } catch (Throwable t) {
            Log.e(TAG, "Could not obtain MediaStore volumes", t);
            return;
        }

        // Each volume is queried on its own, so a failure on one is logged and the loop moves on
        // to the next.
        for (String volumeName : volumeNames) {
            Uri videos = MediaStore.Video.Media.getContentUri(volumeName);

            String[] projection = new String[]{
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.IS_TRASHED
            };

            Cursor cursor = null;

            try {
                ContentResolver resolver = appContext.getContentResolver();

                Bundle args = new Bundle();
                // MATCH_ONLY asks for trashed rows alone; by default, trashed items are left out
                // of query results.
                args.putInt(
                        MediaStore.QUERY_ARG_MATCH_TRASHED,
                        MediaStore.MATCH_ONLY
                );
                // LOWER makes the name filter case-insensitive, so a name ending in .MP4 also
                // matches the %.mp4 pattern.
                args.putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "LOWER(" + MediaStore.MediaColumns.DISPLAY_NAME + ") LIKE ?"
                );
                args.putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        new String[]{"%.mp4"}
                );
                // Rows come newest first, by modification time.
                args.putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        MediaStore.MediaColumns.DATE_MODIFIED
                                + " DESC"
                );

                cursor = resolver.query(
                        videos,
                        projection,
                        args,
                        null
                );

                // A null cursor skips this volume; the finally block still runs but has nothing to
                // close.
                if (cursor == null) {
                    Log.w(
                            TAG,
                            "MediaStore Trash query returned null: "
                                    + volumeName
                    );
                    continue;
                }

                int idIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.MediaColumns._ID
                );

                int nameIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.MediaColumns.DISPLAY_NAME
                );

                // Optional columns use getColumnIndex, which returns -1 when the column is absent.
                // A missing required column throws instead and ends this volume's scan through the
                // catch below.
                int mimeIndex = cursor.getColumnIndex(
                        MediaStore.MediaColumns.MIME_TYPE
                );

                int sizeIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.MediaColumns.SIZE
                );

                int dateIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.MediaColumns.DATE_MODIFIED
                );

                int durationIndex = cursor.getColumnIndex(
                        MediaStore.MediaColumns.DURATION
                );

                int relativePathIndex = cursor.getColumnIndex(
                        MediaStore.MediaColumns.RELATIVE_PATH
                );

                int trashedIndex = cursor.getColumnIndex(
                        MediaStore.MediaColumns.IS_TRASHED
                );

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    String displayName = cursor.getString(nameIndex);

                    String relativePath = null;

                    if (relativePathIndex >= 0) {
                        relativePath = cursor.getString(relativePathIndex);
                    }

                    // A row whose trashed flag is readable and not 1 is dropped, as a second check
                    // on the query's trash filter.
                    if (trashedIndex >= 0
                            && cursor.getInt(trashedIndex) != 1) {
                        continue;
                    }

                    // The name and folder are checked again in code; a row with a blank relative
                    // path still passes the folder check.
                    if (!isMp4(displayName)
                            || !matchesFolder(relativePath)) {
                        continue;
                    }

                    Uri item = Uri.withAppendedPath(
                            videos,
                            String.valueOf(id)
                    );

                    // Keys carry a source prefix, so the same video reached through MediaStore and
                    // through a file path gets two different keys and can be listed twice.
                    String key = "mediastore:" + item;

                    if (!seenKeys.add(key)) {
                        continue;
                    }

                    String mimeType = mimeIndex >= 0
                            ? cursor.getString(mimeIndex)
                            : null;

                    if (mimeType == null
                            || mimeType.trim().isEmpty()) {
                        mimeType = "video/mp4";
                    }

                    // Source code 1 marks MediaStore items. DATE_MODIFIED is in seconds, so 1,000
                    // becomes 1,000,000 ms, the same unit the file sources use. A missing duration
                    // column gives 0.
                    results.add(
                            new MediaItem(
                                    1,
                                    item,
                                    null,
                                    displayName,
                                    mimeType,
                                    cursor.getLong(dateIndex) * 1000L,
                                    cursor.getLong(sizeIndex),
                                    durationIndex >= 0
                                            ? cursor.getLong(durationIndex)
                                            : 0L,
                                    true
                            )
                    );
                }
            } catch (Throwable t) {
                // A failure in this volume's query or row reading is logged and the scan moves to
                // the next volume; items already added stay in the results.
                Log.e(
                        TAG,
                        "MediaStore Trash query failed, volume="
                                + volumeName,
                        t
                );
            } finally {
                // Close errors are swallowed so the loop over volumes carries on.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    // =========================
    // SAF
    // =========================

    public final void scanSafDirectory(
            @NonNull DocumentFile directory,
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys,
            int depth
    ) {
        // Missing paths, plain files and anything deeper than MAX_SCAN_DEPTH end the walk at this
        // node without error.
        if (depth > MAX_SCAN_DEPTH
                || !directory.exists()
                || !directory.isDirectory()) {
            return;
        }

        String directoryName = directory.getName();

        // A folder named .Trash, in any letter case, is a leaf: only its direct MP4 files are read
        // and its subfolders are not searched.
        if (directoryName != null
                && ".Trash".equalsIgnoreCase(
                        directoryName
                )) {
            DocumentFile[] children;

            try {
                children = directory.listFiles();
            } catch (Throwable t) {
                Log.w(
                        TAG,
                        "Could not list SAF Trash: "
                                + directory.getUri(),
                        t
                );
                return;
            }

            for (DocumentFile file : children) {
                // Null entries, missing or non-file documents and names not ending in .mp4 are
                // skipped; unlike the file scan, empty files are kept.
                if (file == null
                        || !file.exists()
                        || !file.isFile()
                        || !isMp4(file.getName())) {
                    continue;
                }

                Uri uri = file.getUri();
                String key = "saf:" + uri;

                if (!seenKeys.add(key)) {
                    continue;
                }

                String name = file.getName();

                if (name == null
                        || name.trim().isEmpty()) {
                    name = "video.mp4";
                }

                String mimeType = file.getType();

                if (mimeType == null
                        || mimeType.trim().isEmpty()) {
                    mimeType = "video/mp4";
                }

                // Source code 3 marks SAF items. They carry a content URI and no file path, and
                // their duration is read from the media itself.
                results.add(
                        new MediaItem(
                                3,
                                uri,
                                null,
                                name,
                                mimeType,
                                file.lastModified(),
                                file.length(),
                                readDuration(uri),
                                true
                        )
                );
            }

            return;
        }

        DocumentFile[] children;

        try {
            children = directory.listFiles();
        } catch (Throwable t) {
            Log.w(
                    TAG,
                    "Could not list SAF directory: "
                            + directory.getUri(),
                    t
            );
            return;
        }

        // Only subdirectories are followed, one level deeper each, so files outside .Trash folders
        // are never listed.
        for (DocumentFile child : children) {
            if (child == null
                    || !child.isDirectory()) {
                continue;
            }

            scanSafDirectory(
                    child,
                    results,
                    seenKeys,
                    depth + 1
            );
        }
    }

    // =========================
    // App-specific external roots
    // =========================

    public final void scanExternalFilesDirs(
            @Nullable String type,
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys
    ) {
        File[] roots;

        try {
            // Returns one app-specific root per storage volume, narrowed to the standard subfolder
            // when a type is given. Entries can be null for a volume that is not available;
            // scanDirectory returns at once on null.
            roots = appContext.getExternalFilesDirs(type);
        } catch (Throwable t) {
            Log.w(
                    TAG,
                    "Could not obtain external files roots",
                    t
            );
            return;
        }

        if (roots == null) {
            return;
        }

        // Each root is walked from depth 0.
        for (File root : roots) {
            scanDirectory(
                    0,
                    root,
                    results,
                    seenKeys
            );
        }
    }

    public final void scanDirectory(
            int depth,
            @Nullable File directory,
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys
    ) {
        // Null, missing, non-directory and too-deep inputs end this branch without error.
        if (directory == null
                || depth > MAX_SCAN_DEPTH
                || !directory.exists()
                || !directory.isDirectory()) {
            return;
        }

        // A .Trash folder found here is read with source code 2 and not searched further; any
        // other directory is walked for nested .Trash folders.
        if (directory.isDirectory()
                && ".Trash".equalsIgnoreCase(
                        directory.getName()
                )) {
            scanTrashFiles(
                    2,
                    directory,
                    results,
                    seenKeys
            );
            return;
        }

        File[] children;

        try {
            children = directory.listFiles();
        } catch (Throwable t) {
            Log.w(
                    TAG,
                    "Could not list directory: " + directory,
                    t
            );
            return;
        }

        // listFiles gives null when the directory can't be read.
        if (children == null) {
            return;
        }

        for (File child : children) {
            if (child == null
                    || !child.isDirectory()) {
                continue;
            }

            scanDirectory(
                    depth + 1,
                    child,
                    results,
                    seenKeys
            );
        }
    }

    // =========================
    // File helpers
    // =========================

    public final void scanTrashFiles(
            int source,
            @Nullable File trashDir,
            @NonNull ArrayList<MediaItem> results,
            @NonNull HashSet<String> seenKeys
    ) {
        File[] files;

        try {
            // A null trashDir throws here and is caught, so it ends the same way as an unreadable
            // directory.
            files = trashDir.listFiles();
        } catch (Throwable t) {
            Log.w(
                    TAG,
                    "Could not list Trash directory: " + trashDir,
                    t
            );
            return;
        }

        // listFiles returns null when the folder does not exist or is not a directory, and that
        // yields no items.
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Non-files, empty files and names not ending in .mp4 are skipped.
            if (file == null
                    || !file.isFile()
                    || file.length() <= 0L
                    || !isMp4(file.getName())) {
                continue;
            }

            String path = file.getAbsolutePath();
            // The absolute path is the key, so a file already added under the same path by an
            // earlier scan is not added again.
            String key = "file:" + path;

            if (!seenKeys.add(key)) {
                continue;
            }

            // The caller's source code passes through: 4 for legacy roots, 2 for app-specific
            // folders. File items carry a path and no URI, and their type is always video/mp4.
            results.add(
                    new MediaItem(
                            source,
                            null,
                            path,
                            file.getName(),
                            "video/mp4",
                            file.lastModified(),
                            file.length(),
                            readDuration(Uri.fromFile(file)),
                            true
                    )
            );
        }
    }

    // =========================
    // Helpers
    // =========================

    public static boolean isMp4(@Nullable String name) {
        // A case-insensitive suffix test with a fixed locale gives the same answer in any device
        // language; null returns false.
        return name != null
                && name.toLowerCase(Locale.US).endsWith(".mp4");
    }

    // A blank relative path is accepted; otherwise the normalized path must contain the folder name
    public final boolean matchesFolder(@Nullable String relativePath) {
        if (relativePath == null || relativePath.trim().isEmpty()) {
            return true;
        }

        // Backslashes become slashes and the path is lowercased, then padded below. For example
        // Movies\KVRD//clips becomes movies/kvrd//clips, then movies/kvrd/clips, then
        // /movies/kvrd/clips/.
        String normalized = relativePath.replace('\\', '/')
                .trim()
                .toLowerCase(Locale.US);

        while (normalized.contains("//")) {
            normalized = normalized.replace("//", "/");
        }

        if (!normalized.startsWith("/")) {
            normalized = "/" + normalized;
        }

        if (!normalized.endsWith("/")) {
            normalized = normalized + "/";
        }

        String folder = folderName.toLowerCase(Locale.US);

        // Because the path is padded with slashes at both ends, a match needs the folder as a
        // whole segment: /movies/kvrd/clips/ matches folder KVRD, while /movies/kvrdx/ does not.
        return normalized.contains("/" + folder + "/")
                || normalized.endsWith("/" + folder)
                || normalized.startsWith(folder + "/");
    }

    /**
     * Returns the media's duration in milliseconds. It gives 0 for a null URI, a missing or blank
     * value, or any failure to open or parse.
     */
    public final long readDuration(@Nullable Uri item) {
        if (item == null) {
            return 0L;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(
                    appContext,
                    item
            );

            String value = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
            );

            if (value == null || value.trim().isEmpty()) {
                return 0L;
            }

            return Long.parseLong(value);
        } catch (Throwable t) {
            Log.w(
                    TAG,
                    "Could not read duration: " + item,
                    t
            );
            return 0L;
        } finally {
            try {
                // The retriever is released on every path, including early returns and failures.
                retriever.release();
            } catch (Throwable ignore) {
            }
        }
    }
}
