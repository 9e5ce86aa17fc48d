/*
 * Implements a fragment that lists recorded videos in a grid or a details list, with search,
 * filter chips, sort orders, multi-selection, sharing, moving to Trash and restoring unfinished
 * recordings. onViewCreated binds the views, reads saved preferences, builds the toolbar menu, and
 * then either loads the list or asks for read permissions. loadVideos hands the scan to a
 * background executor, and applyFilters narrows allRecordings into filteredRecordings, which both
 * adapters display. Background work is tagged with a generation counter (load, scan, restore) that
 * lifecycle callbacks increment, so late results can be told apart from current ones. Trash
 * requests run one batch at a time through trashLauncher, and resetTrashState reports the totals.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.chip.Chip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BvrMediaBrowserFragment extends androidx.fragment.app.Fragment implements TaskListener {

    /**
     * A single background thread created by MediaBrowserThreadFactory, so tasks submitted here run
     * one after another in submission order.
     */
    public static final ExecutorService BACKGROUND_EXECUTOR =
            Executors.newSingleThreadExecutor(new MediaBrowserThreadFactory());
    /** The same single background thread, under the name the browser's tasks use. */
    public static final ExecutorService sharedExecutor = BACKGROUND_EXECUTOR;

    /**
     * One listener instance is kept so that onDestroyView can unregister exactly the object that
     * onViewCreated registered on galleryPrefs.
     */
    public final PrefsChangeListener prefsListener = new PrefsChangeListener(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by updateBannerAds to 3 when either premium flag is present and to 2 otherwise.
     */
    public int columnsPreference = 3;

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public TextView emptyText;
    public FrameLayout bannerContainer;

    public AdView bannerAdView;

    public Chip allChip;
    public Chip weekChip;
    public Chip largeChip;
    public Chip protectedChip;
    public TextView countText;

    public MediaAdapter gridAdapterInstance;
    public MediaListAdapter detailsAdapter;

    /**
     * allRecordings holds the complete scanned list and filteredRecordings the subset that passes
     * the search and filter; applyFilters rebuilds the second from the first each time.
     */
    public final ArrayList<MediaItem> allRecordings = new ArrayList<>();
    public final ArrayList<MediaItem> filteredRecordings = new ArrayList<>();
    public String searchQuery = "";
    /**
     * Filter codes used by applyFilters: 1 keeps items modified in the last seven days, 2 keeps
     * items of at least one minute, 3 keeps items of at least 100 MiB, 4 and 5 keep items whose
     * sourceType is 2 or 3, and any other value keeps everything.
     */
    public int filterMode = 0; // All
    /**
     * Incremented on every loadVideos call and in onDestroyView, so a load callback carrying an
     * older value no longer matches.
     */
    public int loadGeneration = 0;

    /**
     * Only "grid" and "details" are ever stored here, because setViewMode turns any other value
     * into "grid".
     */
    public String viewMode = "grid";
    public int gridColumns = 3;
    public int sortMode = 0;
    public float pinchScale = 1.0F;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager listLayoutManager;
    public ScaleGestureDetector scaleDetector;
    /**
     * Set by bind before the viewer activity opens, so that onResume reloads the list when the
     * user comes back.
     */
    public boolean pendingLoad = false;

    public SharedPreferences browserPrefs;
    public SharedPreferences galleryPrefs;
    public String subDirectoryName = "KVRD";
    /**
     * Document-tree URI of a user-picked folder; when it is null, the protected chip is hidden and
     * the viewer gets no "SafTreeUri" extra.
     */
    public Uri safTreeUri;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher folderPickLauncher;
    public ActivityResultLauncher trashLauncher;
    /**
     * Running totals for the current Trash operation; resetTrashState reads both for the result
     * toast and then sets them back to zero.
     */
    public int trashedCount = 0;
    public int trashFailedCount = 0;

    public Future scanFuture;
    public Future restoreFuture;
    public Future loadFuture;
    public AlertDialog3 activeDialog;

    /**
     * Written from the main thread and read through callbacks, so it is volatile; it guards
     * restoreRecording against starting a second restore.
     */
    public volatile boolean restoring;
    public volatile boolean viewReady = false;
    /**
     * scanGeneration is bumped by cancelScan and restoreGeneration by restoreRecording and the
     * pause, stop and destroy callbacks; a result whose stored value differs is dropped by
     * onPendingScanResult or finishRestore.
     */
    public int scanGeneration;
    public int restoreGeneration;
    public int viewGeneration;
    public boolean scanActive;

    // MediaStore batch currently awaiting the Trash request result.
    public final ArrayList<Uri> trashBatch = new ArrayList<>();

    /**
     * pendingShareItem and pendingShareFile hold the item and copied file of the share or trash
     * step in progress; resetTrashState clears both.
     */
    public MediaItem pendingShareItem;
    public File pendingShareFile;

    // Copy-then-trash queue, processed one item per worker thread.
    public final ArrayList<MediaItem> copyQueue = new ArrayList<>();
    public int copyIndex = 0;

    // MediaStore trash request batches.
    public final ArrayList<ArrayList<Uri>> trashBatches = new ArrayList<>();
    /**
     * Index of the next entry of trashBatches to submit; requestNextTrashBatch advances it before
     * launching, so each batch is requested once.
     */
    public int trashBatchIndex = 0;

    /**
     * Passing 0 means no layout id is given to the base constructor, so the view is inflated in
     * onCreateView.
     */
    public BvrMediaBrowserFragment() {
        super(0);
    }

    /**
     * Returns a URI that another app can read, or null. A readable file at item.path is preferred
     * and mapped through providerUriFor. Otherwise a content URI is returned unchanged only when
     * its authority is this package name plus ".provider" or ".fileprovider", the same two
     * authorities providerUriFor tries. Any other content URI yields null, so the caller has to
     * fall back to copyForShare.
     */
    public static Uri shareUriFor(Context context, MediaItem item) {
        if (item == null) return null;
        String path = item.path;
        Uri source = item.uri;

        if (path != null && !path.trim().isEmpty()) {
            File f = new File(path);
            if (f.isFile() && f.canRead()) {
                Uri provider = providerUriFor(context, f);
                if (provider != null) return provider;
            }
        }

        // Fall back to a content URI already served by this app's own FileProvider.
        if (source != null && "content".equals(source.getScheme())) {
            String authority = source.getAuthority();
            if ((context.getPackageName() + ".provider").equals(authority)
                    || (context.getPackageName() + ".fileprovider").equals(authority)) {
                return source;
            }
        }
        return null;
    }

    /**
     * Copies the item into a fresh share_<uuid> folder under a FileProvider-mapped cache and
     * returns its provider URI. The target file is added to copies before any byte is written, so
     * the caller can remove it with deleteShareFiles even when the copy is incomplete. Each path
     * that returns null after ExceptionThrower.raise or ErrorLogger2.report leaves no URI for the
     * caller to share.
     */
    public static Uri copyForShare(Context context,
                                   MediaItem item, ArrayList<File> copies) throws IOException {
        String name = item.displayName;
        Uri source = item.uri;
        String path = item.path;
        // The expected size comes from the item when it is positive, and otherwise from the file
        // length (File.length gives 0 for a missing file); 0 turns off the exact-size check after
        // the copy.
        long sourceBytes = item.sizeBytes > 0 ? item.sizeBytes
                : (path != null ? new File(path).length() : 0L);
        // Choose a FileProvider-mapped cache with enough space for the copy.
        File[] roots = {
                context.getExternalCacheDir() == null ? null
                        : new File(context.getExternalCacheDir(), "bvr_share"),
                new File(context.getCacheDir(), "bvr_share"),
                context.getExternalFilesDir(null) == null ? null
                        : new File(context.getExternalFilesDir(null), "bvr_share"),
                new File(context.getFilesDir(), "bvr_share")
        };
        // Roots are tried in the order external cache, internal cache, external files, internal
        // files. A root is skipped if it is absent, not covered by a FileProvider path (tested
        // with a probe file name), cannot be created, or is not a writable folder. It is also
        // skipped if it has less than 16 MiB free or the copy would leave less than 16 MiB.
        // Example: 500 MiB free and a 490 MiB source gives 490 > 484, so the next root is tried.
        File root = null;
        for (File candidate : roots) {
            if (candidate == null || providerUriFor(context,
                    new File(candidate, "probe.mp4")) == null) continue;
            if (!candidate.exists() && !candidate.mkdirs()) continue;
            if (!candidate.isDirectory() || !candidate.canWrite()) continue;
            long usable = candidate.getUsableSpace();
            if (usable < (16L * 1024 * 1024)
                    || (sourceBytes > 0
                    && sourceBytes > usable - (16L * 1024 * 1024))) continue;
            root = candidate;
            break;
        }
        if (root == null) {
            ExceptionThrower.raise("No mapped share cache with sufficient free storage");
            return null;
        }

        // Remove abandoned temporary shares older than three days.
        long staleCutoff = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000;
        // Only share_ folders older than the three-day cutoff are emptied and removed; newer ones
        // may still be read by a receiving app.
        File[] old = root.listFiles();
        if (old != null) {
            for (File dir : old) {
                if (!dir.isDirectory() || !dir.getName().startsWith("share_")
                        || dir.lastModified() >= staleCutoff) continue;
                File[] stale = dir.listFiles();
                if (stale != null) for (File f : stale)
                    if (f.isFile()) f.delete();
                dir.delete();
            }
        }

        // A random folder name keeps two shares of files with the same display name from
        // overwriting each other.
        File dir = new File(root, "share_" + UUID.randomUUID());
        if (!dir.mkdirs()) {
            ExceptionThrower.raise("Could not create temporary share directory");
            return null;
        }
        // Characters outside letters, digits, dot, underscore, space and hyphen become
        // underscores, and leading dots and spaces are stripped. Example: "../clip?.MOV" becomes
        // ".._clip_.MOV" and then "_clip_.MOV", whose lower-case form ends in ".mov" and is kept.
        String sanitized = (name == null ? "" : name)
                .replaceAll("[^A-Za-z0-9._ -]", "_")
                .replaceAll("^[. ]+", "");
        // Keeping the last 100 characters preserves the extension, which the check below depends
        // on.
        if (sanitized.length() > 100) {
            sanitized = sanitized.substring(sanitized.length() - 100);
        }
        if (sanitized.isEmpty()) sanitized = "video.mp4";
        if (!sanitized.toLowerCase(java.util.Locale.ROOT)
                .matches(".*\\.(mp4|m4v|3gp|mkv|mov|webm)$")) {
            // Names without a recognised video extension get ".mp4" appended so that receiving
            // apps can tell the type from the name.
            sanitized += ".mp4";
        }
        File target = new File(dir, sanitized);
        Uri uri = providerUriFor(context, target);
        if (uri == null) {
            ExceptionThrower.raise("Share cache not mapped in FileProvider");
            return null;
        }

        copies.add(target);

        // The content resolver is tried first; a SecurityException or IOException is kept as cause
        // so the log shows why, and the readable file path is the fallback.
        InputStream input = null;
        Exception cause = null;
        try {
            if (source != null) input = context.getContentResolver().openInputStream(source);
        } catch (SecurityException | java.io.IOException error) {
            cause = error;
        }
        if (input == null && path != null) {
            File mediaStoreSource = new File(path);
            if (mediaStoreSource.isFile()
                    && mediaStoreSource.canRead()) {
                input = new java.io.FileInputStream(mediaStoreSource);
            }
        }
        if (input == null) {
            ErrorLogger2.report(TextJoiner.concat("Cannot read source: ", name), cause);
            return null;
        }

        // Reads in 1 MiB chunks; try-with-resources closes both streams even when a write fails
        // part way through.
        long copied = 0L;
        try (InputStream in = input;
             java.io.FileOutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[1024 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (read <= 0) continue;
                out.write(buffer, 0, read);
                copied += read;
            }
            out.flush();
        }
        // An empty copy fails, and so does a size mismatch when the source size was known; a
        // source of unknown size is accepted at any positive length.
        if (copied <= 0 || (sourceBytes > 0 && copied != sourceBytes)) {
            ExceptionThrower.raise(TextJoiner.concat("Incomplete share copy of ", name));
            return null;
        }
        return uri;
    }

    /**
     * FileProvider.getUriForFile throws when the file lies outside the paths configured for that
     * authority, so each authority is tried in turn and null means neither one maps the file.
     */
    public static Uri providerUriFor(Context context, File file) {
        String[] authorities = {
                context.getPackageName() + ".provider",
                context.getPackageName() + ".fileprovider"
        };
        for (String authority : authorities) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (RuntimeException ignored) { /* Try the next mapped authority. */ }
        }
        return null;
    }

    /**
     * File.delete does not remove a folder that still has files in it, so a share_ parent is
     * removed only after its last copy is gone.
     */
    public static void deleteShareFiles(ArrayList<File> files) {
        for (File file : files) {
            try {
                if (file.isFile()) file.delete();
                File parent = file.getParentFile();
                if (parent != null && parent.getName().startsWith("share_")) {
                    parent.delete();
                }
            } catch (Exception ignored) {
                // Stale cache directories are cleaned on the next share operation.
            }
        }
    }

    /**
     * Null items or names map to the empty string; trimming and lower-casing in Locale.US make
     * name sorts ignore case and surrounding spaces.
     */
    public static String sortKeyOf(MediaItem item) {
        String name = item != null && item.displayName != null ? item.displayName : "";
        return name.trim().toLowerCase(java.util.Locale.US);
    }

    /**
     * Selection lives in whichever adapter is currently shown; a missing adapter gives an empty
     * list or zero instead of failing.
     */
    public final List<MediaItem> getSelectedItems() {
        if (isDetailsView())
            return detailsAdapter != null ? detailsAdapter.getSelectedItems() : new ArrayList<>();
        return gridAdapterInstance != null ? gridAdapterInstance.getSelectedItems() : new ArrayList<>();
    }

    public final int getSelectionCount() {
        if (isDetailsView())
            return detailsAdapter != null ? detailsAdapter.selectedKeys.size() : 0;
        return gridAdapterInstance != null ? gridAdapterInstance.selectedKeys.size() : 0;
    }

    public final void refreshOnMainThread() {
        runOnMainThread(new BannerRefreshRunnable(this));
    }

    /**
     * Returns early when detached or when the layout has no banner container. When either premium
     * flag is set, BannerRefreshRunnable is posted; otherwise SmallBannerLoader runs only while no
     * banner view exists yet, so repeated resumes do not stack banners.
     */
    public final void updateBannerAds() {
        if (!isAdded() || bannerContainer == null) {
            return;
        }
        boolean two = isPremium();
        columnsPreference = two ? 3 : 2;
        if (two || isPremium()) {
            refreshOnMainThread();
        } else if (bannerAdView == null) {
            runOnMainThread(new SmallBannerLoader(this));
        }
    }

    public final boolean isDetailsView() {
        return "details".equals(viewMode);
    }

    /**
     * Reads the two premium flags from galleryPrefs, or from the named gallery preferences file
     * while galleryPrefs is not yet set. When there is no context, or when reading throws a
     * RuntimeException, the method returns true.
     */
    public final boolean isPremium() {
        try {
            android.content.Context context = getContext();
            if (context != null) {
                SharedPreferences preferences = galleryPrefs != null ? galleryPrefs
                        : context.getSharedPreferences(
                        PreferencesHelper
                                .getPreferencesName(
                                        context),
                        android.content.Context.MODE_PRIVATE);
                return preferences.getBoolean("Is_ExPrime", false)
                        || preferences.getBoolean("Is_ExSUB", false);
            }
        } catch (RuntimeException error) {
            Log.e("BvrMediaBrowser", "Could not read gallery premium entitlement", error);
        }
        return true;
    }

    /**
     * Takes batches in order from trashBatches and launches the system Trash request for the first
     * one that can be built. trashBatch receives a copy of that batch so the result callback knows
     * which URIs were involved. A batch that cannot be requested adds its size to
     * trashFailedCount, and the loop moves on to the next batch. Once every batch has been
     * consumed without a launch, resetTrashState reports the totals.
     */
    public final void requestNextTrashBatch() {
        final ArrayList<Uri> batch = trashBatch;
        if (!isAdded()) return;

        while (trashBatchIndex < trashBatches.size()) {
            ArrayList<Uri> current = trashBatches.get(trashBatchIndex++);

            try {
                // MediaStore.createTrashRequest with true asks to move the given URIs into the
                // trash rather than restore them.
                PendingIntent request = MediaStore.createTrashRequest(
                        requireContext().getContentResolver(), current, true);

                batch.clear();
                batch.addAll(current);

                IntentSender sender = request.getIntentSender();
                trashLauncher.launch(new IntentSenderRequest(sender, null, 0, 0), null);
                // Returning here leaves the rest of the batches for a later call, so only one
                // system prompt is shown at a time.
                return;
            } catch (Exception e) {
                Log.e("BvrMediaBrowser", "Could not request Trash for MediaStore batch=" + current, e);
                batch.clear();
                trashFailedCount += current.size();
            }
        }

        resetTrashState();
    }

    /**
     * Shows the progress bar, then submits a MediaListLoadTask on MediaScanner.EXECUTOR. Any
     * earlier load is cancelled first, and the new generation travels with ResultCallback12 so a
     * stale result can be compared with loadGeneration.
     */
    public final void loadVideos() {
        if (!isAdded() || getView() == null) return;

        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (emptyText != null) emptyText.setVisibility(View.GONE);

        android.content.Context context = getContext();
        if (context == null) return;

        final int generation = ++loadGeneration;

        if (loadFuture != null) loadFuture.cancel(true);
        MediaScanner scanner = new MediaScanner(context, subDirectoryName);

        loadFuture = MediaScanner.EXECUTOR.submit(
                new MediaListLoadTask(scanner, safTreeUri, new ResultCallback12(this, generation)));
    }

    public final void preloadThumbnails(ArrayList<MediaItem> list) {
        if (!isAdded() || list == null || list.isEmpty()) return;

        // Preloads only the first rows: at least 12 items, or four rows of gridColumns when that
        // is larger, capped by the list size. Example: 3 columns gives 12, 5 columns gives 20, and
        // a list of 8 gives 8.
        int count = Math.min(list.size(), Math.max(12, gridColumns * 4));
        for (int i = 0; i < count; i++) {
            MediaItem item = list.get(i);
            Object model = item.getThumbnailModel();
            if (model == null) continue;

            // Cache key changes whenever the file size or modification time changes.
            String key = item.getKey()
                    + "|" + item.sizeBytes + "|" + item.dateModified;
            // Loads at 360x360 with centerCrop and the RESOURCE disk strategy, which caches the
            // transformed result; the grid needs matching options for its requests to reuse these
            // preloaded entries.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(this)
                    .load((Comparable) model)
                    .dontAnimate())
                    .centerCrop())
                    .override(360, 360))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .skipMemoryCache(false))
                    .signature(new ObjectKey(key));
            request.preload();
        }
    }

    /**
     * Only one restore may run at a time. The token taken from restoreGeneration lets
     * finishRestore ignore a worker that finishes after the fragment paused, stopped or lost its
     * view. The application context is captured because the worker thread may outlive this
     * fragment.
     */
    public final void restoreRecording(FileEntry pending) {
        if (restoring) return;
        final Context appContext = requireContext().getApplicationContext();
        final String subDirectory = subDirectoryName;
        final int token = ++restoreGeneration;
        restoring = true;

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 0)
                .setTitle("Restoring recording");
        builder.params.message = "Restoring your video\u2026";
        builder.params.cancelable = false;
        activeDialog = builder.show();

        new Thread(new PendingRestoreTask(
                this, appContext, pending, subDirectory, token), "BvrPendingRestore").start();
    }

    /**
     * Runs the action at once on the main thread and otherwise posts it through mainHandler, which
     * onDestroyView clears; any throwable is logged rather than passed on.
     */
    public final void runOnMainThread(Runnable action) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run();
                return;
            }
            mainHandler.post(new MainThreadRunnable(action));
        } catch (Throwable t) {
            Log.e("BvrMediaBrowser", "Could not schedule banner UI action", t);
        }
    }

    /**
     * Lists each verified entry as a bullet line. The Restore button is added only when there is
     * something to restore, and the dialog is stored in activeDialog so lifecycle callbacks can
     * dismiss it.
     */
    public final void showRestoreDialog(ScanResult result) {
        boolean empty = result.verified.isEmpty();
        StringBuilder message = new StringBuilder();
        if (!empty) {
            message.append("These recordings can be restored to your gallery:");
            ArrayList recordings = result.verified;
            for (Object entry : recordings) {
                FileEntry pending = (FileEntry) entry;
                message.append("\n\u2022 ");
                message.append(pending.getDisplayName());
            }
        } else {
            message.append("No recordings available to restore.");
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 0)
                .setTitle(!empty ? "Restore recordings?" : "Restore recordings");
        builder.params.message = message.toString();
        builder.setNegativeButton("Close", null);
        if (!empty) {
            builder.setPositiveButton("Restore", new UnfinishedRecordingsDialogListener(this, result));
        }
        AlertDialog3 dialog = builder.create();
        activeDialog = dialog;
        dialog.setOnDismissListener(new RestoreDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Exactly one chip is checked for filter codes 0, 1, 4 and 5; codes 2 and 3 leave all four
     * chips unchecked.
     */
    public final void updateFilterChips() {
        if (allChip != null) allChip.setChecked(filterMode == 0);
        if (weekChip != null) weekChip.setChecked(filterMode == 1);
        if (largeChip != null) largeChip.setChecked(filterMode == 4);
        if (protectedChip != null) protectedChip.setChecked(filterMode == 5);
        // This chip only applies when a SAF folder is configured.
        if (protectedChip != null) {
            protectedChip.setVisibility(safTreeUri == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Menu visibility follows the selection count. Item 4347398 (File info) needs exactly one
     * selection, 4347395 (Protect) any selection, and 4347396 (Repair) exactly one. These two also
     * depend on their feature flags, which default to enabled. 4347397 (Recover) needs API 29 or
     * higher and no selection. Most browse actions, including the search and filter items 4347393
     * and 4347394, show only when nothing is selected.
     */
    public final void updateMenuItems() {
        Toolbar bar = toolbar;
        if (bar == null) return;
        Menu menu = bar.getMenu();
        if (menu == null) return;

        int selected = getSelectionCount();
        boolean hasSelection = selected > 0;
        boolean single = selected == 1;

        MenuItem info = menu.findItem(4347398);
        if (info != null) info.setVisible(single);

        boolean protectVisible = PreferencesHelper.getPreferences(requireContext())
                .getBoolean("bvr_feature_protected_recordings", true) && hasSelection;
        MenuItem protect = menu.findItem(4347395);
        if (protect != null) protect.setVisible(protectVisible);

        boolean repairVisible = PreferencesHelper.getPreferences(requireContext())
                .getBoolean("bvr_feature_mp4_repair", true) && single;
        MenuItem repair = menu.findItem(4347396);
        if (repair != null) repair.setVisible(repairVisible);

        boolean recoverVisible = Build.VERSION.SDK_INT >= 29 && !hasSelection;
        MenuItem recover = menu.findItem(4347397);
        if (recover != null) recover.setVisible(recoverVisible);

        boolean noSelection = !hasSelection;
        MenuItem item;
        if ((item = menu.findItem(R.id.bvr_menu_select_all)) != null) item.setVisible(hasSelection);
        if ((item = menu.findItem(R.id.bvr_menu_trash)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(R.id.bvr_menu_share)) != null) item.setVisible(hasSelection);
        if ((item = menu.findItem(R.id.bvr_menu_delete)) != null) item.setVisible(hasSelection);
        if ((item = menu.findItem(R.id.bvr_menu_clear_selection)) != null) item.setVisible(hasSelection);
        if ((item = menu.findItem(R.id.bvr_menu_view_mode)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(R.id.bvr_menu_info)) != null) item.setVisible(false);
        if ((item = menu.findItem(R.id.bvr_menu_columns)) != null) item.setVisible(false);
        if ((item = menu.findItem(R.id.bvr_menu_sort)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(4347393)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(4347394)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(R.id.bvr_menu_select_folder)) != null) item.setVisible(noSelection);
        if ((item = menu.findItem(R.id.bvr_menu_refresh)) != null) item.setVisible(noSelection);

        updateTitle();
    }

    /**
     * With a selection, the title becomes the count and the subtitle is cleared; otherwise the
     * subtitle combines the sort label, the filtered count and a marker, for example "Name A-Z ·
     * 12 videos · Filtered".
     */
    public final void updateTitle() {
        if (toolbar == null) return;
        int selected = getSelectionCount();
        Toolbar bar = toolbar;
        if (selected > 0) {
            bar.setTitle(selected + " selected");
            toolbar.setSubtitle(null);
            return;
        }
        bar.setTitle(R.string.bvr_media_browser_title);
        String sortLabel;
        switch (sortMode) {
            case 1:
                sortLabel = "Oldest first";
                break;
            case 2:
                sortLabel = "Name A-Z";
                break;
            case 3:
                sortLabel = "Name Z-A";
                break;
            case 4:
                sortLabel = "Largest first";
                break;
            case 5:
                sortLabel = "Smallest first";
                break;
            case 6:
                sortLabel = "Longest first";
                break;
            case 7:
                sortLabel = "Shortest first";
                break;
            default:
                sortLabel = "Newest first";
                break;
        }
        toolbar.setSubtitle(new StringBuilder(sortLabel).append(" \u00b7 ").append(filteredRecordings.size())
                .append(" videos").append(filterMode != 0 ? " \u00b7 Filtered" : "").toString());
    }

    /**
     * The icon and title show the mode the button switches to, not the mode currently shown.
     */
    public final void updateViewToggleIcon() {
        if (toolbar == null) return;
        MenuItem item = toolbar.getMenu().findItem(R.id.bvr_menu_view_mode);
        if (item == null) return;
        if (isDetailsView()) {
            item.setIcon(R.drawable.ic_grid_view);
            item.setTitle("Grid view");
            return;
        }
        item.setIcon(R.drawable.ic_view_list);
        item.setTitle("Details list");
    }

    /**
     * Rebuilds filteredRecordings from allRecordings using the search text and filterMode, then
     * pushes the result to both adapters, the chips, the count line, the empty text and the title.
     */
    public final void applyFilters() {
        ArrayList<MediaItem> list = filteredRecordings;
        list.clear();
        // 604800000 ms is seven days, so filter 1 keeps items modified within the last week.
        long weekCutoff = System.currentTimeMillis() - 604800000L;
        ArrayList<MediaItem> source = allRecordings;
        for (MediaItem item : source) {
            if (item == null) continue;
            byte kind = item.sourceType;
            // Names are lower-cased but searchQuery is compared as it is, so a match needs the
            // query to be stored in lower case.
            if (!searchQuery.isEmpty()
                    && !item.displayName.toLowerCase(Locale.ROOT).contains(searchQuery)) {
                continue;
            }
            boolean matches;
            switch (filterMode) {
                case 1:
                    matches = item.dateModified >= weekCutoff;
                    break;
                case 2:
                    matches = item.durationMs >= 60000L;
                    break;
                case 3:
                    matches = item.sizeBytes >= 104857600L;
                    break;
                case 4:
                    matches = kind == 2;
                    break;
                case 5:
                    matches = kind == 3;
                    break;
                default:
                    matches = true;
                    break;
            }
            if (matches) list.add(item);
        }

        MediaAdapter grid = gridAdapterInstance;
        if (grid != null) {
            // Date grouping is enabled only for sort modes 0 and 1, the two orders whose labels
            // name newest or oldest first.
            grid.groupByDate = sortMode == 0 || sortMode == 1;
            grid.setItems(list);
        }
        updateFilterChips();
        if (countText != null) {
            int count = list.size();
            countText.setText(new StringBuilder().append(count).append(count == 1 ? " recording" : " recordings")
                    .append(filterMode == 0 ? "" : " \u00b7 Filtered").toString());
        }
        MediaListAdapter details = detailsAdapter;
        if (details != null) {
            ArrayList items = details.items;
            items.clear();
            items.addAll(list);
            // Drop selections that are no longer visible.
            AbstractCollection visibleIds = new LinkedHashSet<>();
            for (Object entry : items) {
                MediaItem visible = (MediaItem) entry;
                if (visible != null) visibleIds.add(visible.getKey());
            }
            // Keeps only the selected keys whose items are still listed, so hidden items cannot be
            // shared or deleted through a stale selection.
            details.selectedKeys.retainAll(visibleIds);
            details.notifyDataSetChanged();
            BvrMediaBrowserFragment owner = details.fragment;
            details.getSelectedItems();
            // Refreshes the title and menu because the number of selected items may have dropped.
            owner.cancel2();
        }
        if (emptyText != null) {
            emptyText.setText(source.isEmpty() ? "No recordings yet" : "No recordings match your search or filter");
            emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
        updateTitle();
    }

    @Override
    public final void cancel2() {
        updateTitle();
        updateMenuItems();
    }

    @Override
    public final void bind(MediaItem item) {
        Intent intent = new Intent(requireContext(), BvrMediaViewerActivity.class);
        intent.putExtra("SelectedIdentity", item.getKey());
        intent.putExtra("SubDirectoryName", subDirectoryName);
        pendingLoad = true;
        if (safTreeUri != null) {
            intent.putExtra("SafTreeUri", safTreeUri.toString());
        }
        startActivity(intent);
    }

    /**
     * Lists of fewer than two items are left as they are. Every mode wraps its comparator in
     * TiebreakComparator, and any mode code outside 1 to 7 uses TimestampDescComparator.
     */
    public final void sortList(ArrayList<MediaItem> list) {
        if (list.size() < 2) return;

        Comparator<MediaItem> comparator;

        switch (sortMode) {
            case 1:
                comparator = new OldestFirstComparator();
                break;
            case 2:
                comparator = new NameAscComparator();
                break;
            case 3:
                comparator = new NameDescComparator();
                break;
            case 4:
                comparator = new LargestFirstComparator();
                break;
            case 5:
                comparator = new SmallestFirstComparator();
                break;
            case 6:
                comparator = new LongestFirstComparator();
                break;
            case 7:
                comparator = new TimestampComparator();
                break;
            default:
                comparator = new TimestampDescComparator();
                break;
        }

        Collections.sort(list, new TiebreakComparator(this, comparator));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultHandler(this));
        folderPickLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocumentTree(), new FolderPickResultListener(this));
        trashLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), new TrashResultCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bvr_media_browser, container, false);
    }

    @Override
    public final void onDestroyView() {
        viewGeneration++;
        cancelScan();
        scanActive = false;
        restoreGeneration++;
        if (restoreFuture != null) {
            restoreFuture.cancel(true);
            restoreFuture = null;
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        if (galleryPrefs != null) {
            galleryPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
            galleryPrefs = null;
        }
        loadGeneration++;
        if (loadFuture != null) {
            loadFuture.cancel(true);
            loadFuture = null;
        }
        try {
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Throwable t) {
            Log.e("BvrMediaBrowser", "Could not clear banner callbacks", t);
        }
        try {
            FrameLayout container = bannerContainer;
            if (container != null) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            Log.e("BvrMediaBrowser", "Banner container cleanup failed", t);
        }
        destroyBanner();
        recyclerView = null;
        toolbar = null;
        progressBar = null;
        emptyText = null;
        bannerContainer = null;
        allChip = null;
        weekChip = null;
        largeChip = null;
        protectedChip = null;
        countText = null;
        gridAdapterInstance = null;
        detailsAdapter = null;
        gridLayoutManager = null;
        listLayoutManager = null;
        scaleDetector = null;
        try {
            super.onDestroyView();
        } catch (Throwable t) {
            Log.e("BvrMediaBrowser", "super.onDestroyView failed", t);
        }
    }

    @Override
    public final void onPause() {
        cancelScan();

        if (restoreFuture != null) {
            restoreGeneration++;
            restoreFuture.cancel(true);
            restoreFuture = null;
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateBannerAds();
        if (pendingLoad) loadVideos();
    }

    @Override
    public final void onStop() {
        restoreGeneration++;
        if (restoreFuture != null) {
            restoreFuture.cancel(true);
            restoreFuture = null;
        }
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyText = (TextView) view.findViewById(R.id.textEmpty);
        bannerContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);

        allChip = (Chip) view.findViewById(R.id.chip_all);
        weekChip = (Chip) view.findViewById(R.id.chip_week);
        largeChip = (Chip) view.findViewById(R.id.chip_hidden);
        protectedChip = (Chip) view.findViewById(R.id.chip_folder);
        countText = (TextView) view.findViewById(R.id.textFilterSummary);

        if (recyclerView == null) {
            LayoutCheck.fail("fragment_bvr_media_browser.xml must contain RecyclerView with android:id=\"@+id/recyclerView\"");
            return;
        }
        if (toolbar == null) {
            LayoutCheck.fail("fragment_bvr_media_browser.xml must contain Toolbar with android:id=\"@+id/toolbar\"");
            return;
        }
        if (progressBar == null) {
            LayoutCheck.fail("fragment_bvr_media_browser.xml must contain ProgressBar with android:id=\"@+id/progressBar\"");
            return;
        }
        if (emptyText == null) {
            LayoutCheck.fail("fragment_bvr_media_browser.xml must contain TextView with android:id=\"@+id/textEmpty\"");
            return;
        }

        browserPrefs = requireContext().getSharedPreferences("bvr_media_browser",
                android.content.Context.MODE_PRIVATE);

        // The saved tree URI in browserPrefs is read only when arguments exist and carry no tree
        // URI; an unparsable value leaves safTreeUri null.
        Bundle args = getArguments();
        if (args != null) {
            String dir = args.getString("bvr_sub_directory_name");
            if (dir != null && !dir.trim().isEmpty()) subDirectoryName = dir;
            String treeUri = args.getString("bvr_saf_tree_uri");
            if (treeUri == null) treeUri = browserPrefs.getString("bvr_saf_tree_uri", null);
            if (treeUri != null && !treeUri.trim().isEmpty()) {
                try {
                    safTreeUri = Uri.parse(treeUri);
                } catch (Exception e) {
                    Log.w("BvrMediaBrowser", "Invalid saved SAF URI", e);
                    safTreeUri = null;
                }
            }
        }

        // The saved column count is clamped to 1 through 6; for example, a stored 9 becomes 6 and
        // a stored 0 becomes 1.
        gridColumns = Math.max(1,
                Math.min(6, browserPrefs.getInt("grid_columns", 3)));
        sortMode = browserPrefs.getInt("sort_mode", 0);
        viewMode = browserPrefs.getString("view_mode", "grid");

        requireContext();
        gridLayoutManager = new GridLayoutManager(requireContext(), gridColumns);
        requireContext();
        listLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));

        gridAdapterInstance = new MediaAdapter(this);

        detailsAdapter = new MediaListAdapter(this);
        // A null animator keeps the span-count changes in setGridColumns under the transition's
        // control rather than the item animator's.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        toolbar.setTitle(R.string.bvr_media_browser_title);

        toolbar.inflateMenu(R.menu.menu_bvr_media_browser);

        Menu menu = toolbar.getMenu();
        SearchView searchView = new SearchView(requireContext());
        searchView.setQueryHint("Search recordings");
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // These ids match the findItem lookups in updateMenuItems; the order values 40 to 45 place
        // the items after the inflated menu entries.
        MenuItem searchItem = menu.add(Menu.NONE, 4347393, 40, "Search videos");
        searchItem.setIcon(android.R.drawable.ic_menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);

        MenuItem filterItem = menu.add(Menu.NONE, 4347394, 41, "Filter videos");
        filterItem.setIcon(android.R.drawable.ic_menu_manage);
        filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(Menu.NONE, 4347395, 42, "Protect / Unprotect")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 4347396, 43, "Repair readable MP4")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 4347397, 44, "Recover unfinished recordings")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(Menu.NONE, 4347398, 45, "File info")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        toolbar.setOnMenuItemClickListener(new GalleryMenuClickListener(this));
        toolbar.setVisibility(View.VISIBLE);
        updateTitle();
        updateMenuItems();
        updateViewToggleIcon();

        if (allChip != null) allChip.setOnClickListener(new AllChipClickListener(this));
        if (weekChip != null) weekChip.setOnClickListener(new WeekChipClickListener(this));
        if (largeChip != null) largeChip.setOnClickListener(new LargeChipClickListener(this));
        if (protectedChip != null) protectedChip.setOnClickListener(new ProtectedChipClickListener(this));
        updateFilterChips();

        // Passing false applies the stored mode without writing it back to preferences.
        setViewMode(viewMode, false);

        scaleDetector = new ScaleGestureDetector(requireContext(),
                new PinchZoomListener2(this));

        recyclerView.addOnItemTouchListener(new RecyclerScrollListener(this));

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(this));

        galleryPrefs = requireContext()
                .getSharedPreferences(
                        PreferencesHelper
                                .getPreferencesName(
                                        requireContext()),
                        Context.MODE_PRIVATE);
        galleryPrefs.registerOnSharedPreferenceChangeListener(prefsListener);
        updateBannerAds();

        // On API 33 and later, video and image read permissions are requested separately; older
        // versions need only READ_EXTERNAL_STORAGE. A result of 0 means the permission is already
        // granted.
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") != 0)
                permissions.add("android.permission.READ_MEDIA_VIDEO");
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") != 0)
                permissions.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    "android.permission.READ_EXTERNAL_STORAGE") != 0)
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        // Loads at once when nothing is missing; otherwise loading depends on
        // ActivityResultHandler after the user answers.
        if (permissions.isEmpty()) loadVideos();
        else permissionLauncher.launch(permissions.toArray(new String[0]), null);
    }

    /**
     * Remembers the first visible position, clears the selection in both adapters, and switches
     * layout manager, adapter and padding. The scroll position is restored in a post, after the
     * new layout manager has run a layout pass.
     */
    public final void setViewMode(String mode, boolean persist) {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            firstVisible = -1;
        }
        if (gridAdapterInstance != null) gridAdapterInstance.clearSelection();
        MediaListAdapter details = detailsAdapter;
        if (details != null) {
            AbstractCollection selected = details.selectedKeys;
            if (!selected.isEmpty()) {
                selected.clear();
                details.notifyDataSetChanged();
                BvrMediaBrowserFragment owner = details.fragment;
                details.getSelectedItems();
                owner.cancel2();
            }
        }
        // Any value other than "details" is treated as "grid".
        viewMode = !"details".equals(mode) ? "grid" : "details";
        if (isDetailsView()) {
            recyclerView.setLayoutManager(listLayoutManager);
            recyclerView.setAdapter(detailsAdapter);
            recyclerView.setPadding(0, dpToPx(4), 0, dpToPx(8));
        } else {
            gridLayoutManager.setSpanCount(gridColumns);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(gridAdapterInstance);
            recyclerView.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(8));
        }
        if (persist && browserPrefs != null) {
            browserPrefs.edit().putString("view_mode", viewMode).apply();
        }
        updateViewToggleIcon();
        updateMenuItems();
        if (firstVisible != -1) {
            recyclerView.post(new ScrollToPositionTask(this, firstVisible));
        }
    }

    /**
     * Incrementing scanGeneration even when no scan is stored makes any pending callback fail the
     * check in onPendingScanResult.
     */
    public final void cancelScan() {
        scanGeneration++;
        if (scanFuture != null) {
            scanFuture.cancel(true);
            scanFuture = null;
            scanActive = false;
        }
    }

    /**
     * Clamps the request to 1 through 6 and does nothing in details mode, for an unchanged count,
     * or without a view. Example: a request for 8 becomes 6, and nothing happens if 6 is already
     * set.
     */
    public final void setGridColumns(int requested) {
        int columns = Math.max(1, Math.min(6, requested));
        if (isDetailsView()) return;
        int previous = gridColumns;
        if (columns == previous || recyclerView == null) return;
        LinearLayoutManager manager = gridLayoutManager;
        if (manager == null) return;

        // Keep the first visible item anchored while the span count animates.
        int firstVisible = manager.findFirstVisibleItemPosition();
        // The anchor's top offset is reused after the span change so the same item stays at the
        // same height.
        View anchor = gridLayoutManager.findViewByPosition(firstVisible);
        int anchorTop = anchor != null ? anchor.getTop() : 0;
        recyclerView.animate().cancel();
        // The list is disabled while the bounds transition runs; ColumnTransitionListener receives
        // the transition events.
        recyclerView.setEnabled(false);
        Transition transition = new ChangeBounds();
        transition.setDuration(220L);
        transition.setInterpolator(new DecelerateInterpolator());
        transition.addListener(new ColumnTransitionListener(this));
        TransitionManager.beginDelayedTransition(recyclerView, transition);
        gridColumns = columns;
        gridLayoutManager.setSpanCount(columns);
        recyclerView.post(new GridRefreshRunnable(this));
        if (firstVisible != -1) {
            gridLayoutManager.scrollToPositionWithOffset(firstVisible, anchorTop);
        }
        // Fewer columns starts slightly small and more columns slightly large, and both ease back
        // to full size, alpha and scale over 220 ms.
        float scale = columns < previous ? 0.96F : 1.04F;
        recyclerView.setScaleX(scale);
        recyclerView.setScaleY(scale);
        recyclerView.setAlpha(0.88F);
        recyclerView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(220L)
                .setInterpolator(new DecelerateInterpolator()).setListener(new ResetAnimatorListener(this)).start();
        browserPrefs.edit().putInt("grid_columns", gridColumns).apply();
    }

    /**
     * Drops results from scans that have since been cancelled. A restore prompt opens only while
     * resumed, with no restore running or pending, no dialog showing, nothing selected and at
     * least one verified entry.
     */
    public final void onPendingScanResult(int generation, ScanResult result) {
        if (generation != scanGeneration) return;
        scanFuture = null;
        if (isAdded() && getView() != null && isResumed() && result != null
                && restoreFuture == null && !restoring) {
            Dialog dialog = activeDialog;
            if ((dialog == null || !dialog.isShowing()) && getSelectionCount() == 0
                    && !result.verified.isEmpty()) {
                result.verified.size();
                showRestoreDialog(result);
            }
        }
    }

    /**
     * Ends a Trash operation by clearing every queue, batch and pending share field. The totals
     * are read before they are zeroed, so the toast shows this operation's numbers; when the view
     * is gone, the totals are discarded without a toast.
     */
    public final void resetTrashState() {
        trashBatch.clear();
        trashBatches.clear();
        trashBatchIndex = 0;
        copyQueue.clear();
        copyIndex = 0;
        pendingShareItem = null;
        pendingShareFile = null;
        int deleted = trashedCount;
        int failed = trashFailedCount;
        trashedCount = 0;
        trashFailedCount = 0;
        if (isAdded() && getView() != null) showTrashResult(deleted, failed);
    }

    /**
     * Asks before restoring a single entry; the restore itself starts only from
     * RestoreClickListener.
     */
    public final void confirmRestore(FileEntry pending) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 0)
                .setTitle("Restore to gallery?");
        builder.params.message = pending.getDisplayName().concat("\n\nRestore this recording to your gallery?");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Restore", new RestoreClickListener(this, pending));
        builder.show();
    }

    /**
     * Takes the next queued item, advancing copyIndex first so an item is never handed out twice.
     * Once the queue is exhausted, resetTrashState reports the results.
     */
    public final void copyNextForTrash(Context context) {
        if (!isAdded() || getView() == null) return;

        if (copyIndex >= copyQueue.size()) {
            resetTrashState();
            return;
        }

        MediaItem item = copyQueue.get(copyIndex++);
        String folder = subDirectoryName;

        Thread t = new Thread(
                new InitializeTask(this, context, item, folder),
                "BvrAndroid10TrashCopy");

        t.start();
    }

    /**
     * The field is cleared before the call, so a second call finds null and does nothing; a
     * throwable is logged.
     */
    public final void destroyBanner() {
        AdView view = bannerAdView;
        bannerAdView = null;
        if (view != null) {
            try {
                view.c();
            } catch (Throwable t) {
                Log.e("BvrMediaBrowser", "Banner destroy failed", t);
            }
        }
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 4 dp becomes 11 px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns true only when the token is still current and the fragment is resumed with a view,
     * after clearing restoreFuture and closing the progress dialog.
     */
    public final boolean finishRestore(int token) {
        if (token == restoreGeneration && isAdded() && getView() != null && isResumed()) {
            restoreFuture = null;
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears both selections and reloads the list, then shows the counts. For example, 1 and 0
     * give "1 video moved to Trash", while 3 and 2 give "3 moved to Trash, 2 failed".
     */
    public final void showTrashResult(int deleted, int failed) {
        if (gridAdapterInstance != null) gridAdapterInstance.clearSelection();
        MediaListAdapter details = detailsAdapter;
        if (details != null) {
            AbstractCollection selected = details.selectedKeys;
            if (!selected.isEmpty()) {
                selected.clear();
                details.notifyDataSetChanged();
                BvrMediaBrowserFragment owner = details.fragment;
                details.getSelectedItems();
                owner.cancel2();
            }
        }

        loadVideos();

        String message = failed == 0
                ? StringBuilders.appendAll(new StringBuilder().append(deleted).append(" video"),
                        deleted == 1 ? "" : "s", " moved to Trash")
                : deleted + " moved to Trash, " + failed + " failed";
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }
}
