/*
 * Lets the user pick a crop rectangle over a playing video and saves the exported crop as a new
 * MP4 near the source. onCreate reads the source from intent extras, accepting two spellings of
 * each key, and measures its display size with MediaMetadataRetriever. It then starts ExoPlayer
 * and hands this activity to listener objects that share its public fields. Once an export
 * finishes, publishCrop picks a destination from sourceType: a SAF tree document, a MediaStore
 * item, a sibling file or the app's own Movies folder. Each path checks the written size and
 * removes partial output on failure; onExportFailed and onDestroy stop the progress polling and
 * release the player.
 */
package com.selvitro.BVRUltimate.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AspectRatioCheckedListener;
import unnamed.BaseActivity;
import unnamed.CancelClickListener5;
import unnamed.CropBackPressedCallback;
import unnamed.CropBoundsUpdater;
import unnamed.CropClickListener;
import unnamed.CropOverlayTouchListener;
import unnamed.ExportProgressUpdater;
import unnamed.TrimResult;
import unnamed.ResetCropClickListener;

public class VideoCropActivity extends BaseActivity {

    public static final int UNSET;

    private static final String TAG = "VideoCropActivity";
    /**
     * Fallback subfolder name, used by saveToAppStorage and saveToMediaStore when the
     * SubDirectoryName extra is missing or fails the name pattern.
     */
    private static final String DEFAULT_VALUE = "KVRD";
    /**
     * 128 KiB buffer, allocated anew on each copyStream call.
     */
    private static final int BUFFER_SIZE = 128 * 1024;

    static {
        UNSET = 0;
    }

    // 1 = MediaStore item, 3 = SAF tree document, 4 = plain file path
    public int sourceType = 4;
    public Uri sourceUri;
    public File sourceFile;
    public String sourcePath;
    public String displayName;
    /**
     * Read by publishCrop only when sourceType is 3.
     */
    public Uri safTreeUri;

    /**
     * Stored frame size as reported by the container; onCreate finishes the activity if either
     * stays below 1.
     */
    public int sourceWidth;
    public int sourceHeight;
    /**
     * Frame size after rotation, so width and height swap for 90 or 270 degrees; updateSizeText
     * scales these by the crop fractions.
     */
    public int outputWidth;
    public int outputHeight;
    /**
     * Volatile so a value written on one thread is seen by others; onExportFailed resets it to
     * false.
     */
    public volatile boolean cancelled;

    public ExoPlayer player;
    public PlayerView playerView;
    public VideoCropOverlayView cropOverlay;
    public ProgressBar progressBar;
    public MaterialButton cropButton;
    public MaterialButton cancelButton;
    public TextView sizeText;

    public Transformer transformer;
    public boolean exporting;
    /**
     * Deleted by onExportFailed, so a failed export leaves no intermediate file behind.
     */
    public File tempFile;

    /**
     * One background thread, so submitted tasks run one at a time in order; onDestroy shuts it
     * down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ProgressHolder progressHolder = new ProgressHolder();
    /**
     * Posted on progressBar and removed in onExportFailed and onDestroy, so polling stops when
     * export ends or the screen goes away.
     */
    public final ExportProgressUpdater progressUpdater = new ExportProgressUpdater(this);

    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);
        playerView = findViewById(R.id.cropPlayerView);
        cropOverlay = findViewById(R.id.cropOverlay);
        progressBar = findViewById(R.id.exportProgress);
        cropButton = findViewById(R.id.cropButton);
        cancelButton = findViewById(R.id.cancelButton);
        sizeText = findViewById(R.id.cropSizeText);
        MaterialButtonToggleGroup ratios = findViewById(R.id.aspectRatioGroup);

        Intent intent = getIntent();
        // Each value prefers the explicit key and falls back to the sqItem key; blank strings
        // count as missing.
        String inputUri = firstNonBlank(intent.getStringExtra("InputUri"), intent.getStringExtra("sqItem.uri"));
        sourcePath = firstNonBlank(intent.getStringExtra("FileName"), intent.getStringExtra("sqItem.AbsolutePath"));
        displayName = firstNonBlank(intent.getStringExtra("DisplayName"), intent.getStringExtra("sqItem.FileName"));
        int inferredSourceType = intent.getBooleanExtra("sqItem.IsExternal", false) ? 3
                : (intent.getBooleanExtra("sqItem.IsUri", false)
                || (inputUri != null && inputUri.startsWith("content://media/"))
                        ? 1 : 4);
        sourceType = intent.getIntExtra("SourceType", inferredSourceType);
        String safValue = firstNonBlank(intent.getStringExtra("SafTreeUri"), intent.getStringExtra("SAF_TREE_URI"));
        try {
            safTreeUri = safValue != null ? Uri.parse(safValue) : null;
        } catch (Exception ex) {
            safTreeUri = null;
        }

        try {
            if (inputUri != null) sourceUri = Uri.parse(inputUri);
        } catch (Exception ex) {
            Log.e(TAG, "Invalid source URI", ex);
        }
        if (sourcePath != null && !sourcePath.trim().isEmpty()) {
            sourceFile = new File(sourcePath);
            if (sourceUri == null && sourceFile.isFile()) sourceUri = Uri.fromFile(sourceFile);
        }
        if (sourceUri != null) {
            if (displayName == null || displayName.trim().isEmpty()) {
                // A local file gives its own name; otherwise the provider's DISPLAY_NAME is
                // queried, falling back to BVR.mp4.
                displayName = sourceFile != null ? sourceFile.getName() : queryDisplayName(sourceUri);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, sourceUri);
                sourceWidth = parseIntOrDefault(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
                sourceHeight = parseIntOrDefault(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
                int rotation = parseIntOrDefault(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
                // Maps any angle onto the nearest quarter turn: -90 becomes 270 after the wrap,
                // 100 rounds to 90 and 330 rounds to 0.
                rotation %= 360;
                if (rotation < 0) rotation += 360;
                rotation = (rotation < 45 || rotation >= 315) ? 0
                        : rotation < 135 ? 90
                        : rotation < 225 ? 180 : 270;
                // For example a 1920x1080 stream tagged with rotation 90 gives an output size of
                // 1080x1920.
                outputWidth = rotation == 90 || rotation == 270 ? sourceHeight : sourceWidth;
                outputHeight = rotation == 90 || rotation == 270 ? sourceWidth : sourceHeight;
            } catch (Exception ex) {
                Log.e(TAG, "Could not read video dimensions", ex);
            } finally {
                try { retriever.release(); } catch (Exception ignored) { }
            }
        }
        // Also catches the case with no URI at all, since the sizes then stay 0.
        if (sourceWidth < 1 || sourceHeight < 1 || outputWidth < 1 || outputHeight < 1) {
            Toast.makeText(this, "Unable to open the selected video", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setUseController(true);
        player.setMediaItem(MediaItem.fromUri(sourceUri));
        player.prepare();
        // Posted rather than run directly, so the bounds update runs in a later main-thread
        // message instead of inside onCreate.
        playerView.post(new CropBoundsUpdater(this));

        ratios.addOnButtonCheckedListener(new AspectRatioCheckedListener(this));

        cropOverlay.setOnTouchListener(new CropOverlayTouchListener(this));
        findViewById(R.id.resetCropButton).setOnClickListener(new ResetCropClickListener(this));
        cropButton.setOnClickListener(new CropClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener5(this));
        getOnBackPressedDispatcher().addCallback(this, new CropBackPressedCallback(this));
    }

    /**
     * Resets both flags, stops progress polling, deletes the temporary file and restores the idle
     * controls before telling the user.
     */
    public final void onExportFailed(Throwable ex) {
        Log.e(TAG, "Crop export failed", ex);
        exporting = false;
        cancelled = false;
        progressBar.removeCallbacks(progressUpdater);
        deleteQuietly(tempFile);
        setExporting(false);
        Toast.makeText(this, "Could not crop video: " + ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null when no destination accepts the file. Type 3 writes only into the SAF tree.
     * Type 1 tries MediaStore, then app storage on Q and later. Any other type on Q and later goes
     * to MediaStore unless the source sits inside this app's own files folders. Before Q the file
     * goes next to the source.
     */
    public final TrimResult publishCrop(File output) {
        if (sourceType == 3) {
            if (safTreeUri == null) {
                Log.e(TAG, "Missing SAF tree URI");
                return null;
            }
            DocumentFile tree = DocumentFile.fromTreeUri(this, safTreeUri);
            if (!tree.isDirectory() || !tree.canWrite()) return null;
            String outputName = buildOutputFileName();
            // The provider may adjust the requested name, but the returned result reports
            // outputName as requested.
            DocumentFile document = tree.createFile("video/mp4", outputName);
            if (document == null) return null;
            try {
                copyToUri(document.getUri(), output);
                return new TrimResult(outputName, document.getUri(), null);
            } catch (Exception ex) {
                Log.e(TAG, "SAF crop publishing failed", ex);
                // Removes the document created above so a failed copy does not leave an empty or
                // partial file in the tree.
                try { document.delete(); } catch (Exception ignored) { }
                return null;
            }
        }
        if (sourceType == 1) {
            TrimResult mediaOutput = saveToMediaStore(output);
            if (mediaOutput != null) return mediaOutput;
            // Before Q there is no app-storage fallback for MediaStore sources.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? saveToAppStorage(output) : null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean internal = false;
            if (sourcePath != null) {
                try {
                    // Canonical paths resolve symlinks and dot segments; the trailing separator
                    // keeps a folder such as files2 from matching the files root.
                    String canonicalSource = new File(sourcePath).getCanonicalPath();
                    String internalRoot = getFilesDir().getCanonicalFile().getPath() + File.separator;
                    internal = canonicalSource.startsWith(internalRoot);
                    // External app folders are only checked when the internal root did not match;
                    // null entries stand for unavailable volumes.
                    File[] externalRoots = internal ? null : getExternalFilesDirs(null);
                    if (externalRoots != null) {
                        for (File root : externalRoots) {
                            if (root != null && canonicalSource.startsWith(
                                    root.getCanonicalPath() + File.separator)) {
                                internal = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.w(TAG, "Cannot determine source ownership", ex);
                }
            }
            // Sources outside the app's folders cannot be written beside directly under scoped
            // storage, so they go through MediaStore first.
            if (!internal) {
                TrimResult mediaUri = saveToMediaStore(output);
                if (mediaUri != null) return mediaUri;
                Log.w(TAG, "MediaStore export unavailable; saving to BVR app storage");
                return saveToAppStorage(output);
            }
        }

        // The crop is written beside the source, in the source's parent directory.
        File source = sourceFile != null ? sourceFile : (sourcePath != null ? new File(sourcePath) : null);
        File target = source != null && source.getParentFile() != null
                ? new File(source.getParentFile(), buildOutputFileName()) : null;
        if (target != null) {
            try {
                // An existing file is never overwritten; the timestamped name makes a clash
                // unlikely.
                if (target.exists()) throw new IOException("Output already exists");
                copyFile(output, target);
                // A size mismatch means a truncated copy, so the target is removed and this path
                // counts as failed.
                if (!target.isFile() || target.length() != output.length()) {
                    deleteQuietly(target);
                    target = null;
                }
            } catch (Exception ex) {
                Log.e(TAG, "Direct crop publishing failed", ex);
                deleteQuietly(target);
                target = null;
            }
        }
        if (target != null) return new TrimResult(target.getName(), null, target);
        // Before Q, failing to write beside the source ends with null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? saveToAppStorage(output) : null;
    }

    /**
     * Writes into <app external Movies>/<subdirectory>, or the internal files folder when external
     * storage is unavailable; returns null on any failure.
     */
    public final TrimResult saveToAppStorage(File output) {
        try {
            File baseDirectory = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (baseDirectory == null) baseDirectory = getFilesDir();
            String subdirectory = getIntent().getStringExtra("SubDirectoryName");
            // Allows 1 to 64 letters, digits, underscores or hyphens, so the name holds no
            // separator or dot and stays one level under the base folder.
            if (subdirectory == null || !subdirectory.matches("[A-Za-z0-9_-]{1,64}")) {
                subdirectory = DEFAULT_VALUE;
            }
            File directory = new File(baseDirectory, subdirectory);
            if (!directory.isDirectory() && !directory.mkdirs()) return null;

            File target = new File(directory, buildOutputFileName());
            if (target.exists()) throw new IOException("Output already exists");
            copyFile(output, target);
            if (!target.isFile() || target.length() != output.length()) {
                deleteQuietly(target);
                throw new IOException("App folder output is incomplete");
            }
            return new TrimResult(target.getName(), null, target);
        } catch (Exception ex) {
            Log.e(TAG, "Unable to save crop output in app-specific Movies", ex);
            return null;
        }
    }

    /**
     * Resolves a RELATIVE_PATH and volume, inserts a pending row, copies the bytes, checks the
     * size and clears IS_PENDING. On any error the inserted row is deleted and null returned.
     */
    public final TrimResult saveToMediaStore(File output) {
        ContentResolver resolver = getContentResolver();
        boolean scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        String relativePath = null;
        // For a MediaStore source the new item copies the source's own RELATIVE_PATH.
        if (scopedStorage && sourceUri != null
                && "content".equals(sourceUri.getScheme())
                && "media".equals(sourceUri.getAuthority())) {
            try (android.database.Cursor cursor = getContentResolver().query(
                    sourceUri, new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
                    if (column >= 0 && !cursor.isNull(column)) {
                        relativePath = cursor.getString(column);
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, "Could not read source relative path", ex);
            }
        }
        // Otherwise the path is derived from the file location: with root /storage/emulated/0, a
        // source /storage/emulated/0/Movies/Clips/a.mp4 gives Movies/Clips/.
        if (relativePath == null && scopedStorage && sourcePath != null) {
            try {
                File root = Environment.getExternalStorageDirectory().getCanonicalFile();
                File directory = new File(sourcePath).getCanonicalFile().getParentFile();
                if (directory != null) {
                    String rootPrefix = root.getPath() + File.separator;
                    if (directory.getPath().startsWith(rootPrefix)) {
                        relativePath = directory.getPath().substring(rootPrefix.length())
                                .replace(File.separatorChar, '/') + "/";
                    }
                }
            } catch (Exception ex) {
                relativePath = null;
            }
        }

        if (scopedStorage) {
            String subdirectory = getIntent().getStringExtra("SubDirectoryName");
            if (subdirectory == null || !subdirectory.matches("[A-Za-z0-9_-]{1,64}")) {
                subdirectory = DEFAULT_VALUE;
            }
            String fallbackPath = "Movies/" + subdirectory + "/";
            if (relativePath != null) {
                // Backslashes are turned into forward slashes before the checks that follow.
                relativePath = relativePath.replace('\\', '/');
                // Only accept plain relative paths below the standard media folders.
                if (!relativePath.startsWith("/") && !relativePath.contains("../")
                        && !relativePath.contains("/./") && !relativePath.contains("//")
                        && !relativePath.contains(":") && relativePath.indexOf(0) < 0) {
                    // Downloads/x/ is rewritten to Download/x/, matching the standard folder name.
                    if (relativePath.regionMatches(true, 0, "Downloads/", 0, 10)) {
                        relativePath = "Download/" + relativePath.substring(10);
                    }
                    // Only paths under Download, Movies, DCIM or Pictures are kept, matched
                    // case-insensitively; others use Movies/<subdirectory>/.
                    if (relativePath.regionMatches(true, 0, "Download/", 0, 9)
                            || relativePath.regionMatches(true, 0, "Movies/", 0, 7)
                            || relativePath.regionMatches(true, 0, "DCIM/", 0, 5)
                            || relativePath.regionMatches(true, 0, "Pictures/", 0, 9)) {
                        if (!relativePath.endsWith("/")) relativePath = relativePath + "/";
                    } else {
                        relativePath = fallbackPath;
                    }
                } else {
                    relativePath = fallbackPath;
                }
            } else {
                relativePath = fallbackPath;
            }
        }

        Uri collectionUri = null;
        if (scopedStorage) {
            // Uses the source's own volume when it is a MediaStore item, so the crop stays on the
            // same storage; the generic external name maps to the primary volume.
            String volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
            if (sourceUri != null && "content".equals(sourceUri.getScheme())
                    && "media".equals(sourceUri.getAuthority())) {
                try {
                    volume = MediaStore.getVolumeName(sourceUri);
                } catch (Exception ex) {
                    Log.w(TAG, "Volume not resolved; using primary", ex);
                    volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
                }
            }
            if ("external".equals(volume)) volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
            // A Download/ prefix selects the Downloads collection; every other path goes to the
            // Video collection.
            collectionUri = relativePath.regionMatches(true, 0, Environment.DIRECTORY_DOWNLOADS + "/", 0,
                    Environment.DIRECTORY_DOWNLOADS.length() + 1)
                    ? MediaStore.Downloads.getContentUri(volume)
                    : MediaStore.Video.Media.getContentUri(volume);
        } else {
            // Before Q no RELATIVE_PATH is set and the legacy video collection is used.
            collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (collectionUri == null) return null;

        String outputName = buildOutputFileName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, outputName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypes.VIDEO_MP4);
        if (scopedStorage) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            // IS_PENDING keeps the item hidden from other apps until the copy is checked and the
            // flag cleared.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }

        Uri target = null;
        try {
            target = resolver.insert(collectionUri, values);
            if (target == null) throw new IOException("MediaStore.insert returned null");
            copyToUri(target, output);
            // A size of -1 means unknown, so the check is skipped rather than failed.
            long uriSize = getUriSize(target);
            if (uriSize >= 0L && uriSize != output.length()) {
                throw new IOException("MediaStore output size mismatch: " + uriSize + " != " + output.length());
            }

            if (scopedStorage) {
                ContentValues done = new ContentValues();
                done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // An update count of zero counts as failure, so a row that stays pending is rolled
                // back.
                if (resolver.update(target, done, null, null) <= 0) {
                    throw new IOException("Could not publish MediaStore output");
                }
            }
            return new TrimResult(outputName, target, null);
        } catch (Exception ex) {
            Log.e(TAG, "Unable to publish crop through MediaStore", ex);
            if (target != null) {
                // Deleting the inserted row rolls back the half-written item; a failed delete is
                // only logged.
                try { resolver.delete(target, null, null); } catch (Exception cleanupError) {
                    Log.w(TAG, "Unable to roll back incomplete output", cleanupError);
                }
            }
            return null;
        }
    }

    /**
     * Opens the target in truncate mode and syncs it to disk before returning, so later length
     * checks see the final size.
     */
    public static void copyFile(File source, File target) throws IOException {
        try (FileInputStream input = new FileInputStream(source);
             FileOutputStream output = new FileOutputStream(target, false)) {
            copyStream(input, output);
            output.getFD().sync();
        }
    }

    /**
     * Opens the URI in "w" mode; a provider returning no stream counts as an IOException.
     */
    public final void copyToUri(Uri target, File source) throws IOException {
        try (FileInputStream input = new FileInputStream(source);
             OutputStream output = getContentResolver().openOutputStream(target, "w")) {
            if (output == null) throw new IOException("Output stream is null");
            copyStream(input, output);
        }
    }

    /**
     * Skips zero-length reads and throws when nothing was copied, so an empty input counts as
     * failure.
     */
    public static void copyStream(FileInputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long copied = 0L;
        int read;
        while ((read = input.read(buffer)) != -1) {
            if (read > 0) {
                output.write(buffer, 0, read);
                copied += read;
            }
        }
        output.flush();
        if (copied <= 0L) throw new IOException("No bytes copied");
    }

    /**
     * Tries the file descriptor's stat size first, then the SIZE column; returns -1 when neither
     * is known or both throw.
     */
    public final long getUriSize(Uri uri) {
        try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor != null && descriptor.getStatSize() >= 0L) return descriptor.getStatSize();
        } catch (Exception ex) {
            // Fall back to the size column below.
        }
        try (android.database.Cursor cursor = getContentResolver().query(
                uri, new String[]{MediaStore.MediaColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                if (column >= 0 && !cursor.isNull(column)) return cursor.getLong(column);
            }
        } catch (Exception ex) {
            // Size is unknown.
        }
        return -1L;
    }

    /**
     * Accepts null and ignores both the result of delete and any exception.
     */
    public static void deleteQuietly(File file) {
        try {
            if (file != null && file.exists()) file.delete();
        } catch (Exception ignored) { }
    }

    /**
     * Whitespace-only strings count as missing, but a value that passes is returned untrimmed.
     */
    public static String firstNonBlank(String first, String second) {
        if (first != null && !first.trim().isEmpty()) return first;
        if (second != null && !second.trim().isEmpty()) return second;
        return null;
    }

    /**
     * Falls back to BVR.mp4 when the query throws, finds no row or lacks the column.
     */
    private String queryDisplayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(
                uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                if (column >= 0) return cursor.getString(column);
            }
        } catch (Exception ignored) { }
        return "BVR.mp4";
    }

    /**
     * Returns the fallback for null or non-numeric metadata such as a missing rotation tag.
     */
    private static int parseIntOrDefault(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return fallback;
        }
    }

    /**
     * A .mp4 ending is dropped regardless of case, so Trip.MP4 becomes Trip_cropped_<millis>.mp4;
     * clip.mov keeps its full name and becomes clip.mov_cropped_<millis>.mp4.
     */
    public final String buildOutputFileName() {
        String source = displayName != null ? displayName : "BVR.mp4";
        String base = source.toLowerCase(Locale.US).endsWith(".mp4")
                ? source.substring(0, source.length() - 4) : source;
        return base + "_cropped_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Scales the output size by the overlay's normalized crop fractions, clamped to 0..1, then
     * keeps each side at least 2 and even. For example 1080 times 0.31 is 334.8, which rounds to
     * 335 and drops to 334.
     */
    public final void updateSizeText() {
        if (cropOverlay == null || sizeText == null || outputWidth < 1 || outputHeight < 1) return;
        RectF normalized = cropOverlay.getNormalizedCropRect();
        float widthFraction = Math.max(0f, Math.min(1f, normalized.width()));
        float heightFraction = Math.max(0f, Math.min(1f, normalized.height()));
        int width = Math.max(2, Math.round(outputWidth * widthFraction));
        // Subtracting the low bit turns an odd value into the even value below it.
        width -= width & 1;
        int height = Math.max(2, Math.round(outputHeight * heightFraction));
        height -= height & 1;
        sizeText.setText(width + " \u00d7 " + height);
    }

    /**
     * Locks the overlay and crop button while exporting and relabels cancel so it stops the export
     * instead of leaving.
     */
    public final void setExporting(boolean value) {
        cropOverlay.setEnabled(!value);
        cropButton.setEnabled(!value);
        cancelButton.setText(value ? "Cancel export" : "Cancel");
        progressBar.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroy() {
        // Stops progress polling first so the updater cannot run after teardown.
        progressBar.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            player = null;
        }
        // The transformer is only cancelled while an export is running; errors during cancel are
        // ignored.
        if (transformer != null && exporting) {
            try { transformer.cancel(); } catch (Exception ignored) { }
        }
        // shutdown refuses new tasks but lets a running one finish.
        executor.shutdown();
        super.onDestroy();
    }
}
