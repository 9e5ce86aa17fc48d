/*
 * Shows the app's saved images as a zoomable grid and lets the user select, share, delete and
 * import them. Loading goes through RestartAdapterWithPermission, which checks storage permissions
 * with EasyPermissions and starts PhotoFolderScanTask; it runs on every resume, after a MediaStore
 * delete returns, and from the refresh button. Selection lives in the adapter and is mirrored by
 * an ActionMode that ToggleSelection starts and ends. On Android 11+ outside hide-from-gallery
 * mode, DeleteSelectedFiles sends MediaStore items through a system trash or delete request and
 * deletes the rest directly.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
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

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.PermissionSets;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class ImageGalleryFragment extends Fragment implements EasyPermissions.PermissionCallbacks {




    public GridLayoutManager layoutManager;
    public ZoomingRecyclerView recyclerView;


    public boolean IsSaveOnExternal = false;
    public boolean IsSaveOnInternalHidden = false;
    public boolean IsSaveOnExternalMediaStore = false;
    public boolean IsHideFromGallery = false;

    /**
     * Chooses trash over permanent delete for MediaStore items; it is refreshed from preferences
     * in each onResume.
     */
    public boolean IsAndroid11RecycleBinEnabled = true;

    public SharedPreferences mSharedPreferences;

    public GridAdapter mAdapter;

    /**
     * Holds SquareViewItem entries; adapter positions, selections and the viewer's path array all
     * index into it.
     */
    public ArrayList mFiles ;

    public Constants.FileSaveLocation mFileSaveLocation = Constants.FileSaveLocation.Regular;

    public ZoomItemAnimator itemAnimator;

    public FloatingActionButton fab = null;
    public FloatingActionButton fabImport = null;

    /**
     * Time of the last pinch-zoom end on the elapsedRealtime clock; long presses within 500 ms of
     * it are ignored.
     */
    public long mLastClickTime = 0;

    public Menu mainMenu;

    public ImageGalleryFragment$ActionModeCallback actionModeCallback;

    /**
     * Non-null only while the selection bar is showing; onDestroyActionMode resets it.
     */
    public ActionMode actionMode;

    public int spanCount = 3; // 3 columns
    public int position = 0;

    /**
     * Set in onAttach and cleared in onDetach. Methods that need a context refill it from
     * getContext() and then from BVRApplication.context.
     */
    public Context mContext = null;


    /**
     * Request code that ties the system delete or trash dialog to onActivityResult.
     */
    public final int REQUEST_PERM_DELETE = 998;

    /**
     * Once set, a later import attempt skips the permission check, so the permission dialog is
     * requested at most once per fragment instance.
     */
    public boolean IsRequestedOneTimeImport = false;




    /**
     * Toasts only while an activity is attached and not finishing; any exception is swallowed
     * rather than thrown to the caller.
     */
    public final void ToastMe(String message)
    {
        try
        {
            if (getActivity() == null || getActivity().isFinishing())
            {

            }
            else
            {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }

        }
        catch (Exception e)
        {
            e.toString();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 920 comes back from the photo viewer opened by a grid tap. Its POSITION extra replaces
        // position and defaults to 0.
        if (requestCode == 920)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                try
                {
                    position = data.getIntExtra("POSITION", 0);


                }
                catch (Exception e)
                {

                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        }
        else if (requestCode == REQUEST_PERM_DELETE)
        {
            // The system delete or trash request finished with consent, so the grid is reloaded to
            // drop the removed items; any other result is only logged.
            if (resultCode == Activity.RESULT_OK) {
                try {

                    RestartAdapterWithPermission();


                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }


            }
            else
            {
                Log.e("BVRUltimateTAG","Delete returned " + resultCode);
            }
        }

        else if (requestCode == 3342)
        {
            // 3342 returns a picked folder tree. The .nomedia file inside it is deleted through
            // that grant, and only a successful delete starts the MediaStore copy. Any exception
            // on the way is logged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {


                    Uri fullPhotoUri = data.getData();
                    data.toString();

                    DocumentFile documentFile = DocumentFile.fromTreeUri(mContext,fullPhotoUri );
                    fullPhotoUri.toString();


                    DocumentFile nomediadoc = documentFile.findFile(".nomedia");
                    if( nomediadoc.isFile())
                    {
                        if (nomediadoc.delete())
                            FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);

                    }
                    else
                    {
                        String message = "Delete nomedia manually from Movies\\KVRD";
                        ToastMe(message);

                    }



                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        }
    }


    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public ImageGalleryFragment()
    {

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are
            // not invoked.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items the host activity added, leaving only the select-all menu.
        menu.clear();
        inflater.inflate(R.menu.menu_selectall_image, menu);
        mainMenu = menu;



    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // toggles the selection of all items

        int id = item.getItemId();

        // Every item of this menu leads to the same select-all toggle. A mode is started if none
        // exists, and it is titled with the new count.
        if (mAdapter != null) {
            mAdapter.toggleAllSelection();
            int selectedCount = mAdapter.getSelectedItemCount();


            if (actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
            }

            if(actionMode != null) {
                actionMode.setTitle(String.valueOf(selectedCount));
                actionMode.invalidate();
            }
        } else {
            Log.e("BVRUltimateTAG", "mAdapter != null");
        }

        return true;

    }


    public View rootView;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false so the container attaches it; onViewCreated finds the
        // buttons and grid inside this view.
        this.rootView = inflater.inflate(R.layout.image_gallery_fragment_menu, container, false);



        if( mContext == null)
        {
            mContext = getContext();
        }


        // Preferences are loaded here so onViewCreated can read the import flag; onResume loads
        // them again.
        if( mSharedPreferences ==null) {

            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);


        }


        return rootView;
    }



    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Detaches drawable callbacks and empties the view tree, then drops the reference so the
        // fragment no longer holds the old layout.
        this.unbindDrawables(this.rootView);
        this.rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        mContext = null;
    }





    /**
     * Recurses depth-first: it clears each background's callback, visits the children, then
     * removes them. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException. The field resets at the end run on every recursive call and
     * only repeat the same null assignments.
     */
    public final void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                this.unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

        this.recyclerView = null;
        this.layoutManager = null;
        this.mAdapter = null;
        this.itemAnimator = null;
        this.fab = null;

        this.actionModeCallback = null;

    }


    /**
     * EasyPermissions runs this method again once every permission of request 3999 is granted, so
     * the import continues without another tap.
     */
    @AfterPermissionGranted(3999)
    final void DeleteNoMediaAndImportFilesWithPermissions()
    {
        try
        {
            if(getActivity().isFinishing())
            {
                return;
            }

            if( mContext == null) {
                mContext = getContext();
            }
            if( mContext == null) {
                mContext = BVRApplication.context;
            }

            String[] perms = PermissionSets.getGalleryImportPermissions(mContext);


            // The import proceeds with the permissions, or after one request was already made even
            // if it was refused, so a denial does not block it for good.
            if (EasyPermissions.hasPermissions(mContext, perms) || IsRequestedOneTimeImport) {
                //We have all permission
                DeleteNoMediaAndImportFiles();
            } else {
                IsRequestedOneTimeImport = true;
                // The helper supplies a context to read the localized OK and Cancel labels for the
                // rationale dialog.
                PermissionHelper helper = PermissionHelper.newInstance(this);
                String positiveButton = helper.getContext().getString(android.R.string.ok);
                String negativeButton = helper.getContext().getString(android.R.string.cancel);
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                        this, 3999, perms)
                        .setRationale("External Storage Permission is needed to import old files")
                        .setPositiveButtonText(positiveButton)
                        .setNegativeButtonText(negativeButton)
                        .setTheme(R.style.Widget_App_Chip).build());
            }
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Marks the import as done and hides its button, then removes the ".nomedia" marker before
     * copying into MediaStore. If the marker cannot be deleted, an explanation dialog is shown and
     * the copy starts once the marker is removed through the picked folder.
     */
    public final void DeleteNoMediaAndImportFiles()
    {
        // Persisting this flag makes onViewCreated hide the import button from now on, even if the
        // copy below fails.
        mSharedPreferences.edit().putBoolean("IsImportPressedAndroid11Images",true).apply();
        fabImport.setVisibility(View.GONE);

        // Path of .nomedia inside the KVRD folder of the shared Pictures directory on external
        // storage.
        String noMediaFullFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "KVRD" + File.separator + ".nomedia";

        File noMediaFile = new File(noMediaFullFilePath);

        if (noMediaFile.exists())
        {
            boolean deletedNoMedia = false;
            try
            {
                // File.delete returns false when refused; the catch covers a thrown
                // SecurityException, which leaves deletedNoMedia false.
                deletedNoMedia = noMediaFile.delete();

            }
            catch (Exception e)
            {
                Log.e("BVRUltimateTAG", e.toString());
            }

            try {

                if (!deletedNoMedia)
                {

                    AlertDialog.Builder s = new AlertDialog.Builder(getActivity());

                    LayoutInflater factory = LayoutInflater.from(getContext());

                    final View view = factory.inflate(R.layout.selectexnomediaexplainedimages, null);

                    s.setView(view);
                    // The dialog shows the selectexnomediaexplainedimages layout; its Understood
                    // button is handled by ImageFolderPickListener.
                    s.setPositiveButton("Understood", new ImageFolderPickListener(this));


                    s.show();
                }
                else
                {

                    FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);

                }
            }
            catch (Exception ex)
            {

                Log.e("BVRUltimateTAG", ex.toString());
            }
        }
        else
        {
            // With no marker present, copying starts at once.
            FileUtil.CopyDirectoryToMediaStoreUsingIntentService(mContext);
        }
    }



    /**
     * Request code 2015 links this method to EasyPermissions, which runs it again once the gallery
     * permissions are granted.
     */
    @AfterPermissionGranted(2015)
    final void RestartAdapterWithPermission()
    {

        try {

            Activity a = (Activity) getActivity();

            // Skips the reload while detached or finishing, since the activity may be null or
            // going away.
            if (a == null || a.isFinishing()) {

                return;
            }

            if( mContext == null)
            {
                mContext = getContext();
            }
            if( mContext == null)
            {
                mContext = BVRApplication.context;
            }

            // The permission set is computed from the context and is used both for the check and
            // for the request.
            String[] perms = PermissionSets.getGalleryPermissions(mContext);


            if (EasyPermissions.hasPermissions(mContext, perms)) {

                try
                {
                    // AsyncTask.execute(Runnable) queues PhotoFolderScanTask on AsyncTask's serial
                    // executor, which keeps the folder scan off the main thread.
                    AsyncTask.execute(new PhotoFolderScanTask(this));

                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }

            } else {
                // We don't have permission so prompt the user
                EasyPermissions.requestPermissions(
                        this,
                        "We need External Storage Permissions to view the images",
                        2015, perms);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List perms) {

    }

    @Override
    public final void onRequestPermissionsResult( int requestCode,@NonNull String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result lets EasyPermissions call onPermissionsGranted,
        // onPermissionsDenied and the annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ImageGalleryFragment.this);
    }

    @Override
    public final void onPermissionsDenied(int requestCode,@NonNull List perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            // The four texts start null, so each isEmpty test is true and every text comes from
            // resources.
            String rationale = null;
            String title = null;
            String positiveButton = null;
            String negativeButton = null;

            if (TextUtils.isEmpty(rationale)) rationale = context.getString(R.string.rationale_ask_again);
            if (TextUtils.isEmpty(title)) title = context.getString(R.string.title_settings_dialog);
            if (TextUtils.isEmpty(positiveButton)) positiveButton = context.getString(android.R.string.ok);
            if (TextUtils.isEmpty(negativeButton)) negativeButton = context.getString(android.R.string.cancel);
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();


        }

    }




    @Override
    public final void onResume() {

        super.onResume();

        if( mContext == null)
        {
            mContext = getContext();
        }

        // Preferences are read on every resume, so changes made in settings apply when the user
        // comes back.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        IsSaveOnExternal = mSharedPreferences.getBoolean("checkBoxSaveOnExternal", false);

        IsSaveOnInternalHidden = mSharedPreferences.getBoolean("checkBoxSaveOnHiddenInternal", false);

        IsSaveOnExternalMediaStore = mSharedPreferences.getBoolean("checkBoxSaveOnExternalMediaStore", false);



        Boolean hideFromGallerryString=mSharedPreferences.getBoolean("checkBoxHideFromGallery",false);

        IsHideFromGallery = hideFromGallerryString;

        IsAndroid11RecycleBinEnabled=mSharedPreferences.getBoolean("pref_test_android11_recycle_bin",true);

        // MediaStore wins over hidden internal, which wins over external. For example, with hidden
        // internal and external both checked the result is InternalHidden, and with none checked
        // it is Regular.
        if (IsSaveOnExternalMediaStore) {
            mFileSaveLocation = Constants.FileSaveLocation.ExternalMediaStore;
        } else if (IsSaveOnInternalHidden) {
            mFileSaveLocation = Constants.FileSaveLocation.InternalHidden;
        } else if (IsSaveOnExternal) {
            mFileSaveLocation = Constants.FileSaveLocation.Removable;
        } else {
            mFileSaveLocation = Constants.FileSaveLocation.Regular;
        }

        boolean wasImportPressed = mSharedPreferences.getBoolean("IsImportPressedAndroid11",false);

        // Reloads the grid on each resume, after asking for permissions if any are missing.
        RestartAdapterWithPermission();

    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = this.rootView.findViewById(R.id.image_recycler_view);


        // Refresh button. ImageGalleryFabClickListener with action 0 reloads the grid.
        this.fab = (FloatingActionButton)this.rootView.findViewById(R.id.fab);
        fab.setAlpha(0.7f);

        fab.setRippleColor(
                getResources().getColor(R.color.orange));

        if (this.fab != null) {
            this.fab.setOnClickListener(new ImageGalleryFabClickListener(this, 0));
        }


        this.fabImport = (FloatingActionButton)this.rootView.findViewById(R.id.fabImport);

        // The import button is shown only on API 30 (VERSION_CODES.R) and later, and only until
        // DeleteNoMediaAndImportFiles stores this flag; otherwise it is hidden.
        boolean isAlreadyImportPressed = mSharedPreferences.getBoolean("IsImportPressedAndroid11Images",false);


        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !isAlreadyImportPressed) {


            fabImport = (FloatingActionButton) this.rootView.findViewById(R.id.fabImport);

            fabImport.setAlpha(0.7f);

            fabImport.setRippleColor(
                    getResources().getColor(R.color.anna_brown));

            if (fabImport != null) {
                fabImport.setOnClickListener(new ImageGalleryFabClickListener(this, 1));
            }
        }
        else
        {
            fabImport.setVisibility(View.GONE);
        }

    }


    // Toggles the selection of one item and updates the action mode title
    public static void ToggleSelection(ImageGalleryFragment fragment, int position)
    {
        // A first selection starts the action mode with actionModeCallback, whose
        // onCreateActionMode tints the bar and inflates the menu.
        if (fragment.actionMode == null) {
            fragment.actionMode = ((AppCompatActivity) fragment.getActivity()).startSupportActionMode(fragment.actionModeCallback);
        }

        GridAdapter gridAdapter = fragment.mAdapter;
        gridAdapter.current_selected_idx = position;
        // Deselection removes the key rather than storing false, so the array holds selected
        // positions only.
        SparseBooleanArray selectedItems = gridAdapter.selected_items;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Redraws just this cell to show its new state.
        gridAdapter.notifyItemChanged(position);

        int selectedCount = fragment.mAdapter.getSelectedItemCount();

        // Clearing the last selection ends the mode, and onDestroyActionMode then clears the
        // adapter and nulls actionMode. Otherwise the title shows the count, e.g. "2" after one of
        // three selected items is deselected.
        if (selectedCount == 0) {

            fragment.actionMode.finish();
        }
        else {
            fragment.actionMode.setTitle(String.valueOf(selectedCount));
            fragment.actionMode.invalidate();
        }
    }


    // Deletes the selected files and returns the message to show, or an empty string
    public static String DeleteSelectedFiles(ImageGalleryFragment fragment, ArrayList selectedPositions, List files)
    {
        String result = "";

        // The context falls back to getContext() and then to BVRApplication.context, so deletion
        // still has a content resolver after detach.
        if (fragment.mContext == null)
        {
            fragment.mContext = fragment.getContext();
        }
        if (fragment.mContext == null)
        {
            fragment.mContext = BVRApplication.context;
        }

        // Stays false if the outer try throws, which leads to the error message below.
        boolean allDeleted = false;

        try
        {
            boolean success = true;

            // On Android 11 and later the MediaStore files are removed through a system request
            if (Build.VERSION.SDK_INT >= 30 && !fragment.IsHideFromGallery)
            {
                ArrayList<Uri> mediaStoreUris = new ArrayList<>();

                // Walking from the end lets remove(int) drop an entry by index without shifting
                // entries not yet visited. Items neither external nor hidden internal are
                // MediaStore entries. Their URIs are collected and their positions removed from
                // the caller's list, so the direct loop below skips them. Example: positions [2,
                // 5, 7] with only 5 external leave [5].
                for (int index = selectedPositions.size() - 1; index >= 0; index--)
                {
                    SquareViewItem item = (SquareViewItem) fragment.mFiles.get((Integer) selectedPositions.get(index));
                    if (!item.IsExternal && !item.IsInternalHidden)
                    {
                        mediaStoreUris.add(item.uri);
                        selectedPositions.remove(index);
                    }
                }

                if (mediaStoreUris.size() > 0)
                {
                    PendingIntent pendingIntent = null;

                    // The recycle-bin setting picks createTrashRequest with trashed set to true.
                    // If that throws, a permanent createDeleteRequest is tried, and a second
                    // failure leaves pendingIntent null.
                    if (fragment.IsAndroid11RecycleBinEnabled)
                    {
                        try
                        {
                            pendingIntent = MediaStore.createTrashRequest(fragment.mContext.getContentResolver(), mediaStoreUris, true);
                        }
                        catch (Exception e)
                        {
                            Log.e("BVRUltimateTAG", e.toString());
                            try
                            {
                                pendingIntent = MediaStore.createDeleteRequest(fragment.mContext.getContentResolver(), mediaStoreUris);
                            }
                            catch (Exception ex)
                            {
                                Log.e("BVRUltimateTAG", ex.toString());
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            pendingIntent = MediaStore.createDeleteRequest(fragment.mContext.getContentResolver(), mediaStoreUris);
                        }
                        catch (Exception e)
                        {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }

                    // The system shows its own confirmation, and the outcome returns to
                    // onActivityResult under REQUEST_PERM_DELETE. Without a request the deletion
                    // counts as failed.
                    if (pendingIntent == null)
                    {
                        success = false;
                    }
                    else
                    {
                        try
                        {
                            IntentSender intentSender = pendingIntent.getIntentSender();
                            if (intentSender != null)
                            {
                                // Launching the sender returns at once; the user's answer reaches
                                // onActivityResult later, so success here only means the request
                                // was sent.
                                fragment.startIntentSenderForResult(intentSender, fragment.REQUEST_PERM_DELETE, null, 0, 0, 0, null);
                            }
                        }
                        catch (IntentSender.SendIntentException e)
                        {
                            Log.e("BVRUltimateTAG", e.toString());
                            success = false;
                        }
                    }
                }
            }

            // Created from the tree URI saved under UriDir when the first external item is
            // reached, then reused for the rest.
            DocumentFile documentFile = null;

            // Handles every position still in the list; on API 30+ the MediaStore ones were
            // already removed. Each failure or exception clears success, but the loop continues,
            // so one bad file does not stop the others.
            for (int index = selectedPositions.size() - 1; index >= 0; index--)
            {
                try
                {
                    // Indexes the files argument here, while the MediaStore pass above reads
                    // fragment.mFiles.
                    SquareViewItem item = (SquareViewItem) files.get((Integer) selectedPositions.get(index));
                    boolean deleted;

                    if (item.IsExternal)
                    {
                        if (documentFile == null)
                        {
                            String uriString = PreferenceManager.getDefaultSharedPreferences(fragment.mContext).getString("UriDir", "");
                            Uri treeUri = uriString.equals("") ? null : Uri.parse(uriString);
                            documentFile = DocumentFile.fromTreeUri(fragment.mContext, treeUri);
                        }
                        // External files are found by name in the picked tree and deleted through
                        // it.
                        deleted = documentFile.findFile(item.FileName).delete();
                    }
                    else if (item.IsUri)
                    {
                        // Entries marked IsUri go through FileUtil with both their URI and their
                        // absolute path.
                        deleted = FileUtil.deleteImageCREntryForFilePathNoID2(fragment.mContext, item.uri, item.AbsolutePath);
                    }
                    else
                    {
                        // Other items are plain paths; File.delete reports a failure as false.
                        deleted = new File(item.AbsolutePath).delete();
                    }

                    if (!deleted)
                    {
                        success = false;
                    }
                }
                catch (Exception e)
                {
                    e.toString();
                    success = false;
                }
            }

            allDeleted = success;
        }
        catch (Exception e)
        {
            e.toString();
        }

        // On API 30 and later outside hide-from-gallery mode, the result is empty unless
        // something failed.
        if (Build.VERSION.SDK_INT >= 30 && !fragment.IsHideFromGallery && allDeleted)
        {
            return result;
        }

        // If context is null while all files were deleted, getResources throws; the catch logs it
        // and the empty result is returned.
        Context context = fragment.mContext;
        try
        {
            if (allDeleted)
            {
                return context.getResources().getString(R.string.askbeforemultipledeletion_message_succeeded);
            }
            return context != null
                    ? context.getResources().getString(R.string.askbeforemultipledeletion_message_error)
                    : "Some errors happened while deletion";
        }
        catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return result;
    }


}
