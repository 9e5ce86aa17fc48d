/*
 * Dispatches the media browser's menu clicks by item id, reading and changing state on the one
 * BvrMediaBrowserFragment it was built with. Short actions run inline, and dialogs hand their
 * outcome to listener classes. File info, MP4 repair and bulk sharing run on new named threads.
 * The unfinished-recordings scan is submitted to MediaScanner.EXECUTOR and tracked through
 * restoreFuture, activeDialog, scanActive and restoreGeneration, which together keep a second scan
 * from starting. Protection is stored as a string set in shared preferences and is checked through
 * ProtectedRecordingChecker.isProtected before protecting or deleting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.selvitro.BVRUltimate.R;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class GalleryMenuClickListener implements MenuClickListener {
    public final BvrMediaBrowserFragment fragment;

    public GalleryMenuClickListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Recognized ids return true even when a branch's condition fails and nothing happens, because
     * such branches fall through to the final return; only an id that matches no branch returns
     * false.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BvrMediaBrowserFragment fragment = this.fragment;
        int id = item.getItemId();

// ---- INFO -----------------------------------------------
        if (id == 4347398) {
            // Needs exactly one selected item and an attached fragment with a view. viewGeneration
            // is incremented before capture, so each MediaInfoLoader thread gets a distinct value,
            // and only the application context is passed to it.
            List<MediaItem> selection = fragment.getSelectedItems();
            if (selection.size() == 1 && fragment.isAdded() && fragment.getView() != null) {
                MediaItem item2 = selection.get(0);
                Context appContext = fragment.requireContext().getApplicationContext();
                Uri savedTree = fragment.safTreeUri;
                int gen = ++fragment.viewGeneration;
                new Thread(new MediaInfoLoader(fragment, appContext, item2, savedTree, gen),
                        "BvrGalleryFileInfo").start();
                return true;
            }
        }

// ---- PROTECT / UNPROTECT --------------------------------
        else if (id == 4347395) {
            // Protect and unprotect are skipped when the protected-recordings preference is off;
            // it defaults to on.
            if (PreferencesHelper.getPreferences(fragment.requireContext().getApplicationContext()).getBoolean("bvr_feature_protected_recordings", true)) {
                List<MediaItem> selection = fragment.getSelectedItems();
                if (selection != null && !selection.isEmpty()) {
                    // allProtected stays true only if every selected item is protected, and the
                    // scan stops at the first one that is not. A fully protected selection is then
                    // unprotected, while a mixed or unprotected selection is protected as a whole.
                    boolean allProtected = true;
                    Iterator<MediaItem> it = selection.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (!ProtectedRecordingChecker.isProtected(fragment.requireContext(), it.next().getKey())) {
                            allProtected = false;
                            break;
                        }
                    }
                    int updated = 0;
                    for (MediaItem item2 : selection) {
                        boolean ok;
                        Context ctx = fragment.requireContext();
                        String key = item2.getKey();

                        // Locking on ProtectedRecordingChecker.class keeps each read-modify-write
                        // of the key set whole against other code that locks the same class.
                        synchronized (ProtectedRecordingChecker.class) {
                            String fileName = ProtectedRecordingChecker.protectionKey(key);
                            // Items without a protection key count as not updated.
                            if (fileName == null) {
                                ok = false;
                            } else {
                                Context appCtx = ctx.getApplicationContext();
                                Set<String> cached =
                                        PreferencesHelper.getPreferences(appCtx).getStringSet("bvr_protected_recording_keys_v1", Collections.emptySet());
                                // The set from getStringSet is copied because SharedPreferences
                                // does not allow the returned set to be modified.
                                Set<String> fresh = new HashSet<>(cached);

                                if (allProtected) {
                                    fresh.remove(fileName);
                                } else {
                                    fresh.add(fileName);
                                }
                                SharedPreferences prefs =
                                        PreferencesHelper.getPreferences(ctx.getApplicationContext());
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putStringSet("bvr_protected_recording_keys_v1", fresh);
                                // commit writes synchronously and returns whether it succeeded, so
                                // only successful items add to updated.
                                ok = editor.commit();
                            }
                        }
                        if (ok) updated++;
                    }
                    // For example, three protected items with two successful commits give "2
                    // recording(s) unprotected".
                    String msg = updated + (allProtected ? " recording(s) unprotected" : " recording(s) protected");
                    Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show();
                    fragment.updateMenuItems();
                    return true;
                }
            }
        }

// ---- CHECK UNFINISHED RECORDINGS ------------------------
        else if (id == 4347397) {
            // A scan starts only on API 29 or later, with no restore future pending, no restore
            // running and no dialog showing; together these keep a second scan from starting.
            if (Build.VERSION.SDK_INT >= 29
                    && fragment.restoreFuture == null
                    && !fragment.restoring
                    && (fragment.activeDialog == null || !fragment.activeDialog.isShowing())) {

                // Any earlier scan is cancelled before scanActive is set.
                fragment.cancelScan();
                fragment.scanActive = true;

                Context appContext = fragment.requireContext().getApplicationContext();
                // While a recording is active the scan is refused and scanActive is reset, so the
                // flag stays true only for a scan that actually starts.
                if (Mp4Recovery2.isRecordingActive(appContext)) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0)
                            .setTitle("Stop recording first");
                    builder.params.message = "Close the camera recording and preview services before checking unfinished recordings.";
                    builder.setPositiveButton(android.R.string.ok, null).show();
                    fragment.scanActive = false;
                    return true;
                }

                // restoreGeneration is incremented and its new value goes to ScanResultListener,
                // tying the result to this scan.
                int gen = ++fragment.restoreGeneration;
                String subDir = fragment.subDirectoryName;

                // Build indeterminate progress spinner
                ProgressBar bar = new ProgressBar(fragment.requireContext());
                FrameLayout container = new FrameLayout(fragment.requireContext());
                // Converts 48 dp to pixels; at density 2.0 the spinner is 96 px square and the
                // container is at least 192 px tall.
                int pad = (int) (48 * fragment.getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pad, pad,
                        android.view.Gravity.CENTER);
                container.setMinimumHeight(pad << 1);
                container.addView(bar, lp);

                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0)
                        .setTitle("Checking unfinished recordings");
                builder.params.message = "Looking for recordings that can be restored to your gallery.";
                AlertDialogBuilder withView = builder.setView(container);
                withView.setNegativeButton("Cancel", new CancelScanListener(fragment));
                ScanDismissListener dismissListener = new ScanDismissListener(fragment);
                withView.params.onDismissListener = dismissListener;
                // The shown dialog is kept in activeDialog, which the entry check above consults.
                fragment.activeDialog = withView.show();

                MediaScanner scanner = new MediaScanner(appContext, subDir);
                Uri safTree = fragment.safTreeUri;
                ScanResultListener resultListener = new ScanResultListener(gen, fragment, appContext, subDir);
                // While restoreFuture is non-null, the entry check above refuses another scan.
                fragment.restoreFuture =
                        MediaScanner.EXECUTOR.submit(
                                new MediaListLoadTask(scanner, safTree, resultListener));
                return true;
            }
        }

// ---- REPAIR THIS MP4 ------------------------------------
        else if (id == 4347396) {
            // Repair is skipped when its preference is off (default on) and needs exactly one
            // selected item.
            if (PreferencesHelper.getPreferences(fragment.requireContext().getApplicationContext()).getBoolean("bvr_feature_mp4_repair", true)) {
                List<MediaItem> selection = fragment.getSelectedItems();
                if (selection != null && selection.size() == 1) {
                    MediaItem item2 = selection.get(0);
                    String fp = item2.path;
                    // Accepts only a non-null path ending in .mp4, lowercased with Locale.ROOT so
                    // the device locale cannot change the comparison; otherwise a toast explains
                    // why and the click still counts as handled.
                    if (fp == null || !fp.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                        Toast.makeText(fragment.requireContext(), "Repair supports local MP4 file paths only", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    Context appContext = fragment.requireContext().getApplicationContext();
                    // Repair runs on its own thread and is given the application context.
                    new Thread(new Mp4RepairTask(fragment, item2, appContext), "BvrMp4Repair").start();
                    return true;
                }
            }
        }

// ---- FILTER BY ----------------------------------------
        else if (id == 4347394) {
            String[] filterNames = new String[]{
                    "All recordings",
                    "Last 7 days",
                    "Longer than 1 minute",
                    "Larger than 100 MB",
                    "Hidden recordings",
                    "Selected folder (SAF)"
            };
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0)
                    .setTitle("Filter recordings");
            // filterMode is used as the checked index without clamping, unlike sortMode below; the
            // choice is handled by FilterSelectionListener3.
            builder.setSingleChoiceItems(filterNames, fragment.filterMode, new FilterSelectionListener3(fragment));
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }

// ---- TRASH --------------------------------------------
        else if (id == R.id.bvr_menu_trash) {
            try {
                // The activity is addressed by a class name built from the package name, and the
                // SAF tree extra is added only when a tree is set.
                Intent intent = new Intent();
                intent.setClassName(fragment.requireContext(),
                        fragment.requireContext().getPackageName() + ".gallery.BvrTrashActivity");
                intent.putExtra("bvr_sub_directory_name", fragment.subDirectoryName);
                Uri safTree = fragment.safTreeUri;
                if (safTree != null) {
                    intent.putExtra("bvr_saf_tree_uri", safTree.toString());
                }
                // pendingLoad is set before startActivity. If starting throws, the failure is
                // logged and shown in a toast, and the click is still handled.
                fragment.pendingLoad = true;
                fragment.startActivity(intent);
            } catch (Exception e) {
                Log.e("BvrMediaBrowser", "Could not open Trash activity", e);
                Toast.makeText(fragment.requireContext(), "Trash screen is not available", Toast.LENGTH_LONG).show();
            }
            return true;
        }

// ---- SORT BY ------------------------------------------
        else if (id == R.id.bvr_menu_sort) {
            String[] sortNames = new String[]{
                    "Date: newest first",
                    "Date: oldest first",
                    "Name: A to Z",
                    "Name: Z to A",
                    "Size: largest first",
                    "Size: smallest first",
                    "Duration: longest first",
                    "Duration: shortest first"
            };
            // Clamped to the eight sort names; for example, sortMode 9 selects index 7 and -1
            // selects 0.
            int sortPos = Math.max(0, Math.min(7, fragment.sortMode));
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0)
                    .setTitle("Sort videos");
            builder.setSingleChoiceItems(sortNames, sortPos, new SortSelectionListener(fragment));
            builder.setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }

// ---- TOGGLE VIEW MODE ---------------------------------
        else if (id == R.id.bvr_menu_view_mode) {
            // Switches details to grid, and anything else to details.
            fragment.setViewMode(fragment.isDetailsView() ? "grid" : "details", true);
            return true;
        }

// ---- SELECT FOLDER ------------------------------------
        else if (id == R.id.bvr_menu_select_folder) {
            // Without a launcher nothing opens; otherwise the picker starts from the current SAF
            // tree, which may be null.
            ActivityResultLauncher launcher = fragment.folderPickLauncher;
            if (launcher != null) {
                launcher.launch(fragment.safTreeUri, null);
                return true;
            }
        }

// ---- SELECT ALL ---------------------------------------
        else if (id == R.id.bvr_menu_select_all) {
            if (fragment.isDetailsView()) {
                MediaListAdapter adapter = fragment.detailsAdapter;
                if (adapter != null) {
                    // In details view the keys are rebuilt from the adapter's items, skipping null
                    // entries, before the list is refreshed and the owner's cancel2 runs.
                    AbstractCollection selectedKeys = adapter.selectedKeys;
                    selectedKeys.clear();
                    ArrayList items = adapter.items;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        MediaItem mediaItem = (MediaItem) items.get(i);
                        if (mediaItem != null) {
                            selectedKeys.add(mediaItem.getKey());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    BvrMediaBrowserFragment owner = adapter.fragment;
                    adapter.getSelectedItems();
                    owner.cancel2();
                    return true;
                }
            } else {
                MediaAdapter adapter = fragment.gridAdapterInstance;
                if (adapter != null) {
                    // In grid view, selecting all is left to the grid adapter.
                    adapter.selectAll();
                    return true;
                }
            }
        }

// ---- BULK SHARE ---------------------------------------
        else if (id == R.id.bvr_menu_share) {
            List<MediaItem> selection = fragment.getSelectedItems();
            if (selection != null && !selection.isEmpty()) {
                // viewReady serves as a share-in-progress flag: while it is true, a new request
                // only shows a toast.
                if (fragment.viewReady) {
                    Toast.makeText(fragment.requireContext(), "Preparing videos for sharing…", Toast.LENGTH_SHORT).show();
                    return true;
                }
                Context appContext = fragment.requireContext().getApplicationContext();
                // The selection is copied before the thread starts, so later changes to the
                // selection list do not reach it.
                ArrayList<MediaItem> snapshot = new ArrayList<>(selection);
                fragment.viewReady = true;
                int count = snapshot.size();
                Toast.makeText(appContext, "Preparing " + count + " video(s)…", Toast.LENGTH_SHORT).show();
                new Thread(new BulkShareRunnable(fragment, snapshot, appContext), "BVR-Bulk-Share").start();
                return true;
            }
        }

// ---- DELETE -------------------------------------------
        else if (id == R.id.bvr_menu_delete) {
            List<MediaItem> selection = fragment.getSelectedItems();
            // An empty or null selection is consumed with no action.
            if (selection == null || selection.isEmpty()) return true;

            // With protection on, a single protected item blocks the whole delete.
            if (PreferencesHelper.getPreferences(fragment.requireContext().getApplicationContext()).getBoolean("bvr_feature_protected_recordings", true)) {
                for (MediaItem item2 : selection) {
                    if (ProtectedRecordingChecker.isProtected(fragment.requireContext(), item2.getKey())) {
                        Toast.makeText(fragment.requireContext(),
                                "Unprotect the selected recordings before deleting",
                                Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }

            // For example, three items give "Move 3 selected videos to Trash?".
            String msg = selection.size() == 1 ?
                    "Move the selected video to Trash?" :
                    "Move " + selection.size() + " selected videos to Trash?";
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0)
                    .setTitle("Move to Trash");
            DialogParams params = builder.params;
            params.message = msg;
            params.iconId = R.drawable.baseline_delete_24;
            // Only confirming runs TrashConfirmListener, which receives the selection list.
            builder.setPositiveButton("Move to Trash", new TrashConfirmListener(fragment, selection));
            builder.setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }

// ---- REFRESH ------------------------------------------
        else if (id == R.id.bvr_menu_refresh) {
            fragment.loadVideos();
            return true;
        }

// ---- CLEAR SELECTION ----------------------------------
        else if (id == R.id.bvr_menu_clear_selection) {
            if (fragment.isDetailsView()) {
                MediaListAdapter adapter = fragment.detailsAdapter;
                if (adapter != null) {
                    AbstractCollection selectedKeys = adapter.selectedKeys;
                    // In details view, an already empty selection skips the refresh and the
                    // cancel2 call.
                    if (!selectedKeys.isEmpty()) {
                        selectedKeys.clear();
                        adapter.notifyDataSetChanged();
                        BvrMediaBrowserFragment owner = adapter.fragment;
                        adapter.getSelectedItems();
                        owner.cancel2();
                        return true;
                    }
                }
            } else {
                MediaAdapter adapter = fragment.gridAdapterInstance;
                if (adapter != null) {
                    adapter.clearSelection();
                }
            }
        }

        else {
            return false;
        }

        return true;
    }

}
