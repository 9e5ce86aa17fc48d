package com.selvitro.BVRUltimate.gallery;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.BaseActivity;
import unnamed.BvrMediaBrowserFragment;
import unnamed.DeleteConfirmListener;
import unnamed.ExportVideoClickListener2;
import unnamed.KeepScreenOnListener;
import unnamed.MediaViewerBannerListener;
import unnamed.MediaListLoadTask;
import unnamed.MediaScanner;
import unnamed.MediaViewerShareClickListener;
import unnamed.PreferenceChangeListener;
import unnamed.PreferencesHelper;
import unnamed.ProtectedRecordingChecker;
import unnamed.TimestampDescComparator;
import unnamed.TrashConfirmResultCallback;
import unnamed.TrashManager;
import unnamed.TrashResultListener;
import unnamed.VideoInfoClickListener;
import unnamed.VideoLoaderCallback;
import unnamed.VideoTrimClickListener;
import unnamed.ViewerPageAdapter;
import unnamed.ViewerPageCallback;

/**
 * Shows the recordings of the media browser one page at a time, starting at the one the browser
 * opened ("SelectedIdentity"), and plays the current one. Its buttons share, trim, show the file
 * info, export an internal video to Movies and move the video to the Trash.
 */
public class BvrMediaViewerActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static int staticFlag;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PreferenceChangeListener prefsListener = new PreferenceChangeListener(this);
    public SharedPreferences prefs;

    public ViewPager2 pager;
    public ViewerPageAdapter adapter;
    public TextView titleText;
    public TextView overlayText;
    public FrameLayout bannerContainer;
    public ExoPlayer player;

    public final ArrayList<unnamed.MediaItem> items = new ArrayList<>();
    public int currentIndex = -1;
    /**
     * Key of the item to show once the list is (re)loaded.
     */
    public String selectedIdentity;
    /**
     * Key and id of the item shown. An id of -1 means the item has to be looked up again, as
     * after it was moved to the Trash.
     */
    public String currentUri;
    public long currentMediaId = -1;
    public int loadGeneration;

    public String subDirectoryName = "KVRD";
    public Uri safTreeUri;

    /**
     * Set while a share is prepared, so a second tap only shows a toast.
     */
    public boolean trashInProgress;
    /**
     * Set while an Android 10 Trash copy is made.
     */
    public boolean resumePending;
    /**
     * The Android 10 item waiting for the user to allow its deletion, with its Trash backup and
     * the key of the item to show afterwards.
     */
    public unnamed.MediaItem pendingItem;
    public File shareFile;
    public String sharePath;
    /**
     * The system Trash request in progress, with the key of the item to show afterwards.
     */
    public IntentSenderRequest pendingTrashRequest;
    public String pendingTrashUri;
    public String pendingTrashIdentity;

    public ActivityResultLauncher trashConfirmLauncher;
    public ActivityResultLauncher trashLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bvr_media_viewer);
        trashConfirmLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), new TrashConfirmResultCallback(this));
        trashLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), new TrashResultListener(this));

        Intent intent = getIntent();
        selectedIdentity = intent.getStringExtra("SelectedIdentity");
        String dir = intent.getStringExtra("SubDirectoryName");
        if (dir != null && !dir.trim().isEmpty()) subDirectoryName = dir;
        String tree = intent.getStringExtra("SafTreeUri");
        if (tree != null && !tree.trim().isEmpty()) safTreeUri = Uri.parse(tree);

        pager = findViewById(R.id.viewer_pager);
        titleText = findViewById(R.id.viewer_title);
        overlayText = findViewById(R.id.viewer_overlay_text);
        bannerContainer = findViewById(R.id.viewer_banner_container);
        adapter = new ViewerPageAdapter(this);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewerPageCallback(this));

        findViewById(R.id.viewer_share).setOnClickListener(new MediaViewerShareClickListener(this));
        findViewById(R.id.viewer_trim).setOnClickListener(new VideoTrimClickListener(this));
        findViewById(R.id.viewer_crop).setOnClickListener(view -> openEditor(VideoCropActivity.class));
        findViewById(R.id.viewer_filter).setOnClickListener(view -> openEditor(BvrVideoFilterActivity.class));
        findViewById(R.id.viewer_info).setOnClickListener(new VideoInfoClickListener(this));
        findViewById(R.id.viewer_export).setOnClickListener(new ExportVideoClickListener2(this));
        findViewById(R.id.viewer_delete).setOnClickListener(view -> confirmDelete());

        prefs = PreferencesHelper.getPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        loadViewerBanner();
        reloadItems();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        mainHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A trimmed copy is a new recording, so the list is read again.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            reloadItems();
        }
    }

    public static boolean isInternalVideo(unnamed.MediaItem item) {
        return item != null && item.sourceType == 2 && item.path != null;
    }

    public final boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public final unnamed.MediaItem getCurrentItem() {
        return currentIndex >= 0 && currentIndex < items.size() ? items.get(currentIndex) : null;
    }

    /**
     * Lists the recordings again, as the media browser does, and shows the one of
     * selectedIdentity.
     */
    public final void reloadItems() {
        int generation = ++loadGeneration;
        MediaScanner scanner = new MediaScanner(this, subDirectoryName);
        MediaScanner.EXECUTOR.submit(new MediaListLoadTask(scanner, safTreeUri, new VideoLoaderCallback(this, generation)));
    }

    /**
     * The loaded list, newest first. With nothing left to show the viewer closes.
     */
    public final void onItemsLoaded(int generation, ArrayList list) {
        if (generation != loadGeneration || !isActive()) return;
        items.clear();
        for (Object item : list) items.add((unnamed.MediaItem) item);
        Collections.sort(items, new TimestampDescComparator());
        pendingTrashIdentity = null;
        if (items.isEmpty()) {
            showToast("No videos");
            finish();
            return;
        }
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(selectedIdentity)) {
                index = i;
                break;
            }
        }
        currentIndex = index;
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(index, false);
        selectPage(index);
    }

    /**
     * Makes the page at index the current one and plays it.
     */
    public final void selectPage(int index) {
        if (index < 0 || index >= items.size()) return;
        int previous = currentIndex;
        currentIndex = index;
        unnamed.MediaItem item = items.get(index);
        currentUri = item.getKey();
        currentMediaId = item.id;
        selectedIdentity = currentUri;
        if (previous != index && previous >= 0 && previous < items.size()) adapter.notifyItemChanged(previous);
        refreshViewer();
        loadCurrentItem();
    }

    /**
     * Plays the current item. After the current item was removed, the list is read again first.
     */
    public final void loadCurrentItem() {
        if (!isActive()) return;
        if (currentMediaId == -1) {
            selectedIdentity = currentUri;
            currentIndex = -1;
            reloadItems();
            return;
        }
        unnamed.MediaItem item = getCurrentItem();
        if (item == null) return;
        Uri uri = item.uri != null ? item.uri : Uri.fromFile(new File(item.path));
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(new KeepScreenOnListener(this));
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        adapter.notifyItemChanged(currentIndex);
    }

    /**
     * Plays the current item again after a Trash request was not carried out.
     */
    public final void restoreCurrentItem() {
        loadCurrentItem();
    }

    /**
     * Shows the name of the current item.
     */
    public final void refreshViewer() {
        unnamed.MediaItem item = getCurrentItem();
        if (titleText != null) titleText.setText(item != null ? item.displayName : "");
    }

    public final void releasePlayer() {
        ExoPlayer current = player;
        player = null;
        if (current != null) {
            current.release();
            if (adapter != null && currentIndex >= 0) adapter.notifyItemChanged(currentIndex);
        }
    }

    /**
     * Attaches the player to the page that shows the current item.
     */
    public final void bindPlayer(PlayerView view, int position) {
        view.setPlayer(position == currentIndex ? player : null);
    }

    /**
     * The key of the item to show once the current one is gone: the next one, or the previous one
     * for the last item.
     */
    public final String findNeighborIdentity() {
        if (currentIndex + 1 < items.size()) return items.get(currentIndex + 1).getKey();
        if (currentIndex - 1 >= 0 && currentIndex - 1 < items.size()) return items.get(currentIndex - 1).getKey();
        return null;
    }

    public final void showOverlayText(String text) {
        overlayText.setText(text);
        overlayText.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideOverlay);
        mainHandler.postDelayed(hideOverlay, 1000L);
    }

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    };

    /**
     * Puts a fresh banner into the banner space and asks for an ad for it with the main screen's
     * request. The space shows once an ad has loaded; an ad-free user gets no banner.
     */
    public final void loadViewerBanner() {
        if (bannerContainer == null) return;
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);
        if (((BVRApplication) getApplication()).isAdFree()) return;
        AdView banner = new AdView(this);
        bannerContainer.addView(banner);
        banner.loadAd(GalleryActivity.bannerRequest(this), new MediaViewerBannerListener(this, banner));
    }

    /**
     * A URI other apps may read for the item: the app's FileProvider for a readable file, the
     * content URI otherwise, or null when the file is gone.
     */
    public final Uri getShareUri(unnamed.MediaItem item) {
        if (item.path != null) {
            File file = new File(item.path);
            if (file.isFile()) return BvrMediaBrowserFragment.providerUriFor(this, file);
            return null;
        }
        return item.uri;
    }

    public final void putItemExtras(Intent intent, unnamed.MediaItem item, Uri uri) {
        intent.putExtra("InputUri", uri.toString());
        if (item.path != null) intent.putExtra("FileName", item.path);
        intent.putExtra("DisplayName", item.displayName);
        intent.putExtra("SourceType", (int) item.sourceType);
        if (safTreeUri != null) intent.putExtra("SafTreeUri", safTreeUri.toString());
        intent.putExtra("SubDirectoryName", subDirectoryName);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public final void shareVideo(unnamed.MediaItem item, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(item.mimeType != null ? item.mimeType : "video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share video"));
    }

    /**
     * Before Android 11 a MediaStore video has no system Trash: it is copied into the local Trash
     * first and then deleted. The copy is dropped when the delete fails.
     */
    public final boolean trashMediaStore(unnamed.MediaItem item) {
        if (item.uri == null) return false;
        File backup = null;
        try {
            backup = TrashManager.copyToLocalTrash(this, item, subDirectoryName);
            if (getContentResolver().delete(item.uri, null, null) > 0) return true;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "MediaStore Trash failed: " + item.uri, e);
        }
        TrashManager.discardTrashBackup(backup);
        return false;
    }

    /**
     * Asks the system to move a MediaStore video to its Trash.
     */
    public final void trashItem(unnamed.MediaItem item, Uri uri) {
        if (Build.VERSION.SDK_INT < 30 || pendingTrashRequest != null) return;
        try {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);
            PendingIntent request = MediaStore.createTrashRequest(getContentResolver(), uris, true);
            pendingTrashIdentity = item.getKey();
            pendingTrashUri = findNeighborIdentity();
            pendingTrashRequest = new IntentSenderRequest(request.getIntentSender(), null, 0, 0);
            releasePlayer();
            trashLauncher.launch(pendingTrashRequest, null);
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "Could not request Trash for " + uri, e);
            pendingTrashRequest = null;
            pendingTrashUri = null;
            pendingTrashIdentity = null;
            showToast("Could not move to Trash");
        }
    }

    /**
     * The end of an Android 10 Trash move; on success the list is read again and shows the item
     * of nextIdentity.
     */
    public final void handleTrashResult(String nextIdentity, boolean success) {
        if (!isActive()) return;
        if (success) {
            selectedIdentity = nextIdentity;
            currentIndex = -1;
            reloadItems();
            showToast("Moved to Trash");
        } else {
            showToast("Could not move to Trash");
            loadCurrentItem();
        }
    }

    /**
     * Opens an editing screen on the current video, as the trim button does; what it saves comes
     * back as a new recording.
     */
    public final void openEditor(Class<?> screen) {
        unnamed.MediaItem item = getCurrentItem();
        if (item == null) return;
        Uri uri = getShareUri(item);
        if (uri == null) {
            showToast("Video file not found");
            return;
        }
        Intent intent = new Intent(this, screen);
        putItemExtras(intent, item, uri);
        startActivityForResult(intent, 3001);
    }

    /**
     * Asks before moving the current video to the Trash.
     */
    public final void confirmDelete() {
        unnamed.MediaItem item = getCurrentItem();
        if (item == null) {
            showToast("No video selected");
            return;
        }
        // A protected recording is refused, as in the browser.
        if (prefs.getBoolean("bvr_feature_protected_recordings", true)
                && ProtectedRecordingChecker.isProtected(this, item.getKey())) {
            showToast("Unprotect the selected recordings before deleting");
            return;
        }
        unnamed.AlertDialogBuilder builder = new unnamed.AlertDialogBuilder(this, 0).setTitle("Move to Trash");
        builder.params.message = "Move " + item.displayName + " to Trash?";
        builder.setPositiveButton("Move to Trash", new DeleteConfirmListener(this, item));
        builder.setNegativeButton(android.R.string.cancel, null).show();
    }
}
