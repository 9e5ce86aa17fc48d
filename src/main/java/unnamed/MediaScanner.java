/*
 * Finds recorded video and audio files in several storage locations and appends them as MediaItem
 * entries to a list the caller passes in. Video comes from the MediaStore video and downloads
 * collections on Android 10 and up, folders on shared external storage below Android 10, a
 * storage-access-framework tree, the app's Movies folders and a public Downloads folder. Audio
 * comes from the app's Music and files folders and the MediaStore audio collection. The video
 * scans share two sets with the caller: seenUris holds location keys ("uri:" or "file:" plus the
 * address), and seenKeys holds fileKey content keys that catch one file found at two locations.
 * Reusing the same list and sets across calls therefore dedupes across all of them, and the
 * earlier call wins. The loops over rows and files return once the thread's interrupt flag is set.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaScanner {

    private static final String TAG = "BvrMediaRepository";
    private static final String BVR_FOLDER = "KVR";

    /**
     * Shared by every instance: one worker thread, so submitted tasks run one after another, on
     * threads made by MediaThreadFactory.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new MediaThreadFactory());
    public final Context context;
    public final String folderName;

    public MediaScanner(Context context, String folderName) {
        // Only the application context is kept, so the scanner holds no reference to the context
        // the caller passed.
        this.context = context.getApplicationContext();
        // A null name, or one that is only whitespace such as "  ", falls back to "KVR". Any other
        // value is kept untrimmed.
        this.folderName = folderName == null || folderName.trim().isEmpty()
                ? BVR_FOLDER : folderName;
    }


    /**
     * Picks the collections and selections for each external volume. All filtering and dedup
     * happen in queryMediaStore.
     */
    public void scanVideoMediaStore(
        ArrayList<MediaItem> results,
        HashSet<String> seenKeys,
        HashSet<String> seenUris
    ) {
        // Volume names and relative_path selection need Android 10 (Q). scanLegacyStorage has the
        // opposite guard, so exactly one of the two runs on a given device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        Set<String> volumes = MediaStore.getExternalVolumeNames(context);
        for (String volume : volumes) {
            if (Thread.currentThread().isInterrupted()) return;

            Uri videoUri = MediaStore.Video.Media.getContentUri(volume);
            Uri downloadsUri = MediaStore.Downloads.getContentUri(volume);

            String bvrMoviesPath = Environment.DIRECTORY_MOVIES + "/" + folderName + "/";
            String downloadsBvrPath = Environment.DIRECTORY_DOWNLOADS + "/" + folderName + "/";

            // All four pairings of the two collections with the two folder paths are queried. A
            // file returned by several of them is added once, because the seen sets are shared.
            queryRelativePath(videoUri, bvrMoviesPath, results, seenKeys, seenUris);
            queryRelativePath(downloadsUri, downloadsBvrPath, results, seenKeys, seenUris);
            queryRelativePath(videoUri, downloadsBvrPath, results, seenKeys, seenUris);
            queryRelativePath(downloadsUri, bvrMoviesPath, results, seenKeys, seenUris);

            // With a custom folder name, the default KVR folder is also queried at the volume root
            // and under Movies and Download. When the name already equals KVR in any letter case,
            // these queries would repeat the ones above and are skipped.
            if (!BVR_FOLDER.equalsIgnoreCase(folderName)) {
                Uri[] uris = {videoUri, downloadsUri};
                for (Uri uri : uris) {
                    queryRelativePath(uri, "KVR/", results, seenKeys, seenUris);
                    queryRelativePath(uri, Environment.DIRECTORY_MOVIES + "/KVR/",
                            results, seenKeys, seenUris);
                    queryRelativePath(uri, Environment.DIRECTORY_DOWNLOADS + "/KVR/",
                            results, seenKeys, seenUris);
                }
            }

            // The prefix queries match anywhere in the volume, not only in the folders. LOWER
            // makes the match case-insensitive, so "KVR-1.mp4" and "bvr-2.mkv" match but
            // "my-kvr.mp4" does not.
            queryMediaStore(
                    videoUri,
                    "LOWER(_display_name) LIKE ? OR LOWER(_display_name) LIKE ?",
                    new String[]{"kvr-%", "bvr-%"},
                    "BVR named recordings",
                    results,
                    seenKeys,
                    seenUris
            );

            queryMediaStore(
                    downloadsUri,
                    "LOWER(_display_name) LIKE ? OR LOWER(_display_name) LIKE ?",
                    new String[]{"kvr-%", "bvr-%"},
                    "BVR named recordings",
                    results,
                    seenKeys,
                    seenUris
            );
        }
    }

    /**
     * Builds an exact equality match on relative_path, so files in subfolders of the path are not
     * returned.
     */
    public void queryRelativePath(
            Uri collection,
            String relativePath,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        // The selection compares against a value with '/' separators and a trailing '/'. For
        // example, "Movies/KVR" becomes "Movies/KVR/"; without the slash, the equality would match
        // no row.
        String normalizedPath = relativePath.replace(File.separatorChar, '/');

        if (!normalizedPath.endsWith("/")) normalizedPath += "/";

        String selection = "relative_path = ?";
        String[] selectionArgs = new String[]{normalizedPath};

        // The unnormalized relativePath is used only as the label in the failure logs.
        queryMediaStore(
                collection,
                selection,
                selectionArgs,
                relativePath,
                results,
                seenKeys,
                seenUris
        );
    }

    /**
     * Runs one query and appends each accepted row as a type 1 item with a content URI and no file
     * path. The filters run in this order: isMediaName, a new URI in seenUris, a video name or a
     * positive duration, then a new key in seenKeys.
     */
    public void queryMediaStore(
            Uri collection,
            String selection,
            String[] selectionArgs,
            String path,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        String[] projection = new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DURATION
        };

        // Rows arrive newest first. try-with-resources closes the cursor on every exit, including
        // the early return on interrupt.
        try (Cursor cursor = context.getContentResolver().query(
                collection,
                projection,
                selection,
                selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {

            if (cursor == null) {
                return;
            }

            // The four required columns throw if absent, and the generic catch below logs that as
            // a failed query. DURATION is optional: getColumnIndex gives -1, and the duration read
            // checks for it.
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
            int durationColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);

            while (cursor.moveToNext()) {
                if (Thread.currentThread().isInterrupted()) return;

                String name = cursor.getString(nameColumn);

                if (!isMediaName(name)) continue;

                long id = cursor.getLong(idColumn);
                // The content URI is the collection URI with the row id appended, for example
                // ending in "/42" for id 42.
                Uri uri = Uri.withAppendedPath(collection, String.valueOf(id));

                String uriKey = "uri:" + uri;

                // The URI is marked seen before the remaining filters, so a row rejected below is
                // not examined again when a later query of the same scan returns it.
                if (!seenUris.add(uriKey)) continue;

                long size = cursor.isNull(sizeColumn) ? 0L : cursor.getLong(sizeColumn);
                // DATE_MODIFIED is in seconds; times 1000 gives milliseconds, the unit
                // File.lastModified uses, so keys from MediaStore and file scans compare. For
                // example, 1700 becomes 1,700,000.
                long lastModified = cursor.isNull(dateColumn)
                        ? 0L
                        : cursor.getLong(dateColumn) * 1000L;
                long durationMs = durationColumn < 0 || cursor.isNull(durationColumn)
                        ? 0L
                        : cursor.getLong(durationColumn);

                // A name without a video extension is kept only if MediaStore reports a positive
                // duration, or the file itself yields a video track with a duration.
                if (!isVideoName(name) && durationMs <= 0L) {
                    durationMs = extractDurationMs(uri);
                    if (durationMs <= 0L) continue;
                }

                String key = fileKey(name, size, durationMs, lastModified);
                // The content key catches the same recording indexed under a second URI, for
                // example once in the video collection and once in downloads.
                if (!seenKeys.add(key)) continue;

                results.add(new MediaItem(
                        1,
                        uri,
                        null,
                        name,
                        videoMimeType(name),
                        lastModified,
                        size,
                        durationMs,
                        true
                ));
            }

        } catch (SecurityException error) {
            // A missing permission is logged as a warning and any other failure as an error. Items
            // added before the exception stay in results.
            Log.w(TAG, "MediaStore permission unavailable, path=" + path, error);
        } catch (Exception error) {
            Log.e(TAG, "MediaStore query failed, path=" + path, error);
        }
    }

    /**
     * Below Android 10 only: walks Movies/<folder>, Download/<folder> and <folder> at the root of
     * the primary external storage recursively, tagging results as type 4.
     */
    public void scanLegacyStorage(
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;

        File externalStorage = Environment.getExternalStorageDirectory();

        scanVideoDirectory(
                new File(externalStorage,
                        Environment.DIRECTORY_MOVIES + File.separator + folderName),
                4,
                results,
                seenKeys,
                seenUris
        );

        scanVideoDirectory(
                new File(externalStorage,
                        Environment.DIRECTORY_DOWNLOADS + File.separator + folderName),
                4,
                results,
                seenKeys,
                seenUris
        );

        scanVideoDirectory(
                new File(externalStorage, folderName),
                4,
                results,
                seenKeys,
                seenUris
        );
    }

    public void scanSafTree(
            Uri treeUri,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        DocumentFile root = DocumentFile.fromTreeUri(context, treeUri);

        // A tree root that is missing or is not a directory ends the scan with a warning.
        if (!root.exists() || !root.isDirectory()) {
            Log.w(TAG, "Invalid SAF tree URI: " + treeUri);
            return;
        }

        scanSafDirectory(root, results, seenKeys, seenUris);
    }

    /**
     * Walks a document tree depth first and adds accepted files as type 3 items carrying the
     * document URI. Documents have no duration column, so every candidate file is opened by
     * extractDurationMs.
     */
    public void scanSafDirectory(
            DocumentFile directory,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        // Skip .Trash directories.
        if (directory.getName() != null
                && ".Trash".equalsIgnoreCase(directory.getName())) return;

        DocumentFile[] children;

        // A folder that cannot be listed is logged and skipped. Its siblings and the rest of the
        // walk go on.
        try {
            children = directory.listFiles();
        } catch (Exception error) {
            Log.w(TAG, "Could not list SAF directory: " + directory.getUri(), error);
            return;
        }

        for (DocumentFile child : children) {
            if (Thread.currentThread().isInterrupted()) return;
            if (child == null) continue;

            if (child.isDirectory()) {
                // Skip .Trash folders inside the SAF tree as well
                if (child.getName() == null || !".Trash".equalsIgnoreCase(child.getName())) {
                    scanSafDirectory(child, results, seenKeys, seenUris);
                }
                continue;
            }

            String name = child.getName();

            if (!isMediaName(name)) continue;

            Uri uri = child.getUri();
            String uriKey = "uri:" + uri;

            if (!seenUris.add(uriKey)) continue;

            // lastModified is already in milliseconds and is 0 when the provider does not know it,
            // which fileKey puts in bucket 0.
            long size = child.length();
            long lastModified = child.lastModified();
            long durationMs = extractDurationMs(uri);

            // Video names are kept even with duration 0. Other names need a video track with a
            // positive duration.
            if (!isVideoName(name) && durationMs <= 0L) continue;

            String key = fileKey(name, size, durationMs, lastModified);
            if (!seenKeys.add(key)) {
                Objects.toString(uri);
                continue;
            }

            results.add(new MediaItem(
                    3,
                    uri,
                    null,
                    name,
                    videoMimeType(name),
                    lastModified,
                    size,
                    durationMs,
                    true
            ));
        }
    }

    /**
     * getExternalFilesDirs gives the app's Movies folder on each storage volume, and an entry is
     * null when that volume is unavailable. Results are tagged as type 2.
     */
    public void scanMoviesDirectories(
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        File[] roots = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        if (roots == null) return;

        for (File root : roots) {
            if (root == null) continue;

            File bvrFolder = new File(root, folderName);

            scanVideoDirectory(
                    bvrFolder,
                    2,
                    results,
                    seenKeys,
                    seenUris
            );

            // The recursive scan of the whole root revisits the folder scanned just above. Those
            // files are dropped by seenUris, so the folder's entries come first in the list.
            scanVideoDirectory(
                    root,
                    2,
                    results,
                    seenKeys,
                    seenUris
            );

            if (!BVR_FOLDER.equalsIgnoreCase(folderName)) {
                File legacyFolder = new File(root, BVR_FOLDER);

                scanVideoDirectory(
                        legacyFolder,
                        2,
                        results,
                        seenKeys,
                        seenUris
                );
            }
        }
    }

    /**
     * Looks only at the direct children of the public Download/<folder>, without recursion. It
     * accepts non-empty files whose names start with "kvr-" or "bvr-" in any case, such as
     * "KVR-7.mp4", and adds them as type 2 items with an absolute path instead of a URI.
     */
    public void scanDownloads(
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        File downloadsRoot =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File bvrDownloads = new File(downloadsRoot, folderName);

        if (!bvrDownloads.isDirectory()) return;

        File[] files = bvrDownloads.listFiles();

        // listFiles can still return null, for example on an I/O error, which is treated as empty.
        if (files == null) return;

        for (File file : files) {
            if (Thread.currentThread().isInterrupted()) return;
            if (file == null || !file.isFile() || file.length() <= 0L) continue;

            String name = file.getName();
            String lower = name.toLowerCase(Locale.US);
            if (!lower.startsWith("kvr-") && !lower.startsWith("bvr-")) continue;
            if (!isMediaName(name)) continue;

            // The location key uses the absolute path without resolving links, so a second path to
            // one file gets another key here. The content key below still matches such a copy.
            String uriKey = "file:" + file.getAbsolutePath();
            if (!seenUris.add(uriKey)) continue;

            long durationMs = extractDurationMs(Uri.fromFile(file));
            boolean videoByName = isVideoName(name);
            if (!videoByName && durationMs <= 0L) continue;

            String key = fileKey(name, file.length(), durationMs, file.lastModified());
            if (!seenKeys.add(key)) continue;

            results.add(new MediaItem(
                    2,
                    null,
                    file.getAbsolutePath(),
                    name,
                    videoMimeType(name),
                    file.lastModified(),
                    file.length(),
                    durationMs,
                    true
            ));
        }
    }

    /**
     * Scans <folder> inside the app's Music folder on each volume, then inside the app's internal
     * files directory. Here seenKeys receives "file:" location keys, not fileKey content keys.
     */
    public void scanAudioDirectories(
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys) {

        File[] roots = context.getExternalFilesDirs(Environment.DIRECTORY_MUSIC);

        if (roots != null) {
            for (File root : roots) {
                if (Thread.currentThread().isInterrupted()) return;
                if (root != null) {
                    scanDirectory(new File(root, folderName), results, seenKeys);
                }
            }
        }

        // The internal folder is scanned last, and not at all when the loop above returned on
        // interrupt.
        scanDirectory(new File(context.getFilesDir(), folderName), results, seenKeys);
    }

    /**
     * Queries each volume's audio collection for files directly in Music/<folder>/ that pass
     * isBvrAudioName and have a positive size. It adds them as type 1 items, deduped only by
     * content URI through seenUris.
     */
    public void scanAudioMediaStore(
        ArrayList<MediaItem> results,
        HashSet<String> seenUris
    ) {
        Set<String> volumes = MediaStore.getExternalVolumeNames(context);

        for (String volume : volumes) {
            if (Thread.currentThread().isInterrupted()) return;

            Uri collection = MediaStore.Audio.Media.getContentUri(volume);

            String[] projection;

            projection = new String[]{
                    MediaStore.Audio.AudioColumns._ID,
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    MediaStore.Audio.AudioColumns.SIZE,
                    MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.DURATION
            };

            String selection;
            String[] selectionArgs;

            selection = MediaStore.Audio.AudioColumns.RELATIVE_PATH + " = ?";
            selectionArgs = new String[]{
                    Environment.DIRECTORY_MUSIC + "/" + folderName + "/"
            };

            try (Cursor cursor = context.getContentResolver().query(
                    collection,
                    projection,
                    selection,
                    selectionArgs,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {

                // The try sits inside the loop, so a null cursor or a failed query only skips this
                // volume and the next one is still queried.
                if (cursor == null) continue;

                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID);
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE);
                int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);

                while (cursor.moveToNext()) {
                    if (Thread.currentThread().isInterrupted()) return;

                    String name = cursor.getString(nameColumn);
                    if (!isBvrAudioName(name)) continue;

                    Uri uri = ContentUris.withAppendedId(collection,
                            cursor.getLong(idColumn));

                    String uriKey = "uri:" + uri;

                    if (!seenUris.add(uriKey)) continue;

                    long size = cursor.isNull(sizeColumn) ? 0L : cursor.getLong(sizeColumn);
                    // A null size is read as 0, so rows with no size are skipped along with empty
                    // files.
                    if (size <= 0L) continue;

                    long lastModified = cursor.isNull(dateColumn)
                            ? 0L
                            : cursor.getLong(dateColumn) * 1000L;

                    // The duration is taken from the column without a metadata fallback. A missing
                    // column or a null value gives 0.
                    long durationMs = durationColumn < 0 || cursor.isNull(durationColumn)
                            ? 0L
                            : cursor.getLong(durationColumn);

                    results.add(new MediaItem(
                            1,
                            uri,
                            null,
                            name,
                            audioMimeType(name),
                            lastModified,
                            size,
                            durationMs,
                            false
                    ));
                }

            } catch (SecurityException error) {
                Log.w(TAG, "Audio MediaStore permission unavailable", error);
            } catch (RuntimeException error) {
                Log.w(TAG, "Audio MediaStore query failed", error);
            }
        }
    }

    /**
     * Non-recursive: adds the folder's non-empty files that pass isBvrAudioName as type 2 items. A
     * missing folder makes listFiles return null, which ends the scan.
     */
    public void scanDirectory(
            File directory,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys) {

        File[] files = directory.listFiles();

        if (files == null) return;

        for (File file : files) {
            if (Thread.currentThread().isInterrupted()) return;
            if (!file.isFile()) continue;
            if (!isBvrAudioName(file.getName())) continue;
            if (file.length() <= 0L) continue;

            String uriKey = "file:" + file.getAbsolutePath();

            if (!seenKeys.add(uriKey)) continue;

            results.add(new MediaItem(
                    2,
                    null,
                    file.getAbsolutePath(),
                    file.getName(),
                    audioMimeType(file.getName()),
                    file.lastModified(),
                    file.length(),
                    extractDurationMs(Uri.fromFile(file)),
                    false
            ));
        }
    }

    /**
     * Recursive walk that adds accepted files as video items of the caller's type, carrying their
     * absolute path. The name, kind and size checks run before the metadata read, so files
     * rejected by them are never opened.
     */
    public void scanVideoDirectory(
            File directory,
            int type,
            ArrayList<MediaItem> results,
            HashSet<String> seenKeys,
            HashSet<String> seenUris) {

        if (!directory.exists() || !directory.isDirectory()) return;

        // Nothing below a .Trash directory is scanned.
        File cursor = directory;
        // For "/x/.Trash/clips" the climb meets ".Trash" one step up and returns. The loop ends
        // after the filesystem root, whose parent is null.
        while (cursor != null) {
            if (".Trash".equalsIgnoreCase(cursor.getName())) return;
            cursor = cursor.getParentFile();
        }

        File[] files = directory.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (Thread.currentThread().isInterrupted()) return;
            if (file == null) continue;

            if (file.isDirectory()) {
                if (!".Trash".equalsIgnoreCase(file.getName())) {
                    scanVideoDirectory(file, type, results, seenKeys, seenUris);
                }
                continue;
            }
            if (!isMediaName(file.getName())) continue;
            if (!file.isFile()) continue;
            if (file.length() <= 0L) continue;

            // The canonical path resolves links and "." or ".." segments, so two routes to one
            // file share a location key. If resolution throws, the absolute path is used instead.
            String canonical;
            try {
                canonical = file.getCanonicalPath();
            } catch (Exception ignored) {
                canonical = file.getAbsolutePath();
            }
            String uriKey = "file:" + canonical;
            if (!seenUris.add(uriKey)) continue;

            long durationMs = extractDurationMs(Uri.fromFile(file));
            boolean videoByName = isVideoName(file.getName());
            if (!videoByName && durationMs <= 0L) continue;

            String key = fileKey(file.getName(), file.length(), durationMs, file.lastModified());
            if (!seenKeys.add(key)) {
                file.toString();
                continue;
            }

            // type is 4 from scanLegacyStorage and 2 from scanMoviesDirectories.
            results.add(new MediaItem(
                    type,
                    null,
                    file.getAbsolutePath(),
                    file.getName(),
                    videoMimeType(file.getName()),
                    file.lastModified(),
                    file.length(),
                    durationMs,
                    true
            ));
        }
    }

    // Duration in ms, or 0 when the source has no video track or cannot be read.
    public long extractDurationMs(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);

            // The has-video value must read "yes" in any letter case. A missing or different value
            // returns before the duration is read.
            if (!"yes".equalsIgnoreCase(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                return 0L;
            }

            String value = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric duration makes parseLong throw, which the catch below turns into 0.
            return value == null ? 0L : Long.parseLong(value);
        } catch (Exception ignored) {
            return 0L;
        } finally {
            // release runs on every path. Its own failure is swallowed, so it cannot replace the
            // value being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Works as a deny-list. Video extensions, and any name not ending in a listed image, document,
     * data or archive extension, are accepted. For example, "clip.MOV" is true, "photo.JPG" is
     * false, "recording" with no extension is true, and null is false.
     */
    public static boolean isMediaName(String name) {
        if (isVideoName(name)) return true;
        if (name == null) return false;
        String nameMsg = name.toLowerCase(Locale.US);
        if (nameMsg.endsWith(".jpg") || nameMsg.endsWith(".jpeg") ||
            nameMsg.endsWith(".png") || nameMsg.endsWith(".gif") ||
            nameMsg.endsWith(".webp") || nameMsg.endsWith(".heic") ||
            nameMsg.endsWith(".pdf") || nameMsg.endsWith(".txt") ||
            nameMsg.endsWith(".json") || nameMsg.endsWith(".xml") ||
            nameMsg.endsWith(".log") || nameMsg.endsWith(".zip") ||
            nameMsg.endsWith(".db") || nameMsg.endsWith(".sqlite") ||
            nameMsg.endsWith(".nomedia")) {
            return false;
        }
        return true;
    }

    /**
     * Needs the "bvr_audio_" prefix and one of five extensions, compared in lower case.
     * "BVR_AUDIO_1.M4A" passes; "bvr_audio_1.aac" and "kvr_audio_1.mp3" do not.
     */
    public static boolean isBvrAudioName(String name) {
        if (name == null) return false;
        String msg = name.toLowerCase(Locale.US);
        if (!msg.startsWith("bvr_audio_")) return false;

        return msg.endsWith(".mp3") || msg.endsWith(".mp4") ||
                msg.endsWith(".m4a") || msg.endsWith(".ogg") ||
                msg.endsWith(".wav");
    }

    public static String audioMimeType(String name) {
        if (name == null) return "audio/*";
        String msg = name.toLowerCase(Locale.US);
        if (msg.endsWith(".mp3")) return "audio/mpeg";
        if (msg.endsWith(".ogg")) return "audio/ogg";
        if (msg.endsWith(".wav")) return "audio/wav";
        // Every unmatched name, including .m4a and .mp4, maps to "audio/mp4".
        return "audio/mp4";
    }

    public static boolean isVideoName(String name) {
        if (name == null) return false;

        String msg = name.toLowerCase(Locale.US);

        // ".mts" and ".m2ts" need their own checks because neither ends in ".ts" with the dot.
        return msg.endsWith(".mp4") ||
                msg.endsWith(".m4v") ||
                msg.endsWith(".mov") ||
                msg.endsWith(".mkv") ||
                msg.endsWith(".webm") ||
                msg.endsWith(".3gp") ||
                msg.endsWith(".ts") ||
                msg.endsWith(".mts") ||
                msg.endsWith(".m2ts");
    }

    public static String videoMimeType(String name) {
        if (name == null) return "video/mp4";
        String msg = name.toLowerCase(Locale.US);
        if (msg.endsWith(".webm")) return "video/webm";
        if (msg.endsWith(".mkv")) return "video/x-matroska";
        if (msg.endsWith(".3gp")) return "video/3gpp";
        if (msg.endsWith(".ts") || msg.endsWith(".mts") || msg.endsWith(".m2ts")) {
            return "video/mp2t";
        }
        if (msg.endsWith(".mov")) return "video/quicktime";
        // Unmatched names map to "video/mp4". This includes .mp4, .m4v and non-video names
        // admitted for having a video track.
        return "video/mp4";
    }

    // Dedup key from the name, the size and the bucketed duration and modification time.
    public static String fileKey(
            String name,
            long size,
            long durationMs,
            long lastModified) {

        // The name is trimmed and lowercased, so " Clip.MP4" and "clip.mp4" give the same key. A
        // null name gives an empty first field.
        String normalizedName = name == null
                ? ""
                : name.trim().toLowerCase(Locale.US);

        // Time is floored to 5000 ms buckets, duration to 100 ms buckets, and size stays exact.
        // For example, "clip.mp4", 2048, 12345 and 12999 give "clip.mp4|2048|12300|10000". Times
        // 9999 and 10000 fall in different buckets and do not match, and zero or negative values
        // become 0.
        long modifiedBucket = lastModified > 0
                ? lastModified / 5_000L * 5_000L
                : 0L;

        long durationBucket = durationMs > 0
                ? durationMs / 100L * 100L
                : 0L;

        return normalizedName +
                "|" +
                size +
                "|" +
                durationBucket +
                "|" +
                modifiedBucket;
    }
}
