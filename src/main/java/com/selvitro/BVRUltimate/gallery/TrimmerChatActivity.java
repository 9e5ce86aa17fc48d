package com.selvitro.BVRUltimate.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.CancelClickListener4;
import unnamed.ExceptionThrower;
import unnamed.PlayerStateListener;
import unnamed.TrimClickListener2;
import unnamed.TrimRangeListener;
import unnamed.TrimResult;
import unnamed.TrimmerBackPressedCallback;
import unnamed.TrimmerProgressRunnable;

public class TrimmerChatActivity extends BaseActivity {
private static final String EXTRA_INPUT_URI = "InputUri";
private static final String EXTRA_FILE_NAME = "FileName";
private static final String EXTRA_DISPLAY_NAME = "DisplayName";
private static final String EXTRA_SOURCE_TYPE = "SourceType";
private static final String EXTRA_SAF_TREE_URI = "SafTreeUri";
private static final String EXTRA_SUBDIRECTORY_NAME = "SubDirectoryName";

// Source types: MediaStore content, SAF tree, plain file.
private static final int SOURCE_MEDIA_STORE = 1;
private static final int SOURCE_SAF = 3;
private static final int SOURCE_FILE = 4;

private static final String TAG = "BvrTrimmerActivity";
public static final int ZERO = 0;

public PlayerView playerView;
public RangeSlider rangeSlider;
public TextView startText;
public TextView endText;
public TextView selectedText;
public ProgressBar progressBar;
public MaterialButton trimButton;
public MaterialButton cancelButton;

public final ExecutorService executor = Executors.newSingleThreadExecutor();
public ExoPlayer player;
public Transformer transformer;
public final ProgressHolder progressHolder = new ProgressHolder();
public final TrimmerProgressRunnable progressPoller =
        new TrimmerProgressRunnable(this);

public Uri inputUri;
public File inputFile;
public String inputPath;
public String displayName;
public int sourceType = SOURCE_FILE;
public Uri safTreeUri;
public long durationMs;
public long startMs;
public long endMs;
public File outputFile;
public boolean exporting;
public volatile boolean cancelRequested;

@Override
public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bvr_trimmer);

    playerView = findViewById(R.id.player_view);
    rangeSlider = findViewById(R.id.trim_range_slider);
    startText = findViewById(R.id.start_time_text);
    endText = findViewById(R.id.end_time_text);
    selectedText = findViewById(R.id.selected_duration_text);
    progressBar = findViewById(R.id.trim_progress_bar);
    trimButton = findViewById(R.id.trim_button);
    cancelButton = findViewById(R.id.cancel_button);

    Intent intent = getIntent();
    String parsedInputUri = firstNonBlank(
            intent.getStringExtra(EXTRA_INPUT_URI),
            intent.getStringExtra("sqItem.uri")
    );
    inputPath = firstNonBlank(
            intent.getStringExtra(EXTRA_FILE_NAME),
            intent.getStringExtra("sqItem.AbsolutePath")
    );
    displayName = firstNonBlank(
            intent.getStringExtra(EXTRA_DISPLAY_NAME),
            intent.getStringExtra("sqItem.FileName")
    );

    boolean parsedIsExternal = intent.getBooleanExtra("sqItem.IsExternal", false);
    boolean parsedIsUri = intent.getBooleanExtra("sqItem.IsUri", false);
    int defaultSourceType;
    if (parsedIsExternal) {
        defaultSourceType = SOURCE_SAF;
    } else if (parsedIsUri) {
        defaultSourceType = SOURCE_MEDIA_STORE;
    } else {
        defaultSourceType = parsedInputUri != null && parsedInputUri.startsWith("content://media/")
                ? SOURCE_MEDIA_STORE
                : SOURCE_FILE;
    }
    sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, defaultSourceType);

    String parsedSafTreeUri = firstNonBlank(
            intent.getStringExtra(EXTRA_SAF_TREE_URI),
            intent.getStringExtra("SAF_TREE_URI")
    );
    if (parsedSafTreeUri != null) {
        try {
            safTreeUri = Uri.parse(parsedSafTreeUri);
        } catch (Exception ignored) {
            safTreeUri = null;
        }
    }

    if (parsedInputUri != null) {
        try {
            inputUri = Uri.parse(parsedInputUri);
        } catch (Exception exception) {
            Log.e(TAG, "Invalid input URI", exception);
        }
    }

    if (inputPath != null && !inputPath.trim().isEmpty()) {
        inputFile = new File(inputPath);
        if (inputUri == null && inputFile.isFile()) {
            inputUri = Uri.fromFile(inputFile);
        }
    }

    if (inputUri == null) {
        Toast.makeText(this, "Unable to open the selected video", Toast.LENGTH_LONG).show();
        finish();
        return;
    }

    if (displayName == null || displayName.trim().isEmpty()) {
        if (inputFile != null) {
            displayName = inputFile.getName();
        } else {
            String queriedName = "BVR.mp4";
            try (Cursor cursor = getContentResolver().query(
                    inputUri,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                    null,
                    null,
                    null
            )) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (column >= 0) {
                        queriedName = cursor.getString(column);
                    }
                }
            } catch (Exception ignored) {
                queriedName = "BVR.mp4";
            }
            displayName = queriedName;
        }
    }

    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    long parsedDuration;
    try {
        retriever.setDataSource(this, inputUri);
        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        parsedDuration = durationText != null ? Long.parseLong(durationText) : 0L;
    } catch (Exception exception) {
        parsedDuration = 0L;
    } finally {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
    durationMs = parsedDuration;
    if (durationMs <= 250) {
        Toast.makeText(this, "Unable to open the selected video", Toast.LENGTH_LONG).show();
        finish();
        return;
    }

    player = new ExoPlayer.Builder(this).build();
    playerView.setPlayer(player);
    player.setMediaItem(MediaItem.fromUri(inputUri));
    player.prepare();
    player.addListener(new PlayerStateListener(this));

    rangeSlider.setValueFrom(0f);
    rangeSlider.setValueTo(Math.max(0.1f, durationMs / 1000f));
    rangeSlider.setValues(0f, durationMs / 1000f);
    startMs = 0;
    endMs = durationMs;
    rangeSlider.addOnChangeListener(new TrimRangeListener(this));

    updateTimeLabels();

    trimButton.setOnClickListener(new TrimClickListener2(this));
    cancelButton.setOnClickListener(new CancelClickListener4(this));
    getOnBackPressedDispatcher().addCallback(this, new TrimmerBackPressedCallback(this));
}

@Override
public final void onDestroy() {
    progressBar.removeCallbacks(progressPoller);

    if (player != null) {
        player.release();
        player = null;
    }

    if (transformer != null && exporting) {
        try {
            transformer.cancel();
        } catch (Exception ignored) {
        }
    }
    transformer = null;
    executor.shutdown();
    super.onDestroy();
}

public final void onTrimFailed(Throwable throwable) {
    Log.e(TAG, "Trim export failed", throwable);
    exporting = false;
    cancelRequested = false;
    progressBar.removeCallbacks(progressPoller);
    Transformer activeTransformer = this.transformer;
    if (activeTransformer != null) {
        try {
            activeTransformer.cancel();
        } catch (Exception ignored) {
        }
    }
    deleteQuietly(outputFile);
    setExporting(false);
    Toast.makeText(this, "Could not trim video: " + throwable.getMessage(),
            Toast.LENGTH_LONG).show();
}

public final TrimResult publishOutput(File temporaryOutput) {
    if (sourceType == SOURCE_SAF) {
        return publishToSafTree(temporaryOutput);
    }

    if (sourceType != SOURCE_MEDIA_STORE) {
        boolean sourceIsAppPrivate = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (inputPath != null) {
                    String canonicalSource = new File(inputPath).getCanonicalPath();
                    String canonicalAppPrivate = getFilesDir().getCanonicalFile().getPath() + File.separator;
                    sourceIsAppPrivate = canonicalSource.startsWith(canonicalAppPrivate);
                    if (!sourceIsAppPrivate) {
                        File[] externalDirectories = getExternalFilesDirs(null);
                        for (File externalDirectory : externalDirectories == null ? new File[0] : externalDirectories) {
                            if (externalDirectory != null && canonicalSource.startsWith(
                                    externalDirectory.getCanonicalPath() + File.separator
                            )) {
                                sourceIsAppPrivate = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                Log.w(TAG, "Cannot determine source ownership", exception);
            }
            if (sourceIsAppPrivate) {
                File directSource = inputFile != null ? inputFile
                        : inputPath != null ? new File(inputPath)
                        : null;
                TrimResult directPublished = directSource == null ? null : publishBesideSource(directSource, temporaryOutput);
                if (directPublished != null) {
                    return directPublished;
                }
                return saveToAppStorage(temporaryOutput);
            }

            TrimResult mediaStorePublished = saveToMediaStore(temporaryOutput);
            if (mediaStorePublished != null) {
                return mediaStorePublished;
            }
            Log.w(TAG, "MediaStore export unavailable; saving to BVR app storage");
            return saveToAppStorage(temporaryOutput);
        }

        File directSource = inputFile != null ? inputFile
                : inputPath != null ? new File(inputPath)
                : null;
        TrimResult directPublished = directSource == null ? null : publishBesideSource(directSource, temporaryOutput);
        if (directPublished != null) {
            return directPublished;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveToAppStorage(temporaryOutput);
        }
        return null;
    }

    TrimResult mediaStorePublished = saveToMediaStore(temporaryOutput);
    if (mediaStorePublished != null) {
        return mediaStorePublished;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return saveToAppStorage(temporaryOutput);
    }
    return null;
}

private TrimResult publishBesideSource(File sourceFile, File temporaryOutput) {
    File parentDirectory = sourceFile.getParentFile();
    if (parentDirectory == null) {
        return null;
    }
    if (!parentDirectory.exists() && !parentDirectory.mkdirs()) {
        return null;
    }

    String outputName = buildOutputName();
    File outputFile = new File(parentDirectory, outputName);
    try {
        if (outputFile.exists()) {
            throw new IOException("Output already exists");
        }
        copyFile(temporaryOutput, outputFile);
        if (!outputFile.isFile() || outputFile.length() != temporaryOutput.length()) {
            deleteQuietly(outputFile);
            return null;
        }
        return new TrimResult(outputName, null, outputFile);
    } catch (Exception exception) {
        Log.e(TAG, "Direct trim publishing failed", exception);
        deleteQuietly(outputFile);
        return null;
    }
}

public final TrimResult saveToAppStorage(File temporaryOutput) {
    try {
        File mediaRoot = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (mediaRoot == null) {
            mediaRoot = getFilesDir();
        }

        String subDirectoryName = getIntent().getStringExtra(EXTRA_SUBDIRECTORY_NAME);
        if (subDirectoryName == null || !subDirectoryName.matches("[A-Za-z0-9_-]{1,64}")) {
            subDirectoryName = "KVRD";
        }

        File destinationDirectory = new File(mediaRoot, subDirectoryName);
        if (!destinationDirectory.isDirectory() && !destinationDirectory.mkdirs()) {
            return null;
        }

        File destination = new File(destinationDirectory, buildOutputName());
        if (destination.exists()) {
            throw new IOException("Output already exists");
        }
        copyFile(temporaryOutput, destination);
        if (!destination.isFile() || destination.length() != temporaryOutput.length()) {
            deleteQuietly(destination);
            throw new IOException("App folder output is incomplete");
        }
        destination.toString();
        return new TrimResult(destination.getName(), null, destination);
    } catch (Exception exception) {
        Log.e(TAG, "Unable to save trim output in app-specific Movies", exception);
        return null;
    }
}

public final TrimResult saveToMediaStore(File temporaryOutput) {
    ContentResolver resolver = getContentResolver();
    boolean useRelativePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    String sourceRelativePath = null;

    if (useRelativePath && inputUri != null
            && ContentResolver.SCHEME_CONTENT.equals(inputUri.getScheme())
            && MediaStore.AUTHORITY.equals(inputUri.getAuthority())) {
        try (Cursor cursor = getContentResolver().query(
                inputUri,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH},
                null,
                null,
                null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
                if (column >= 0 && !cursor.isNull(column)) {
                    sourceRelativePath = cursor.getString(column);
                }
            }
        } catch (Exception exception) {
            Log.w(TAG, "Could not read source relative path", exception);
            sourceRelativePath = null;
        }
    }

    if (sourceRelativePath == null && useRelativePath) {
        if (inputPath != null) {
            try {
                File storageRoot = Environment
                        .getExternalStorageDirectory().getCanonicalFile();
                File parent = new File(inputPath).getCanonicalFile().getParentFile();
                if (parent != null
                        && parent.getPath().startsWith(storageRoot.getPath() + File.separator)) {
                    sourceRelativePath = parent.getPath()
                            .substring(storageRoot.getPath().length() + 1)
                            .replace(File.separatorChar, '/') + "/";
                }
            } catch (Exception ignored) {
            }
        }
    }

    String subDirectoryName = getIntent().getStringExtra(EXTRA_SUBDIRECTORY_NAME);
    if (subDirectoryName == null || !subDirectoryName.matches("[A-Za-z0-9_-]{1,64}")) {
        subDirectoryName = "KVRD";
    }
    String targetRelativePath = useRelativePath ? "Movies/" + subDirectoryName + "/" : null;
    if (sourceRelativePath != null && useRelativePath) {
        String sanitizedPath = sourceRelativePath.replace('\\', '/');
        boolean safePath = !sanitizedPath.startsWith("/")
                && !sanitizedPath.contains("../")
                && !sanitizedPath.contains("/./")
                && !sanitizedPath.contains("//")
                && !sanitizedPath.contains(":")
                && sanitizedPath.indexOf('\u0000') < 0;
        if (safePath) {
            if (sanitizedPath.regionMatches(true, 0, "Downloads/", 0, 10)) {
                sanitizedPath = "Download/" + sanitizedPath.substring(10);
            }
            boolean isRestrictedPublicRoot =
                    sanitizedPath.regionMatches(true, 0, "Download/", 0, 9)
                            || sanitizedPath.regionMatches(true, 0, "Movies/", 0, 7)
                            || sanitizedPath.regionMatches(true, 0, "DCIM/", 0, 5)
                            || sanitizedPath.regionMatches(true, 0, "Pictures/", 0, 9);
            if (isRestrictedPublicRoot) {
                targetRelativePath = sanitizedPath.endsWith("/")
                        ? sanitizedPath : sanitizedPath + "/";
            }
        }
    }

    Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        String volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
        if (inputUri != null && ContentResolver.SCHEME_CONTENT.equals(inputUri.getScheme())
                && MediaStore.AUTHORITY.equals(inputUri.getAuthority())) {
            try {
                volume = MediaStore.getVolumeName(inputUri);
            } catch (Exception exception) {
                Log.w(TAG, "Volume not resolved; using primary", exception);
            }
        }
        if (MediaStore.VOLUME_EXTERNAL.equals(volume)) {
            volume = MediaStore.VOLUME_EXTERNAL_PRIMARY;
        }
        boolean downloadCollection = targetRelativePath != null
                && targetRelativePath.regionMatches(true, 0, "Download/", 0, 9);
        collection = downloadCollection
                ? MediaStore.Downloads.getContentUri(volume)
                : MediaStore.Video.Media.getContentUri(volume);
    }
    if (collection == null) {
        return null;
    }
    String displayName = buildOutputName();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
    if (useRelativePath) {
        values.put(MediaStore.Video.Media.RELATIVE_PATH, targetRelativePath);
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
    }

    Uri downloadedFile = null;
    try {
        downloadedFile = resolver.insert(collection, values);
        if (downloadedFile == null) {
            throw new IOException("MediaStore.insert returned null");
        }
        copyToUri(downloadedFile, temporaryOutput);

        long publishedSize = queryFileSize(downloadedFile);
        if (publishedSize >= 0 && publishedSize != temporaryOutput.length()) {
            throw new IOException("MediaStore output size mismatch: "
                    + publishedSize + " != " + temporaryOutput.length());
        }
        if (useRelativePath) {
            ContentValues publishValues = new ContentValues();
            publishValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            if (resolver.update(downloadedFile, publishValues, null, null) <= 0) {
                throw new IOException("Could not publish MediaStore output");
            }
        }
        downloadedFile.toString();
        return new TrimResult(displayName, downloadedFile, null);
    } catch (Exception exception) {
        Log.e(TAG, "Unable to publish trim through MediaStore", exception);
        if (downloadedFile != null) {
            try {
                resolver.delete(downloadedFile, null, null);
            } catch (Exception deleteFailure) {
                Log.w(TAG, "Unable to roll back incomplete output", deleteFailure);
            }
        }
        return null;
    }
}

public final long queryFileSize(Uri uri) {
    try (ParcelFileDescriptor descriptor = getContentResolver()
            .openFileDescriptor(uri, "r")) {
        if (descriptor != null && descriptor.getStatSize() >= 0) {
            return descriptor.getStatSize();
        }
    } catch (Exception exception) {
        exception.getMessage();
    }
    final String[] projection = new String[]{MediaStore.MediaColumns.SIZE};
    try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) {
            int sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                return cursor.getLong(sizeColumn);
            }
        }
    } catch (Exception exception) {
        exception.getMessage();
    }
    return -1;
}

private TrimResult publishToSafTree(File temporaryOutput) {
    if (safTreeUri == null) {
        Log.e(TAG, "SAF tree URI is missing");
        return null;
    }
    DocumentFile tree = DocumentFile.fromTreeUri(this, safTreeUri);
    if (!tree.isDirectory() || !tree.canWrite()) {
        return null;
    }

    String outputName = buildOutputName();
    if (tree.findFile(outputName) != null) {
        // Never overwrite an existing document.
        return null;
    }

    DocumentFile outputFile = tree.createFile("video/mp4", outputName);
    if (outputFile == null) {
        return null;
    }
    try {
        copyToUri(outputFile.getUri(), temporaryOutput);
        return new TrimResult(outputName, outputFile.getUri(), null);
    } catch (Exception exception) {
        Log.e(TAG, "SAF trim publishing failed", exception);
        try {
            outputFile.delete();
        } catch (Exception ignored) {
        }
        return null;
    }
}

public final void copyToUri(Uri uri, File source) throws IOException {
    try (FileInputStream input = new FileInputStream(source);
         OutputStream output = getContentResolver().openOutputStream(uri, "w")) {
        if (output == null) {
            throw new IOException("Output stream is null");
        }
        copyStream(input, output);
    }
}

public final String buildOutputName() {
    String outputName = displayName != null ? displayName : "BVR";
    int extensionIndex = outputName.toLowerCase(Locale.US).lastIndexOf(".mp4");
    String outputBaseName = extensionIndex > 0
            ? outputName.substring(0, extensionIndex)
            : outputName;
    return outputBaseName + "_trimmed_" + System.currentTimeMillis() + ".mp4";
}

public final void setExporting(boolean exporting) {
    rangeSlider.setEnabled(!exporting);
    trimButton.setEnabled(!exporting);
    cancelButton.setText(exporting ? "Cancel export" : "Cancel");
    progressBar.setVisibility(exporting ? View.VISIBLE : View.GONE);
}

public final void updateTimeLabels() {
    startText.setText("Start  " + formatTime(startMs));
    endText.setText("End  " + formatTime(endMs));
    selectedText.setText("Selected  " + formatTime(endMs - startMs));
}

public static void copyStream(FileInputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[128 * 1024];
    int read;
    long totalRead = 0;
    while ((read = input.read(buffer)) != -1) {
        if (read > 0) {
            output.write(buffer, 0, read);
            totalRead += read;
        }
    }
    output.flush();
    if (totalRead <= 0) {
        ExceptionThrower.raise("No bytes copied");
    }
}

public static void copyFile(File source, File destination) throws IOException {
    try (FileInputStream input = new FileInputStream(source);
         FileOutputStream output = new FileOutputStream(destination, false)) {
        copyStream(input, output);
        output.getFD().sync();
    }
}

public static void deleteQuietly(File file) {
    try {
        if (file != null && file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    } catch (Exception ignored) {
    }
}

public static String firstNonBlank(String first, String second) {
    if (first != null && !first.trim().isEmpty()) {
        return first;
    }
    if (second != null && !second.trim().isEmpty()) {
        return second;
    }
    return null;
}

public static String formatTime(long milliseconds) {
    long seconds = Math.max(0, milliseconds) / 1000;
    return String.format(Locale.US, "%02d:%02d:%02d",
            seconds / 3600, (seconds % 3600) / 60, seconds % 60);
}
}
