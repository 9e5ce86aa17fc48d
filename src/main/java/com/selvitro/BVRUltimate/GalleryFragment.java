/*
 * A fragment that shows recorded videos in a zoomable grid, with multi-select deletion and an
 * Android 11 import step. onResume reads the storage preferences and then calls
 * RestartAdapterWithPermission, which checks permissions and starts VideoFolderScanTask in the
 * background. The same rescan serves as the refresh after a delete or a reload press. Selection
 * goes through toggleItemSelection and the action-mode callback. deleteItems, run off the main
 * thread by the delete task, removes items through MediaStore requests, a stored document tree or
 * File calls. mContext is set in onAttach, cleared in onDetach and fetched again by most entry
 * points.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomItemAnimator;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionSets;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class GalleryFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the MediaStore trash or delete request launched in deleteItems.
     * onActivityResult rescans when that request returns RESULT_OK.
     */
    public final int REQUEST_PERM_DELETE = 2229;
    public Constants.FileSaveLocation mFileSaveLocation = Constants.FileSaveLocation.Regular;
    public View rootView;
    public ZoomingRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public GridAdapter mAdapter;
    public ZoomItemAnimator itemAnimator;
    public GalleryFragment$ActionModeCallback actionModeCallback;
    public ActionMode actionMode;
    public FloatingActionButton fab = null;
    public FloatingActionButton fabImport = null;
    /**
     * The SquareViewItem list the grid shows. Selected adapter positions index into it, and it is
     * null until a value is assigned.
     */
    public ArrayList mFiles;

    /**
     * Set in onAttach and cleared in onDetach. Methods that may run after detach fetch it again
     * from getContext and then from the application context.
     */
    public Context mContext = null;
    public int spanCount = 2;
    /**
     * Position reported back by the video player under request code 900.
     */
    public int position = 0;
    public SharedPreferences mSharedPreferences;
    public boolean IsSaveOnExternal = false;
    public boolean IsSaveOnInternalHidden = false;
    public boolean IsSaveOnExternalMediaStore = false;
    public Menu mainMenu;
    public long mLastClickTime = 0;
    /**
     * IsHiddden and IsHideFromGallery are both read from checkBoxHideFromGallery in onResume.
     * IsHiddden chooses the Download save location on Android 10+. IsHideFromGallery decides
     * whether deletes and the confirm dialog take the Android 11 MediaStore path.
     */
    public boolean IsHiddden = false;
    public boolean IsHideFromGallery = false;
    /**
     * When true, deleteItems asks MediaStore to trash items rather than delete them permanently.
     * Defaults to true, and onResume rereads it from preferences.
     */
    public boolean IsAndroid11RecycleBinEnabled = true;
    public int mAdsStatus;

    /**
     * These flags limit each permission request to once per fragment instance. Once a flag is set,
     * a later call without permission skips the request and goes straight on to the scan or the
     * import.
     */
    public boolean IsRequestedOneTime = false;
    public boolean IsRequestedOneTimeImport = false;

    /**
     * Entry point for the confirmed import. If the import permissions are missing, it requests
     * them once under code 2999. EasyPermissions then calls this method again through the
     * annotation after they are granted, and that call runs the import.
     */
    @AfterPermissionGranted(2999)
    void DeleteNoMediaAndImportFilesWithPermissions()
    {
        try {
            if (this.getActivity().isFinishing())
                return;

            if (mContext == null)
                mContext = getContext();
            if (mContext == null)
                mContext = BVRApplication.context;

            String[] mStrFirstString;
            mStrFirstString = PermissionSets.getGalleryImportPermissions(mContext);
            // On a later call without permission the request is skipped and the import runs
            // anyway.
            if (!EasyPermissions.hasPermissions(mContext, mStrFirstString)
                    && !IsRequestedOneTimeImport) {
                IsRequestedOneTimeImport = true;
                EasyPermissions.requestPermissions(
                        new PermissionRequest.Builder(this, 2999, mStrFirstString)
                                .setRationale(R.string.rationale_ask)
                                .setPositiveButtonText(android.R.string.ok)
                                .setNegativeButtonText(android.R.string.cancel)
                                .setTheme(R.style.Widget_App_Chip)
                                .build());}
            else
            {
                DeleteNoMediaAndImportFiles();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Records the import as done and hides the import button. It then removes the .nomedia file
     * from Movies/KVRD before copying that directory into MediaStore. If the file cannot be
     * deleted, the user is sent to the folder picker instead, and onActivityResult under code 342
     * deletes it and starts the copy.
     */
    public void DeleteNoMediaAndImportFiles()
    {
        // commit writes synchronously. The first flag keeps the import button hidden in later
        // onViewCreated and onResume calls, and the second stops the reminder toast.
        mSharedPreferences.edit().putBoolean("IsImportPressedAndroid11", true).commit();
        mSharedPreferences.edit().putBoolean("IsImportPressedAndroid11Message", true).commit();
        fabImport.setVisibility(View.GONE);
        String firstPath = Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_MOVIES+File.separator+"KVRD"+File.separator+".nomedia";
        File mNoMediaPath = new File(firstPath);
        // When no .nomedia file exists, the copy starts directly.
        if (mNoMediaPath.exists()) {
            boolean IsSucceeded = false;
            try {
                IsSucceeded = mNoMediaPath.delete();
            }
            catch (Exception e)
            {
                Log.e("BVRUltimateTAG", e.toString());
            }
            try {
                if (!IsSucceeded) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    final View layout = inflater.inflate(R.layout.selectexnomediaexplained,null);
                    builder.setView(layout);
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        try {
                            openDocumentTree();
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    };
                    builder.setPositiveButton("Understood",dialogClickListener).show();
                }
                else
                {
                    FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);
                }
            }
            catch (Exception e)
            {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
        else
        {
            FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    @Override
    public void onPermissionsDenied(
            int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // All four strings are null, so each builder setter falls back to a resource string or
            // a platform default string.
            Context context = getContext();
            String rationale = null;
            String title = null;
            String positiveButton = null;
            String negativeButton = null;
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            if (!TextUtils.isEmpty(rationale)) {
                builder.setRationale(rationale);
            } else {
                builder.setRationale(context.getString(R.string.rationale_ask_again));
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            } else {
                builder.setTitle(context.getString(R.string.title_settings_dialog));
            }
            if (!TextUtils.isEmpty(positiveButton)) {
                builder.setPositiveButton(positiveButton);
            } else {
                builder.setPositiveButton(context.getString(android.R.string.ok));
            }
            if (!TextUtils.isEmpty(negativeButton)) {
                builder.setNegativeButton(negativeButton);
            } else {
                builder.setNegativeButton(context.getString(android.R.string.cancel));
            }
            builder.build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied and runs the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the select-all menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.gallery_fragment_menu, container, false);

        if (mContext == null)
            mContext = getContext();
        // The preferences must exist here, because onViewCreated reads the import flag from them.
        if (mSharedPreferences == null)
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        fab = rootView.findViewById(R.id.fab);
        // The layout must provide R.id.fab; the button is styled before its listener is attached.
        fab.setAlpha(0.7f);
        fab.setRippleColor(getResources().getColor(R.color.orange));

        // Listener on FAB (reload items)
        if (fab != null)
            fab.setOnClickListener(new GalleryFabClickListener(this, 0));

        fabImport = rootView.findViewById(R.id.fabImport);
        // The import button is shown only on Android 11+ and only until an import is confirmed.
        // DeleteNoMediaAndImportFiles sets this flag.
        boolean IsAndroid11dateWrongfileCopiedFixBeenApplied = mSharedPreferences.getBoolean("IsImportPressedAndroid11", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !IsAndroid11dateWrongfileCopiedFixBeenApplied) {
            fabImport = rootView.findViewById(R.id.fabImport);
            fabImport.setAlpha(0.7f);
            fabImport.setRippleColor(getResources().getColor(R.color.anna_brown));
            if (fabImport != null)
                fabImport.setOnClickListener(new GalleryFabClickListener(this, 1));
        }
        else
        {
            fabImport.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, leaving only the select-all entry
        // from menu_selectall_image.
        menu.clear();
        inflater.inflate(R.menu.menu_selectall_image, menu);
        mainMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Select-all from the options menu toggles the selection, opens the action mode if none is
        // open, and sets the new count as the title.
        if (item.getItemId() == R.id.gallerymenu_selectall_action)
        {
            if (mAdapter != null) {
                mAdapter.toggleAllSelection();
                final int selectedItemCount = mAdapter.getSelectedItemCount();
                if (actionMode == null)
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                if (actionMode != null) {
                    actionMode.setTitle(String.valueOf(selectedItemCount));
                    actionMode.invalidate();
                }
            }
            else
                Log.e("BVRUltimateTAG", "mAdapter != null");
        }
        // Returns true for every item id, including ids not handled above.
        return true;
    }

    /**
     * Deletes the items at the given positions and returns the message the caller toasts, which is
     * empty when none is needed. On Android 11+ with gallery hiding off, MediaStore items that
     * have a URI are batched into one system request and removed from param. The remaining items
     * are deleted one at a time according to their storage type. IsRecycleBinExecuted starts true
     * and turns false on any failure, and it decides between the success and error text.
     */
    public static String deleteItems(GalleryFragment activity, ArrayList<Integer> param, List<SquareViewItem> listSquareParam) {
        GalleryFragment fragment = activity;
        SquareViewItem currentItem;
        int index = 0;
        boolean IsRecycleBinExecuted = false;
        String ret = "";

        if (fragment.mContext == null)
            fragment.mContext = fragment.getContext();
        if (fragment.mContext == null)
            fragment.mContext = BVRApplication.context;
        try {
            IsRecycleBinExecuted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !fragment.IsHideFromGallery) {
                ArrayList<Uri> pathsToDelete = new ArrayList<>();
                // Iterating backwards keeps the remaining indices valid while param.remove(i)
                // drops the batched entries, so the later loop sees only what is left. For
                // example, positions [2,5,7] where the item at 5 is external leave [5].
                for (int i = param.size() - 1; i >= 0; --i) {
                    currentItem = listSquareParam.get(param.get(i));
                    // External and hidden internal items are left for the per-item loop. Items
                    // without a URI are logged and also stay in param.
                    if (!currentItem.IsExternal && !currentItem.IsInternalHidden) {
                        if (currentItem.uri != null) {
                            pathsToDelete.add(currentItem.uri);
                            String uri = currentItem.uri.toString();
                            param.remove(i);
                        } else {
                            Log.e("BVRUltimateTAG", "GalleryFragment::Skippng item::" + currentItem.FileName);
                        }
                    }
                }
                if (pathsToDelete.size() > 0) {
                    IntentSender intentSender = null;
                    PendingIntent deletePendingIntent = null;
                    // If the trash request throws, a permanent delete request is built for the
                    // same URIs.
                    if (fragment.IsAndroid11RecycleBinEnabled) {
                        try {
                            deletePendingIntent = MediaStore.createTrashRequest(fragment.mContext.getContentResolver(), pathsToDelete, true);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            try {
                                deletePendingIntent = MediaStore.createDeleteRequest(fragment.mContext.getContentResolver(), pathsToDelete);
                            } catch (Exception ex) {
                                Log.e("BVRUltimateTAG", ex.toString());
                            }
                        }
                    } else {
                        try {
                            deletePendingIntent = MediaStore.createDeleteRequest(fragment.mContext.getContentResolver(), pathsToDelete);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                    try {
                        if (deletePendingIntent != null) {
                            // The system shows the request, and its answer arrives in
                            // onActivityResult under REQUEST_PERM_DELETE. This method does not
                            // wait for that answer, so success here means only that the request
                            // was launched.
                            intentSender = deletePendingIntent.getIntentSender();
                            if (intentSender != null) {
                                //noinspection deprecation
                                fragment.startIntentSenderForResult(intentSender, fragment.REQUEST_PERM_DELETE, null, 0, 0, 0, null);
                            }
                        } else {
                            // No request could be built, so the batch counts as a failure.
                            IsRecycleBinExecuted = false;
                        }
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        IsRecycleBinExecuted = false;
                    }
                }
            }

            // The document tree for external items is resolved once, on the first such item, from
            // the UriDir preference.
            DocumentFile dir = null;
            for (index = param.size() - 1; index >= 0; --index) {
                try {
                    currentItem = (SquareViewItem) listSquareParam.get(param.get(index));
                    if (currentItem.IsExternal) {
                        if (dir == null) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.mContext);
                            String folder = preferences.getString("UriDir", "");
                            Uri dirUri;
                            // An empty UriDir preference gives a null tree URI.
                            if (folder.equals(""))
                                dirUri = null;
                            else
                                dirUri = Uri.parse(folder);

                            dir = DocumentFile.fromTreeUri(fragment.mContext, dirUri);
                        }

                        // A false result or an exception, for example when findFile returns null,
                        // marks a removable item as failed.
                        String isDeleted = String.valueOf(dir.findFile(currentItem.FileName).delete());
                        if (!Boolean.parseBoolean(isDeleted))
                            IsRecycleBinExecuted = false;
                    } else {
                        // MediaStore and URI items are first passed to FileUtil. For a path-only
                        // item, the fallbacks in order are File.delete, then delete on the
                        // canonical path, then Context.deleteFile, which removes a file of the
                        // same name from the app's private files directory.
                        if (currentItem.IsMediaStoreQ || currentItem.IsUri) {
                            try {
                                boolean isDeleted = false;
                                if (currentItem.IsUri)
                                {
                                    isDeleted = FileUtil.deleteImageCREntryForFilePathNoID2(fragment.mContext, currentItem.uri, currentItem.AbsolutePath);
                                }
                                else
                                {
                                    File f = new File(currentItem.AbsolutePath);
                                    Uri uri = FileProvider.getUriForFile(fragment.mContext, "com.selvitro.BVRUltimate.provider", f);
                                    isDeleted = FileUtil.deleteImageCREntryForFilePathNoID2(fragment.mContext, uri, currentItem.AbsolutePath);
                                    if (!isDeleted) {
                                        isDeleted = f.delete();
                                        if (!isDeleted) {
                                            isDeleted = f.getCanonicalFile().delete();
                                            if (!isDeleted) {
                                                isDeleted = BVRApplication.context.deleteFile(f.getName());
                                            }
                                        }
                                    }
                                }
                                if (IsRecycleBinExecuted && !isDeleted) { //Item not deleted
                                    IsRecycleBinExecuted = false;
                                }
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG", e.toString());
                                IsRecycleBinExecuted = false;
                            }
                        } else {
                            // Plain files are removed with File.delete.
                            boolean isDeleted = new File(currentItem.AbsolutePath).delete();
                            if (IsRecycleBinExecuted && !isDeleted) { //Item not deleted
                                IsRecycleBinExecuted = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Item could not be processed, continue with the next one
                    IsRecycleBinExecuted = false;
                }
            }
        } catch (Exception e) {
            // Deletion aborted, report it as failed
            IsRecycleBinExecuted = false;
        }
        try {
            // On Android 11+ the system dialog informs the user, no message is needed unless something failed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !fragment.IsHideFromGallery && IsRecycleBinExecuted) {
                return ret;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return activity.getString(R.string.some_error_whilr_deleting);
        }

        Context context = fragment.mContext;
        try {
            String strMessage;
            // The other cases return the succeeded or error text from resources.
            if (IsRecycleBinExecuted)
                if (context != null)
                    strMessage =  context.getResources().getString(R.string.askbeforemultipledeletion_message_succeeded);
                else
                    strMessage =  context.getResources().getString(R.string.askbeforemultipledeletion_message_succeeded);
            else
            if (context != null)
                strMessage =  context.getResources().getString(R.string.askbeforemultipledeletion_message_error);
            else
                strMessage =  activity.getString(R.string.some_error_whilr_deleting);
            return strMessage;
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return activity.getString(R.string.some_error_whilr_deleting);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears drawable callbacks and empties the view tree before rootView is dropped. This
        // also sets the view-related fields to null.
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // mContext stays null until the next onAttach or until a method fetches it again.
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext == null)
            mContext = getContext();
        // Preferences are reread on every resume, so settings changed elsewhere take effect when
        // the user returns to the gallery.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        IsSaveOnExternal = mSharedPreferences.getBoolean("checkBoxSaveOnExternal", false);
        IsSaveOnInternalHidden = mSharedPreferences.getBoolean("checkBoxSaveOnHiddenInternal", false);
        IsSaveOnExternalMediaStore = mSharedPreferences.getBoolean("checkBoxSaveOnExternalMediaStore", false);
        IsHiddden = mSharedPreferences.getBoolean("checkBoxHideFromGallery", false);
        IsHideFromGallery = mSharedPreferences.getBoolean("checkBoxHideFromGallery", false);
        IsAndroid11RecycleBinEnabled = mSharedPreferences.getBoolean("pref_test_android11_recycle_bin", true);

        String path = Environment.getExternalStorageDirectory()+ File.separator;
        // Save-location precedence is MediaStore, then hidden internal, then removable. Without
        // any of these, the location is Download on Android 10+ when hiding is on, and Regular
        // otherwise. For example, MediaStore and removable both checked gives ExternalMediaStore.
        if (IsSaveOnExternalMediaStore)
        {
            mFileSaveLocation = Constants.FileSaveLocation.ExternalMediaStore;
        }
        else if (IsSaveOnInternalHidden)
        {
            mFileSaveLocation = Constants.FileSaveLocation.InternalHidden;
        }
        else if (IsSaveOnExternal)
        {
            mFileSaveLocation = Constants.FileSaveLocation.Removable;
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && IsHiddden)
                mFileSaveLocation = Constants.FileSaveLocation.Download;
            else
                mFileSaveLocation = Constants.FileSaveLocation.Regular;
        }

        boolean IsAndroid11dateWrongfileCopiedFixBeenApplied = mSharedPreferences.getBoolean("IsImportPressedAndroid11", false);
        // On Android 11+, until the import is confirmed, a toast points to the import button. The
        // message flag is committed before the toast, so the toast appears only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !IsAndroid11dateWrongfileCopiedFixBeenApplied) {
            boolean IsNagged = mSharedPreferences.getBoolean("IsImportPressedAndroid11Message", false);
            if (!IsNagged)
            {
                mSharedPreferences.edit().putBoolean("IsImportPressedAndroid11Message", true).commit();
                ToastMe("Missing files? press the import icon on the bottom left");
            }

        }
        else
        {
            // Hides the import button before Android 11, or once the import flag is set.
            fabImport.setVisibility(View.GONE);
        }

        // Every resume rescans the folder.
        RestartAdapterWithPermission();
    }

    /**
     * Starts the action mode if none is open, then toggles one position in the adapter's
     * SparseBooleanArray. If the count reaches zero, the mode finishes, and onDestroyActionMode
     * clears the selections and sets actionMode to null. Otherwise the title shows the count. For
     * example, selecting item 3 and then toggling it again leaves 0 selected, which ends the mode.
     */
    public static void toggleItemSelection(GalleryFragment instance, int position) {

        if (instance.actionMode == null)
        {
            AppCompatActivity activity = (AppCompatActivity) instance.getActivity();
            if (activity != null)
                instance.actionMode = activity.startSupportActionMode(instance.actionModeCallback);
        }
        GridAdapter adapter = instance.mAdapter;
        adapter.current_selected_idx = position;
        SparseBooleanArray selectedItems = adapter.selected_items;
        if (selectedItems.get(position, false)) {
            // delete is used rather than put(false), so unselected positions do not remain as
            // keys.
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        adapter.notifyItemChanged(position);
        final int selectedItemCount = instance.mAdapter.getSelectedItemCount();

        if (selectedItemCount == 0) {
            instance.actionMode.finish();
        } else {
            instance.actionMode.setTitle(String.valueOf(selectedItemCount));
            instance.actionMode.invalidate();
        }
    }

    /**
     * Recursively clears background drawable callbacks and empties each ViewGroup. Every recursive
     * call also sets the fragment's view, adapter, preference and action-mode fields to null.
     */
    public void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is excluded because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        recyclerView = null;
        layoutManager = null;
        mAdapter = null;
        itemAnimator = null;
        fab = null;
        fabImport = null;
        actionModeCallback = null;
        mSharedPreferences = null;
        actionMode = null;
    }


    /**
     * Checks the gallery permissions and, when they are present, runs VideoFolderScanTask through
     * AsyncTask.execute. When they are missing, it asks once under code 1999, with a rationale
     * chosen by Android version. EasyPermissions calls this method again after a grant.
     */
    @AfterPermissionGranted(1999)
    void RestartAdapterWithPermission()
    {
        try {
            Activity activity = getActivity();
            if (activity == null)
                return;
            // Returns without scanning when the fragment is detached or its activity is finishing.
            if (activity.isFinishing())
                return;

            if (mContext == null)
                mContext = getContext();
            if (mContext == null)
                mContext = BVRApplication.context;

            String[] mStrFirstString;
            mStrFirstString = PermissionSets.getGalleryPermissions(mContext);
            if (!EasyPermissions.hasPermissions(mContext, mStrFirstString)
                    && !IsRequestedOneTime) {
                IsRequestedOneTime = true;
                EasyPermissions.requestPermissions(this,
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q ? "External Storage Permission is needed to view the videos, Especially if you have re-installed this app" : "Photos and videos storage permission is needed to view the videos, Especially if you have re-installed this app",
                        1999, mStrFirstString
                );}
            else {
                try {
                    // Loads the video files and sets up the grid in the background
                    AsyncTask.execute(new VideoFolderScanTask(this));
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 900 is the video player started by GalleryGridListener; its POSITION extra is
        // stored in position.
        if (requestCode == 900) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    position = data.getIntExtra("POSITION", 0);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        }
        else if (requestCode == REQUEST_PERM_DELETE)
        {
            // A confirmed MediaStore request triggers a rescan, so the trashed or deleted items
            // leave the grid. A refusal is only logged.
            if (resultCode == Activity.RESULT_OK)
            {
                try {
                    RestartAdapterWithPermission();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } else
            {
                // The request was denied, no modifications were made
                Log.e("BVRUltimateTAG", "Delete returned " + resultCode);
            }
        }
        else if (requestCode == 342 && resultCode == Activity.RESULT_OK)
        {
            try {

                // Code 342 is the result of the folder picker opened by openDocumentTree. .nomedia
                // is looked up in the chosen tree, and the MediaStore copy starts only if deleting
                // it succeeds. If the entry found is not a file, the user is asked to remove it by
                // hand.
                if (data != null) {
                    Uri uri;
                    uri = data.getData();
                    String uriCArmera = data.toString();
                    DocumentFile dfDirRecord;
                    dfDirRecord = DocumentFile.fromTreeUri(mContext, uri);
                    String uriRecord = uri.toString();
                    //noinspection SpellCheckingInspection
                    DocumentFile docFile = dfDirRecord.findFile(".nomedia");
                    if (docFile.isFile())
                    {
                        if (docFile.delete())
                            FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);
                    }
                    else
                    {
                        ToastMe("Delete nomedia manually from Movies\\KVRD");
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    /**
     * Shows a short toast unless the fragment is detached or its activity is finishing.
     */
    public void ToastMe(String message)
    {
        try {
            Activity activity = getActivity();
            if (activity == null)
                return;
            if (activity.isFinishing())
                return;
            try {
                // On Android 7.1, ToastCompat with a bad-token listener is used, because on that
                // release showing a toast can throw when its window token is gone.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat mToast = ToastCompat.makeText(mContext, message, Toast.LENGTH_SHORT);
                    mToast.setBadTokenListener(new MainActivity$$ExternalSyntheticLambda1(message, 16));
                    mToast.show();
                }
                else
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
            catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", "ToastMe::" + e.toString());
        }
    }

    /**
     * Opens the system folder picker with Movies/KVRD suggested as the initial location and read
     * and write grant flags added. The result is handled in onActivityResult under 342.
     */
    void openDocumentTree() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        String path = Environment.getExternalStorageDirectory()+ File.separator+Environment.DIRECTORY_MOVIES + File.separator+"KVRD";
        File folderFile = new File(path);
        // The initial folder is given as a FileProvider URI for the provider authority declared by
        // this app.
        Uri folderUri = FileProvider.getUriForFile(mContext, "com.selvitro.BVRUltimate.provider", folderFile);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, folderUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, 342);
    }

}
