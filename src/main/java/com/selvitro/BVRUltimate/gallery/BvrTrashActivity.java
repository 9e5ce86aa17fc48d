/*
 * A screen that lists trashed videos in a four-column grid and lets the user select, restore or
 * permanently delete them. onCreate builds the layout in code and reads optional extras for the
 * subdirectory and a SAF tree URI. It then starts a background scan, whose callback carries the
 * scan generation it began with. refreshMenu keeps the toolbar items and title in step with the
 * adapter's selection. Confirmed actions reach deleteUris, which on API 30 and later hands the
 * batch to a system confirmation and keeps the counts in fields until TrashResultHandler gets the
 * answer. Finished work ends in showResult, which empties the grid and schedules a rescan.
 */
package com.selvitro.BVRUltimate.gallery;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ConfirmClickListener;
import unnamed.TrashResultHandler;
import unnamed.AlertDialogBuilder;
import unnamed.MediaItem;
import unnamed.TrashCloseListener;
import unnamed.RescanRunnable;
import unnamed.StringConcat;
import unnamed.TrashAdapter;
import unnamed.TrashAdapterListener;
import unnamed.TrashItemRef;
import unnamed.TrashMenuClickListener;
import unnamed.TrashRepository;
import unnamed.TrashScanTask;

@SuppressWarnings("deprecation")
public class BvrTrashActivity extends BaseActivity implements TrashAdapterListener {

    private static final String EXTRA_SUB_DIR_NAME = "bvr_sub_directory_name";
    private static final String EXTRA_SAF_TREE_URI = "bvr_saf_tree_uri";
    public static final int DEFAULT_VALUE = 0;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public TrashAdapter adapter;
    /**
     * startScan and showResult both raise this, and each scan callback keeps the value it started
     * with, so results can be compared against the latest scan.
     */
    public int scanGeneration = 0;

    public String subDirectoryName = "KVRD";  // may be overridden by Intent extra
    public Uri safTreeUri = null;  // may be overridden by Intent extra

    // URIs awaiting the system delete/trash confirmation
    public final ArrayList<Uri> pendingUris = new ArrayList<>();
    /**
     * These three hold partial results while a system confirmation is pending, and they go back to
     * DEFAULT_VALUE once a result is shown.
     */
    public int restoredCount = DEFAULT_VALUE;
    public int failedCount = DEFAULT_VALUE;
    public boolean restoring = false;

    // Result launcher for IntentSender flows
    public ActivityResultLauncher resultLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read optional extras — fall back to defaults if absent
        Intent launchIntent = getIntent();
        String extraDir = launchIntent.getStringExtra(EXTRA_SUB_DIR_NAME);
        // A blank or whitespace-only extra is ignored, so the default name stays in use.
        if (extraDir != null && !extraDir.trim().isEmpty()) subDirectoryName = extraDir;

        String safUriStr = launchIntent.getStringExtra(EXTRA_SAF_TREE_URI);
        // If the extra is missing, safTreeUri stays null, and null is what startScan passes to the
        // scan task.
        if (safUriStr != null && !safUriStr.trim().isEmpty()) safTreeUri = Uri.parse(safUriStr);

        // Layout
        FrameLayout root = new FrameLayout(this);

        // Toolbar
        toolbar = new Toolbar(this);
        toolbar.setTitle("Trash");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new TrashCloseListener(this));
        root.addView(toolbar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(56), Gravity.TOP));

        // RecyclerView
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        adapter = new TrashAdapter(this);
        recyclerView.setAdapter(adapter);
        FrameLayout.LayoutParams rp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // This margin must equal the toolbar height above, or the first grid row slides under the
        // toolbar.
        rp.topMargin = dpToPx(56);
        root.addView(recyclerView, rp);

        // Progress bar
        progressBar = new ProgressBar(this);
        // The progress bar and empty view sit centred over the grid; startScan and showResult
        // switch which one is visible.
        root.addView(progressBar, new FrameLayout.LayoutParams(dpToPx(48), dpToPx(48), Gravity.CENTER));

        // Empty view
        emptyView = new TextView(this);
        emptyView.setText("Trash is empty");
        emptyView.setTextSize(18);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setContentView(root);

        // Toolbar menu items
        Menu menu = toolbar.getMenu();
        // refreshMenu shows and hides these items by the ids 1 to 6.
        menu.add(0, 1, 0, "Refresh").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 0, "Select all").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 3, 0, "Clear selection").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 4, 0, "Restore").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 5, 0, "Delete permanently").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 6, 0, "Empty Trash").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        toolbar.setOnMenuItemClickListener(new TrashMenuClickListener(this));

        // The adapter is still empty here, so only Refresh ends up visible.
        refreshMenu();

        // Register for IntentSender delete/restore results (Android 11+ flow)
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new TrashResultHandler(this));

        startScan();
    }

    @Override
    public final void onBackPressed() {
        // With a selection active, Back clears the selection instead of leaving the screen.
        if (adapter != null && !adapter.selectedItems.isEmpty()) {
            adapter.clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    public final void startScan() {
        // The generation is raised before the thread starts, so this scan's callback carries the
        // newest value.
        int gen = ++scanGeneration;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Build the scanner with runtime-supplied values, then hand it to the thread
        TrashRepository scanner = new TrashRepository(
                this,
                subDirectoryName  // passed in from Intent extra or default
        );

        Uri uriToScan = safTreeUri;

        final TrashItemRef callback = new TrashItemRef(this, gen);

        // The scan runs on its own named thread so the UI thread is never blocked.
        new Thread(new TrashScanTask(scanner, uriToScan, callback),
                "BvrTrashScanner").start();
    }

    public final void refreshMenu() {
        int selCount = adapter == null ? 0 : adapter.selectedItems.size();
        boolean hasSel = selCount > 0;
        boolean hasItemsVal = (adapter != null) && !(new ArrayList<>(adapter.items).isEmpty());

        // With 3 items selected, Restore, Delete and Clear selection show, Select all shows if
        // there are items, Refresh and Empty Trash hide, and the title reads "3 selected".
        setItemVisible(4, hasSel);
        setItemVisible(5, hasSel);
        setItemVisible(3, hasSel);
        setItemVisible(2, hasItemsVal);
        setItemVisible(6, hasItemsVal && !hasSel);
        setItemVisible(1, !hasSel);

        toolbar.setTitle(hasSel ? selCount + " selected" : "Trash");
    }

    /**
     * An id that is not in the menu is skipped quietly.
     */
    public final void setItemVisible(int id, boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(id);
        if (item != null) item.setVisible(visible);
    }

    @Override
    public final void onSelectionChanged() {
        refreshMenu();
    }

    @Override
    public final void onVideoClick(MediaItem video) {
        Toast.makeText(this, "Select the video to restore or delete it", Toast.LENGTH_SHORT).show();
    }

    public final int dpToPx(int dp) {
        // At density 2.75, 56 dp becomes 154 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void showConfirmDialog(final List<MediaItem> videos, final boolean restore) {
        // A null or empty list opens no dialog.
        if (videos == null || videos.isEmpty()) return;
        AlertDialogBuilder dialog = new AlertDialogBuilder(this, 0)
                .setTitle(restore ? "Restore videos" : "Delete permanently");
        dialog.params.message = restore
                ? "Restore " + videos.size() + " selected video(s)?"
                : "Permanently delete " + videos.size() + " video(s)? This cannot be undone.";
        dialog.setPositiveButton(restore ? "Restore" : "Delete permanently",
                new ConfirmClickListener(this, videos, restore));
        dialog.setNegativeButton(android.R.string.cancel, null)
                .show();
    }


    public final void deleteUris(final int pendingRestored, final int pendingFailed,
                            ArrayList<Uri> uris, final boolean restore) {
        progressBar.setVisibility(View.GONE);
        // When there is nothing to send, the counts passed in are shown directly.
        if (uris.isEmpty()) {
            showResult(pendingRestored, pendingFailed, restore);
            return;
        }

        // Keep the counts for when the confirmation result arrives
        this.restoredCount = pendingRestored;
        this.failedCount = pendingFailed;
        this.restoring = restore;

        // From API 30 the system asks the user to confirm. The stored counts wait for
        // TrashResultHandler.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                PendingIntent pi = restore
                        ? MediaStore.createTrashRequest(getContentResolver(), uris, false)
                        : MediaStore.createDeleteRequest(getContentResolver(), uris);
                // The batch is kept so the result handler knows which URIs the confirmation
                // covered.
                pendingUris.clear();
                pendingUris.addAll(uris);

                resultLauncher.launch(new IntentSenderRequest(pi.getIntentSender(), null, 0, 0), null);
                // The result arrives via resultLauncher
                return;
            } catch (Exception e) {
                // Count every URI of this request as failed
                int previousRestored = restoredCount;
                int previousFailed = failedCount;
                showResult(previousRestored, previousFailed + uris.size(), restore);
                pendingUris.clear();
                // Resetting here means the next batch starts counting from zero.
                failedCount = restoredCount = DEFAULT_VALUE;
                restoring = false;
                return;
            }
        }

        // Before Android 11: delete directly
        int ok = 0, fail = 0;
        // A URI counts as done when delete reports at least one removed row. A zero result or an
        // exception counts as failed, so 3 URIs with one throwing give 2 done and 1 failed.
        for (Uri uri : uris) {
            try {
                if (getContentResolver().delete(uri, null, null) > 0) ok++;
                else fail++;
            } catch (Exception e) {
                fail++;
            }
        }

        int previousRestored = restoredCount;
        int previousFailed = failedCount;
        // Results from this pass are added to any counts stored earlier.
        showResult(previousRestored + ok, previousFailed + fail, false);
        pendingUris.clear();
        failedCount = restoredCount = DEFAULT_VALUE;
        restoring = false;
    }

    public final void showResult(int ok, int fail, boolean restore) {
        // Drop data from adapter
        adapter.clearSelection();
        // The list is emptied at once, and the rescan posted below fills it again.
        adapter.setItems(Collections.emptyList());
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Raising the generation makes any scan still running look outdated before the rescan runs
        // 350 ms later.
        scanGeneration++;
        recyclerView.postDelayed(new RescanRunnable(this), 350);

        // For example, 2 restored with no failures reads "2 restored"; a failure count is added
        // only when it is above zero.
        String msg = ok + (restore ? " restored" : " deleted permanently");
        if (fail > 0) msg += StringConcat.join(fail, ", ", " failed");
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

}
