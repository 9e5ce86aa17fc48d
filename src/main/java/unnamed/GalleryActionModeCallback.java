/*
 * Handles the contextual action bar for the gallery's multi-select mode. Deleting asks for
 * confirmation in a dialog whose listeners receive the selected positions, and sharing sends the
 * selected files as content URIs. Select all updates the mode title with the count. Creating the
 * mode recolours the status bar and inflates the menu, and destroying it clears the selection,
 * nulls the fragment's actionMode and restores the colour.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.documentfile.provider.DocumentFile;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class GalleryActionModeCallback implements ActionMode.Callback {
    public final GalleryFragment fragment;

    public GalleryActionModeCallback(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override // unnamed.ActionModeCallback
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete_photo) {
            Context context = this.fragment.context;
            // The fragment's context is filled in lazily and cached back into the fragment for
            // later use.
            if (context == null) {
                this.fragment.context = this.fragment.getContext();
                context = this.fragment.context;
            }
            if (context != null) {
                ArrayList<MediaEntry> mediaItems = this.fragment.galleryItems;
                AlertDialogBuilder dialogBuilder = null;
                try {
                    FragmentActivity activity = this.fragment.getActivity();
                    // No dialog is built without an adapter or while the activity is finishing,
                    // and any exception only skips the dialog.
                    if (!(this.fragment.galleryAdapter == null || activity == null || activity.isFinishing())) {
                        List<Integer> selectedPositions = this.fragment.galleryAdapter.getSelectedPositions();
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.dialogTheme), 0);
                        builder.setTitle(R.string.delete_images);
                        // For example, with 3 selected the message is the continue_delete text,
                        // then "3", then the images text.
                        builder.params.message = this.fragment.getString(R.string.continue_delete) + String.valueOf(selectedPositions.size()) + this.fragment.getString(R.string.images);
                        builder.params.iconId = R.drawable.ic_delete_videos;
                        // The confirm listener gets the positions captured now, so later selection
                        // changes don't alter what it deletes.
                        builder.setPositiveButton("Confirm", new VideoDeleteConfirmListener(this, selectedPositions, mediaItems, activity));
                        builder.setNegativeButton("cancel", new VideoDeleteCancelListener(this));
                        builder.create();
                        dialogBuilder = builder;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                if (dialogBuilder != null) {
                    dialogBuilder.show();
                }
            }
            // The mode ends whether or not a dialog is shown, which also clears the selection
            // through onDestroyActionMode.
            actionMode.finish();
            return true;
        } else if (menuItem.getItemId() == R.id.share) {
            GalleryAdapter adapter = this.fragment.galleryAdapter;
            if (adapter != null) {
                try {
                    List<Integer> selectedPositions = adapter.getSelectedPositions();
                    if (this.fragment.saveOnExternal && !this.fragment.saveOnHiddenInternal) {
                        String string = PreferencesHelper.getPreferences(this.fragment.context).getString("UriDir", "");
                        Uri uri = null;
                        if (string != null && !string.trim().isEmpty()) {
                            try {
                                uri = Uri.parse(string);
                            } catch (RuntimeException e) {
                                Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                            }
                        }
                        if (uri != null) {
                            DocumentFile.fromTreeUri(this.fragment.context, uri);
                        }
                    }
                    ArrayList<Uri> uris = new ArrayList<>();
                    // Walks the positions from last to first, so the URI list is reversed. An
                    // entry that fails to resolve is silently left out.
                    for (int size = selectedPositions.size() - 1; size >= 0; size--) {
                        try {
                            MediaEntry mediaItem = (MediaEntry) this.fragment.galleryItems.get(selectedPositions.get(size).intValue());
                            File file = new File(mediaItem.path);
                            // The authority string must match a FileProvider declared for the app,
                            // or getUriForFile fails.
                            uris.add(FileProvider.getUriForFile(this.fragment.context, "com.selvitro.BVRUltimate.provider", file));
                        } catch (Exception e) {
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URIs.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    intent.setType("image/jpeg");
                    // Only starts the chooser target when some activity can handle SEND_MULTIPLE
                    // with image/jpeg.
                    if (intent.resolveActivity(this.fragment.context.getPackageManager()) != null) {
                        try {
                            this.fragment.context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                this.fragment.galleryAdapter.clearSelection();
            }
            actionMode.finish();
            // The adapter is read again after the mode ends and the selection is cleared a
            // second time.
            adapter = this.fragment.galleryAdapter;
            if (adapter != null) {
                adapter.clearSelection();
            }
            return true;
        } else if (menuItem.getItemId() != R.id.select_all) {
            return false;
        } else {
            GalleryAdapter adapter = this.fragment.galleryAdapter;
            if (adapter != null) {
                adapter.selectAll();
                // The count is read after selectAll so the title shows the full number.
                int selectedCount = this.fragment.galleryAdapter.getSelectedCount();
                if (this.fragment.actionMode == null) {
                    Log.e("BVRUltimateTAG", "Major error - action mode was null line 281 GallerFragment");
                    this.fragment.updateSelection(0);
                }
                this.fragment.actionMode.setTitle(String.valueOf(selectedCount));
                this.fragment.actionMode.invalidate();
            }
            return true;
        }
    }

    @Override // unnamed.ActionModeCallback
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        StatusBarColors.apply(R.color.delete_color, this.fragment);
        actionMode.getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override // unnamed.ActionModeCallback
    public void onDestroyActionMode(ActionMode actionMode) {
        GalleryAdapter progressController = this.fragment.galleryAdapter;
        if (progressController != null) {
            progressController.clearSelection();
        } else {
            Log.e("BVRUltimateTAG", "Error was avoided - mAdapter is null");
        }
        // Nulling this tells the fragment that no action mode is active any more.
        this.fragment.actionMode = null;
        StatusBarColors.apply(R.color.behind_edit_text, this.fragment);
    }

    @Override // unnamed.ActionModeCallback
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
