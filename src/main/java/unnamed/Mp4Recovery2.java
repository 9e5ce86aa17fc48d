/*
 * Finds interrupted BVR/KVR MP4 recordings that may be recoverable, and publishes pending
 * MediaStore items that this app still owns. scanRecoverable gathers candidates from journal
 * metadata, a caller-supplied media scan, pending MediaStore rows, emergency ".pending-" files in
 * public folders and app-specific Movies folders. addCandidate merges them into one map keyed by
 * toCanonicalKey. Each merged entry is then probed through Mp4Recovery and sorted into the
 * retained, ownedPending, verified or recoverable lists of a ScanResult. publishPending checks
 * again that no recording service runs and that the item is still owned and unchanged before it
 * clears the pending flag.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds only static helpers; the isDirectory flag of FileEntry is used throughout as the pending
 * marker, never as a directory test.
 */
public abstract class Mp4Recovery2 {
    /**
     * Merges one candidate into byIdentity under its canonical key, so the same recording seen
     * through several sources ends up as a single entry whose pending flag is the OR of every
     * sighting.
     */
    public static void addCandidate(final Context context, final LinkedHashMap<String,FileEntry> byIdentity, final String source, final String fileName, final String storageMode, final JSONObject metadata, final boolean ownedPending) {
        // Only ".mp4" names with a content URI or an absolute file path are accepted; anything
        // else is dropped silently.
        if (source == null || fileName == null || !fileName.toLowerCase(Locale.ROOT).endsWith(".mp4") || (!source.startsWith("content://") && !source.startsWith("/"))) return;
        // True when the name carries a case-insensitive ".pending-<digits>-" prefix, e.g.
        // ".pending-42-BVR-7.mp4" strips to "BVR-7.mp4", so the two differ and the file counts as
        // pending.
        final boolean emergencyNamed = !fileName.equals(fileName.replaceFirst("(?i)^\\.pending-[0-9]+-", ""));
        boolean pending = ownedPending | emergencyNamed;
        final String key = toCanonicalKey(source);
        final FileEntry current = byIdentity.get(key);
        final long liveSize = Mp4Recovery.getMediaSize(context, source);
        JSONObject effectiveMetadata = metadata;
        if (current != null) {
            final boolean keepPending = current.isDirectory;
            final long currentSize = current.sizeBytes;
            // An earlier entry with a known size wins when this sighting has no live size or
            // brings no journal metadata; only its pending flag is widened. Because of this, the
            // metadata-less sources scanned after the journal cannot replace a sized journal
            // entry.
            if (currentSize >= 0 && (liveSize < 0 || metadata == null)) {
                byIdentity.put(key,
                        new FileEntry(current.path, current.label, current.storage, currentSize, current.json,
                                keepPending || pending));
                return;
            }
            // Otherwise the fresh source, name and live size replace the old entry, but earlier
            // metadata survives when this sighting has none.
            effectiveMetadata = metadata != null ? metadata : current.json;
            pending |= keepPending;
        }
        // The stored label is always the logical name without the pending prefix, which later name
        // comparisons rely on.
        byIdentity.put(key,
                new FileEntry(source, fileName.replaceFirst("(?i)^\\.pending-[0-9]+-", ""), storageMode, liveSize,
                        effectiveMetadata, pending));
    }

    /**
     * Adds the entry to the verified list only when ownership can be confirmed; any failure, such
     * as the IOException from a null cursor, is logged and the entry is left out.
     */
    public static void addIfOwned(final Context context, final ScanResult result, final FileEntry entry, final String saveFolder) {
        try {
            if (verifyPendingOwnership(context, entry, saveFolder))
                result.verified.add(entry);
        } catch (Exception securityException) {
            Log.w("BvrMp4Recovery", "Cannot verify pending ownership: " + entry.label, securityException);
        }
    }

    /**
     * Returns null when a recording service is running, or when the thread is interrupted in most
     * loops; an interruption inside the pending-row query is rethrown instead. The source order
     * matters because addCandidate lets earlier sized entries win over later ones without
     * metadata.
     */
    public static ScanResult scanRecoverable(final Context context, final ArrayList<MediaItem> fullScanItems, final String saveFolder) {
        if (isRecordingActive(context)) {
            Logger6.log("Stop camera recording and preview services before scanning.");
            return null;
        }
        final LinkedHashMap<String,FileEntry> byIdentity = new LinkedHashMap<>();
        try {
            for (JSONObject metadata : Mp4Recovery.loadAllMetadata(context)) {
                if (Thread.currentThread().isInterrupted()) { TaskAborter.abort(); return null; }
                addCandidate(context, byIdentity, metadata.optString("source", null),
                        metadata.optString("name", null), metadata.optString("storage", "file"), metadata, false);
            }
            for (MediaItem item : fullScanItems) {
                final String path = getItemPath(item);
                addCandidate(context, byIdentity, path, item.displayName,
                        item.sourceType == 3 ? "saf" : path != null && path.startsWith("content://") ? "mediastore" : "file", null, false);
            }

            // Files backing pending MediaStore rows that this app can still read.
            final HashSet<String> activePendingKeys = new HashSet<>();
            // Pending MediaStore rows exist only from API 29 on, so older devices skip this pass.
            if (Build.VERSION.SDK_INT >= 29) {
                for (String volume : MediaStore.getExternalVolumeNames(context)) {
                    // The same row can appear in the Video, Downloads and Files collections;
                    // toCanonicalKey maps all three URIs to one key.
                    for (Uri collection : new Uri[]{ MediaStore.Video.Media.getContentUri(volume),
                            MediaStore.Downloads.getContentUri(volume), MediaStore.Files.getContentUri(volume) }) {
                        if (Thread.currentThread().isInterrupted()) { TaskAborter.abort(); return null; }
                        final String[] projection = new String[]{ MediaStore.Files.FileColumns._ID,
                                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.RELATIVE_PATH,
                                "is_pending" };
                        try {
                            final Cursor queried;
                            if (Build.VERSION.SDK_INT >= 30) {
                                final Bundle queryArgs = new Bundle();
                                // Value 3 is MediaStore's match-only setting for pending rows; on
                                // API 29 setIncludePending plus the IS_PENDING=1 selection gives
                                // the same filter.
                                queryArgs.putInt("android:query-arg-match-pending", 3);
                                queried = context.getContentResolver().query(collection, projection, queryArgs, null);
                            } else {
                                queried = context.getContentResolver().query(MediaStore.setIncludePending(collection), projection,
                                        MediaStore.Files.FileColumns.IS_PENDING + "=1", null, null);
                            }
                            // A provider that returns no cursor just skips this collection.
                            if (queried == null) continue;
                            try (Cursor cursor = queried) {
                                while (cursor.moveToNext()) {
                                    if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                                    final String name = cursor.getString(1);
                                    final String relativePath = cursor.getString(2);
                                    // The pending flag is checked again per row, and rows must
                                    // have a BVR/KVR name and sit directly in the save folder or
                                    // KVR under the root, Movies or Download.
                                    if (cursor.getInt(3) != 1 || !isBvrFileName(name) || !isInFolder(relativePath, saveFolder))
                                        continue;
                                    final String uri = Uri.withAppendedPath(collection, cursor.getString(0)).toString();
                                    addCandidate(context, byIdentity, uri, name, "mediastore", null, true);
                                    // Looks up the file behind a readable pending row so that the
                                    // emergency-folder pass below does not add that file a second
                                    // time as a plain path.
                                    try (Cursor ownerCursor = context.getContentResolver()
                                            .query(Uri.parse(uri), new String[]{ MediaStore.Video.Media.DATA }, null, null, null)) {
                                        if (ownerCursor != null && ownerCursor.moveToFirst()
                                                && !ownerCursor.isNull(0) && isReadable(context, uri))
                                            activePendingKeys.add(toCanonicalKey(ownerCursor.getString(0)));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } catch (InterruptedException interrupted) {
                            // Rethrown past the generic handler so that cancellation reaches the
                            // outer catch instead of being logged as a query failure.
                            throw interrupted;
                        } catch (Exception pendingQueryError) {
                            Log.w("BvrMp4Recovery", "Pending query failed: " + collection, pendingQueryError);
                        }
                    }
                }
            }

            final HashSet<String> emergencyDirectories = new HashSet<>();
            // Only bare folder names are used; "BVR/Sub" has getName "Sub", which differs, so it
            // is skipped.
            for (String configuredFolder : new String[]{ saveFolder, "KVR" }) {
                if (configuredFolder != null && !configuredFolder.isEmpty()
                        && new File(configuredFolder).getName().equals(configuredFolder)) {
                    // Checks the folder under Movies, Download and the external storage root; the
                    // empty string selects the root.
                    for (String parentType : new String[]{ Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS, "" }) {
                        final File parent = parentType.isEmpty() ? Environment.getExternalStorageDirectory()
                                : Environment.getExternalStoragePublicDirectory(parentType);
                        final File folder = new File(parent, configuredFolder);
                        // Skips a directory already visited, e.g. when saveFolder is itself "KVR".
                        if (!emergencyDirectories.add(toCanonicalKey(folder.getAbsolutePath()))) continue;
                        if (Thread.currentThread().isInterrupted()) {
                            TaskAborter.abort();
                            return null;
                        }
                        File[] children = null;
                        try {
                            children = folder.listFiles();
                        } catch (SecurityException ignored) {
                        }
                        // An unreadable or missing folder yields null from listFiles and is passed
                        // over.
                        if (children == null) { folder.toString(); continue; }
                        for (File child : children) {
                            if (Thread.currentThread().isInterrupted()) { TaskAborter.abort(); return null; }
                            final String name = child.getName();
                            // Only regular files that still carry the pending prefix and have a
                            // BVR/KVR name are considered here.
                            if (name == null || name.equals(name.replaceFirst("(?i)^\\.pending-[0-9]+-", ""))
                                    || !isBvrFileName(name) || !child.isFile())
                                continue;
                            final String canonicalPath = child.getAbsolutePath();
                            // Files backing a readable pending MediaStore row are already
                            // represented by that row's URI.
                            if (activePendingKeys.contains(toCanonicalKey(canonicalPath))) continue;
                            boolean publishedSameName = false;
                            // A pending entry with the same logical name, the same byte length and
                            // a readable path means the recording is already listed, so the file
                            // is not added again.
                            for (FileEntry entry : byIdentity.values()) {
                                if (!entry.isDirectory || !entry.label.equals(
                                        name.replaceFirst("(?i)^\\.pending-[0-9]+-", "")))
                                    continue;
                                if (entry.sizeBytes == child.length() && isReadable(context, entry.path)) {
                                    publishedSameName = true;
                                    break;
                                }
                            }
                            if (!publishedSameName) {
                                child.canRead();
                                addCandidate(context, byIdentity, canonicalPath, name, "file", null, true);
                            }
                        }
                    }
                }
            }
            // App-specific Movies folders on every external volume are scanned directly, along
            // with their saveFolder and KVR subfolders; entries in the returned array may be null
            // for unavailable volumes.
            final File[] extensionRoots = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
            if (extensionRoots != null) for (File extensionRoot : extensionRoots) {
                if (extensionRoot == null) continue;
                for (File extensionFolder : new File[]{ extensionRoot,
                        new File(extensionRoot, saveFolder == null ? "" : saveFolder),
                        new File(extensionRoot, "KVR") }) {
                    // A subfolder that does not exist gives null and is skipped.
                    File[] children = extensionFolder.listFiles();
                    if (children == null) {
                        continue;
                    }
                    for (File child : children) {
                        if (Thread.currentThread().isInterrupted()) {
                            TaskAborter.abort();
                            return null;
                        }
                        if (child.isFile() && isBvrFileName(child.getName())) {
                            addCandidate(context, byIdentity, child.getAbsolutePath(), child.getName(),
                                    "file", null, false);
                        }
                    }
                }
            }

            final ScanResult result = new ScanResult();

            // Classifies every merged entry; the recording check runs again for each one because
            // probing can take long enough for a recording to start.
            for (FileEntry entry : byIdentity.values()) {
                if (Thread.currentThread().isInterrupted()) { TaskAborter.abort(); return null; }
                final boolean pendingNamed = entry.isDirectory;
                if (isRecordingActive(context)) { Logger6.log("Recording started. Scan stopped."); return null; }
                final long size = entry.sizeBytes;
                final String path = entry.path;
                // Entries with unknown (negative) or zero size cannot hold recoverable media.
                if (size < 0 || size <= 0) continue;
                // Entries over 20 MiB (20,971,520 bytes) are always probed. Proof 2 puts the entry
                // in retained. Proof 1 puts pending or journal-prepared entries in ownedPending
                // and the remaining recoverable-named ones in recoverable. Other proof values add
                // nothing.
                if (size > 20 * 1024 * 1024) {
                    final int proof = Mp4Recovery.probeRecoverability(context, path, true);
                    if (proof != 1 && proof != 2 && proof != 3 && proof != 4 && proof != 5) {
                        throw new NullPointerException();
                    }
                    if (proof == 2) {
                        result.retained.add(entry);
                    } else if (proof == 1) {
                        if (isPreparedOrRetained(entry)) {
                            result.ownedPending.add(entry);
                            addIfOwned(context, result, entry, saveFolder);
                        } else if (isRecoverable(entry)) {
                            result.recoverable.add(entry);
                        }
                    }
                    continue;
                }
                // Smaller pending entries are kept only when the probe returns 1; otherwise they
                // are dropped.
                if (pendingNamed && Build.VERSION.SDK_INT >= 29) {
                    final int proof = Mp4Recovery.probeRecoverability(context, path, false);
                    if (proof == 1) {
                        result.ownedPending.add(entry);
                        addIfOwned(context, result, entry, saveFolder);
                    }
                    continue;
                }
                // Small non-pending entries go to recoverable on their name and journal state
                // alone, without a probe.
                if (!isPreparedOrRetained(entry) && isRecoverable(entry)) result.recoverable.add(entry);
            }
            return result;
        } catch (InterruptedException cancelled) {
            // Lets the checked InterruptedException leave a method that does not declare it, by
            // inferring the type as RuntimeException.
            throw Mp4Recovery2.<RuntimeException>sneakyThrow(cancelled);
        }
    }

    /**
     * Excludes outputs of earlier repairs, such as "bvr-1_repaired_2.mp4" or names ending
     * "_fixed.mp4", as well as every pending entry.
     */
    public static boolean isRecoverable(final FileEntry entry) {
        final String name = entry.label.toLowerCase(Locale.ROOT);
        return !name.contains("_reconstructed_") && !name.contains("_repaired_")
                && !name.endsWith("_fixed.mp4") && !entry.isDirectory;
    }

    /** Whether the entry is pending or its journal state is PREPARED or STOP_FAILED_RETAINED. */
    public static boolean isPreparedOrRetained(final FileEntry entry) {
        if (entry.isDirectory) return true;
        if (entry.json == null) return false;
        final String state = entry.json.optString("state", "");
        return "PREPARED".equals(state) || "STOP_FAILED_RETAINED".equals(state);
    }
    /**
     * Case-insensitive after stripping the pending prefix, so ".pending-9-BVR-3.MP4" is accepted
     * and a null name is rejected.
     */
    public static boolean isBvrFileName(final String fileName) {
        final String name = fileName == null ? null : fileName.replaceFirst("(?i)^\\.pending-[0-9]+-", "");
        if (name == null) return false;
        final String lower = name.toLowerCase(Locale.ROOT);
        return (lower.startsWith("kvr-") || lower.startsWith("bvr-"))
                && lower.endsWith(".mp4");
    }

    /**
     * File paths use File.canRead. A content URI counts as readable when a read descriptor opens,
     * and any exception yields false.
     */
    public static boolean isReadable(final Context context, final String source) {
        if (!source.startsWith("content://")) return new File(source).canRead();
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(Uri.parse(source), "r")) {
            return descriptor != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Prefers a content URI, then a non-empty file path, then the path part of a non-content URI,
     * and returns null when neither exists.
     */
    public static String getItemPath(final MediaItem item) {
        final Uri contentUri = item.uri;
        final String filePath = item.path;
        final Uri scanUri = item.uri;
        if (contentUri != null && ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme()))
            return scanUri.toString();
        if (filePath != null && !filePath.isEmpty()) return filePath;
        return scanUri != null ? scanUri.getPath() : null;
    }

    public static String toCanonicalKey(final String source) {
        if (source.startsWith("content://")) {
            final Uri uri = Uri.parse(source);
            // MediaStore items are keyed by volume and numeric row id.
            if ("media".equals(uri.getAuthority()) && uri.getPathSegments().size() >= 3) {
                final String id = uri.getLastPathSegment();
                if (id != null && id.matches("[0-9]+"))
                    return "media:" + uri.getPathSegments().get(0) + ":" + id;
            }
            return source;
        }
        try { return new File(source).getCanonicalPath(); } catch (Exception ignored) {}
        return source;
    }

    /**
     * Matches only the folder itself at the root, under Movies or under Download,
     * case-insensitively. For example, "Movies/BVR" normalizes to "movies/bvr/" and matches "BVR",
     * while a subfolder below it does not match.
     */
    public static boolean isInFolder(final String relativePath, final String saveFolder) {
        if (relativePath == null) return false;
        String normalized = relativePath.replace('\\', '/').toLowerCase(Locale.ROOT);
        if (!normalized.endsWith("/")) normalized += "/";
        for (final String folder : new String[]{ saveFolder, "KVR" }) {
            if (folder == null || folder.isEmpty()) continue;
            final String lower = folder.toLowerCase(Locale.ROOT);
            if (normalized.equals(lower + "/") || normalized.equals("movies/" + lower + "/")
                    || normalized.equals("download/" + lower + "/")) return true;
        }
        return false;
    }

    /**
     * Returns true only for a pending BVR/KVR MediaStore URI on API 29+ whose row is still
     * pending, owned by this app's package, in the expected folder, and unchanged in name and
     * size. A null cursor throws an IOException instead of returning false.
     */
    public static boolean verifyPendingOwnership(final Context context, final FileEntry entry,
                                                  final String expectedFolder) throws IOException {
        if (Build.VERSION.SDK_INT < 29 || !entry.isDirectory || !isBvrFileName(entry.label))
            return false;
        final Uri uri = Uri.parse(entry.path);
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                || !MediaStore.AUTHORITY.equals(uri.getAuthority())
                || uri.getPathSegments().size() < 3
                || !((String) ListUtil.getItem(1, uri.getPathSegments())).matches("[0-9]+")) return false;
        final String[] projection = new String[]{ MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.OWNER_PACKAGE_NAME,
                MediaStore.MediaColumns.IS_PENDING };
        final Cursor queried;
        if (Build.VERSION.SDK_INT >= 30) {
            final Bundle queryArgs = new Bundle();
            // Value 1 includes pending rows along with published ones, so the flag column can then
            // be checked explicitly.
            queryArgs.putInt("android:query-arg-match-pending", 1);
            queried = context.getContentResolver().query(uri, projection, queryArgs, null);
        } else {
            queried = context.getContentResolver().query(MediaStore.setIncludePending(uri), projection,
                    null, null, null);
        }
        try (Cursor cursor = queried) {
            if (cursor == null) throw new IOException("Could not verify MediaStore entry");
            if (!cursor.moveToFirst() || cursor.getInt(3) != 1
                    || !context.getPackageName().equals(cursor.getString(2)))
                return false;
            final String currentName = cursor.getString(0);
            final String logicalName = currentName == null ? null
                    : currentName.replaceFirst("(?i)^\\.pending-[0-9]+-", "");
            // Name without the pending prefix, folder and size must all still match.
            return entry.label.equals(logicalName) && isInFolder(cursor.getString(1), expectedFolder)
                    && Mp4Recovery.getMediaSize(context, entry.path) == entry.sizeBytes;
        }
    }


    /**
     * A missing ActivityManager or any failure while listing services is treated as an active
     * recording, so callers stop rather than scan or publish.
     */
    public static boolean isRecordingActive(final Context context) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return true;
        try {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (!context.getPackageName().equals(service.service.getPackageName())) continue;
                final String className = service.service.getClassName();
                if (className.endsWith(".MainService") || className.endsWith(".CameraXService")
                        || className.endsWith(".ScreenRecordService")
                        || className.endsWith(".NetworkCameraAutomationService")) return true;
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Synchronized so that only one publish runs at a time. Ownership and recording state are
     * checked before and after the media check, because the item could change or a recording could
     * start while the check runs.
     */
    public static synchronized void publishPending(final Context context, final FileEntry entry,
                                                   final String expectedFolder) throws IOException, InterruptedException {
        if (isRecordingActive(context)) throw new IllegalStateException("Stop all recording services first.");
        if (!verifyPendingOwnership(context, entry, expectedFolder)) {
            throw new IOException("Recording is no longer an owned, unchanged pending BVR item. Scan again.");
        }
        final Uri uri = Uri.parse(entry.path);
        Mp4Recovery.verifyMedia(context, entry.path);
        if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
        if (isRecordingActive(context)) throw new IllegalStateException("Recording started. Restore stopped.");
        if (!verifyPendingOwnership(context, entry, expectedFolder)) {
            throw new IOException("Recording changed during validation. Scan again.");
        }

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        final int rows = context.getContentResolver().update(uri, values, null, null);
        // Anything but exactly one updated row means the item was not published as expected, and
        // the journal is left untouched.
        if (rows != 1) throw new IOException("MediaStore did not publish the recording (rows=" + rows + ")");

        try {
            Mp4Recovery.markRestored(context, entry.path, entry.label, entry.json);
        } catch (Exception journalError) {
            // The recording is already published; a journal failure is only logged.
            Log.w("BvrMp4Recovery", "Published but journal update failed: " + entry.label, journalError);
        }
    }

    /**
     * The cast to T is unchecked, so the original throwable propagates unchanged and the return
     * type only satisfies throw expressions at call sites.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
