/*
 * Shows media entries in a zoomable grid with multi-select deletion and an import flow. onResume
 * reloads the storage preferences and calls checkPermissionAndRestart. When read access is
 * granted, fully or as the limited selection on API 34+, restartAdapterOnThread queues a scan task
 * on a single-thread executor, guarded by the refreshing flag. restartAdapterOnGui rebuilds the
 * grid from items. On Android 11+, deletion goes through a MediaStore confirmation whose result,
 * under request code 998, schedules a delayed refresh. The import button leads to
 * DeleteNoMediaAndImportFilesWithPermissions and then deleteNoMediaFile, and a folder picked under
 * request code 3342 can finish removing .nomedia.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements PermissionCallbacks so that PermissionHelper2 can report denied and dismissed
 * requests back through onPermissionsDenied and onPermissionsDismissed.
 */
public class GalleryFragment2 extends Fragment implements PermissionCallbacks {

    /**
     * restartAdapterOnGui copies this list into the adapter, and deleteSelectedImages looks
     * entries up in it by adapter position.
     */
    public ArrayList<MediaEntry> items;
    public ZoomingRecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public GalleryAdapter adapter;
    public FastScrollerHelper snapHelper;
    public GalleryMenuListener actionModeCallback;
    public ActionMode actionMode;
    public SharedPreferences prefs;
    public View rootView;
    /**
     * Request code for the MediaStore trash or delete confirmation; onActivityResult matches it to
     * schedule a refresh after the user accepts.
     */
    public final short deleteRequestCode = 998;
    /**
     * onResume sets this from the preferences, in priority order: MediaStore 4, hidden internal 3,
     * external 2, otherwise 1. For example, with both external and MediaStore checked the value is
     * 4.
     */
    public int galleryMode = 1;
    public long lastRefreshTime = 0;
    /**
     * Replaced by the GridImageSpanCount preference every time restartAdapterOnGui runs.
     */
    public int spanCount = 3;
    /**
     * Filled from the POSITION extra of request 920 and reset to 0 when the grid is empty. It is
     * applied only when it is greater than 0 and below items.size().
     */
    public int scrollPosition = 0;
    public Context context = null;
    public FloatingActionButton fabImport = null;
    public FloatingActionButton fabImportImages = null;
    public boolean saveOnExternal = false;
    public boolean saveOnHiddenInternal = false;
    public boolean saveOnMediaStore = false;
    public boolean hideFromGallery = false;
    public boolean useRecycleBin = true;
    /**
     * Once set, later import calls skip the request and go straight to deleteNoMediaFile, even
     * when the permission is still missing.
     */
    public boolean permissionRequested = false;
    /**
     * Set when request 2015 is permanently denied. After that, checkPermissionAndRestart stops
     * re-requesting unless promptForAllAccess is true.
     */
    private boolean galleryPermissionDenied = false;
    /**
     * A single worker runs queued scans one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts the delayed refresh after a confirmed deletion; onDestroyView removes anything still
     * pending.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onDestroy() {
        // shutdown lets work already queued finish but rejects new tasks. A later execute throws
        // RejectedExecutionException, which restartAdapterOnThread catches and then clears
        // refreshing.
        executor.shutdown();
        super.onDestroy();
    }
    /**
     * Set by restartAdapterOnThread so that only one scan is submitted at a time. Within this
     * class it is cleared only when no context is found or the submission fails.
     */
    public final AtomicBoolean refreshing = new AtomicBoolean(false);

    // Lets the import button's listener start the permission-guarded import.
    public static void importWithPermissions(GalleryFragment2 fragment) {
        fragment.DeleteNoMediaAndImportFilesWithPermissions();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Cached until onDetach. Methods that need a context refill it from getContext() and then
        // from BVRApplication.globalContext.
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only menu_gallery's items, with none added earlier.
        menu.clear();
        inflater.inflate(R.menu.menu_gallery, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        if (context == null) context = this.getContext();
        // Loaded here because onViewCreated reads prefs before onResume has run.
        if (prefs == null) prefs = PreferencesHelper.getPreferences(context);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.my_recycler_view);
        fabImport = rootView.findViewById(R.id.fabImport);
        fabImport.setAlpha(0.7f);
        fabImport.setRippleColor(getResources().getColor(R.color.Purple));
        if (fabImport != null) {
            fabImport.setOnClickListener(new ImportFabListener(this));
        }
        fabImportImages = rootView.findViewById(R.id.fabImportImages);
        // The images button stays only on Android 11 (R) and later, and only until the
        // IsImportPressedAndroid11Images preference is true. The early return skips wiring its
        // listener.
        boolean is_import_imagesPressedAndroid11 = prefs.getBoolean("IsImportPressedAndroid11Images", false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || is_import_imagesPressedAndroid11) {
            fabImportImages.setVisibility(View.GONE);
            return;
        }
        fabImportImages = rootView.findViewById(R.id.fabImportImages);
        fabImportImages.setAlpha(0.7f);
        fabImportImages.setRippleColor(getResources().getColor(R.color.LightGreen));
        if (fabImportImages != null) {
            fabImportImages.setOnClickListener(new ImportImagesListener(this));
        }
    }



    @Override
    public final void onDestroyView() {
        try {
            // Drops a pending DelayedRefreshTask so that it cannot run against a view that is
            // being torn down.
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {
        }

        try {
            // The action mode's callback refers to the adapter, so it is finished before the
            // adapter references are cleared.
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        } catch (Exception ignored) {
        }

        try {
            if (recyclerView != null) {
                // Detaching the adapter, layout manager and animator removes the RecyclerView's
                // references to them.
                recyclerView.setAdapter(null);
                recyclerView.setLayoutManager(null);
                recyclerView.setItemAnimator(null);
            }
        } catch (Exception ignored) {
        }

        try {
            if (rootView != null) {
                releaseViewTree(rootView);
            }
        } catch (Exception ignored) {
        }

        // With these nulled, restartAdapterOnGui returns early until a new view exists. It then
        // builds a fresh layout manager and adapter instead of reusing old ones.
        recyclerView = null;
        gridLayoutManager = null;
        adapter = null;
        snapHelper = null;
        fabImport = null;
        fabImportImages = null;
        actionModeCallback = null;
        rootView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Later calls fall back to getContext() or BVRApplication.globalContext while this is
        // null.
        context = null;
    }

    /**
     * intList holds adapter positions and is changed in place. On Android 11+ with hideFromGallery
     * off, plain entries are removed from it and sent to a single MediaStore request that the user
     * confirms asynchronously. Every position still left is deleted directly, by one of three
     * routes: the SD-card tree, VideoFileUtils for uri-based entries, or File.delete. The return
     * value is a user message, left empty when the only outcome is a pending confirmation.
     */
    public final String deleteSelectedImages(ArrayList<Integer> intList, ArrayList<MediaEntry> entries) {
        // Starts true and is ANDed with each result, so a single failure makes the final message
        // the error string.
        boolean bllVideosDeleted = true;

        String RetVal = "";
        if (context == null) context = getContext();
        if (context == null) context = BVRApplication.globalContext;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hideFromGallery) {
                ArrayList<Uri> uriList = new ArrayList<>();

                // The loop runs backwards so that remove(i) shifts only elements already visited.
                // For example, with [2,5,7] where 5 and 7 qualify, i=2 removes 7 and i=1 removes
                // 5, leaving [2].
                for (int i = intList.size() - 1; i >= 0; i--) {
                    // Looks positions up in the items field, while the direct-delete loop below
                    // uses the entries parameter with the same positions.
                    MediaEntry video = items.get(intList.get(i));
                    if (!video.isExternalSd && !video.isDownload) {
                        uriList.add(video.uri);
                        // i is an int, so ArrayList.remove(int) removes by index rather than
                        // searching for an Integer value.
                        intList.remove(i);
                    }
                }

                PendingIntent pi = null;
                if (!uriList.isEmpty()) {
                    // The recycle-bin preference chooses a trash request (true marks the items as
                    // trashed). If creating it throws, a permanent delete request is tried
                    // instead.
                    if (useRecycleBin) {
                        try {
                            pi = MediaStore.createTrashRequest(context.getContentResolver(), uriList, true);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            try {
                                pi = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
                            } catch (Exception ex) {
                                Log.e("BVRUltimateTAG", ex.toString());
                            }
                        }
                    } else {
                        try {
                            pi = MediaStore.createDeleteRequest(context.getContentResolver(), uriList);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }

                    // If neither request could be created, no confirmation is shown for these
                    // entries, and the deletion counts as failed.
                    if (pi == null) {
                        bllVideosDeleted = false;
                    } else {
                        try {
                            IntentSender sender = pi.getIntentSender();
                            if (sender != null) {
                                // Shows the system confirmation; its outcome arrives in
                                // onActivityResult under deleteRequestCode. A null sender shows
                                // nothing and leaves the flag unchanged.
                                startIntentSenderForResult(sender, deleteRequestCode, null, 0, 0, 0, null);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            bllVideosDeleted = false;
                        }
                    }
                }
            }

            // Resolved once, at the first SD-card entry, and reused for the rest of the loop.
            DocumentFile rootDir = null;
            for (int i = intList.size() - 1; i >= 0; i--) {
                try {

                    if (entries.get(intList.get(i)).isExternalSd) {
                        if (rootDir == null) {
                            SharedPreferences sharedPrefs = PreferencesHelper.getPreferences(context);
                            // UriDir holds the saved SD-card tree URI. A blank or unparsable value
                            // gives a null treeUri.
                            String uriTree = sharedPrefs.getString("UriDir", "");
                            Uri treeUri;
                            if (uriTree != null && !uriTree.trim().isEmpty()) {
                                try {
                                    treeUri = Uri.parse(uriTree);
                                } catch (RuntimeException e) {
                                    Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                                    treeUri = null;
                                }
                            } else {
                                treeUri = null;
                            }

                            rootDir = DocumentFile.fromTreeUri(context, treeUri);
                        }

                    String gg=entries.get(intList.get(i)).name;
                    // The entry's name field is the file name looked up in the tree.
                    boolean successFacebook = rootDir.findFile(entries.get(intList.get(i)).name).delete();
                    // findFile returns null when no child has that name. The chained delete() then
                    // throws, and the per-entry catch marks the deletion as failed.
                    bllVideosDeleted &= successFacebook;
                    String TT= gg +""+intList.get(i);
                    String TT2=TT+""+successFacebook;
                    } else if (entries.get(intList.get(i)).usesUri) {
                        boolean success;
                            // Uri-based entries pass both their uri and their path to
                            // VideoFileUtils, which reports success as a boolean.
                            success = VideoFileUtils.deleteVideoUri(context, entries.get(intList.get(i)).uri, entries.get(intList.get(i)).path);
                            bllVideosDeleted &= success;
                    } else { //usual file
                        // Here path is used as a filesystem path.
                        File fdelete = new File(entries.get(intList.get(i)).path);
                        // File.delete reports failure by returning false, not by throwing, so the
                        // result is folded into the flag.
                        boolean fDeleted = fdelete.delete();
                        bllVideosDeleted &= fDeleted;
                    }
                } catch (Exception e) {
                    String aa=e.toString();
                    bllVideosDeleted = false;
                }
            }
        } catch (Exception e) {
            String bb=e.toString();
            bllVideosDeleted = false;
        }

        try {
            // A message is produced on paths where deletion completed synchronously in this
            // method, and whenever something failed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || hideFromGallery || !bllVideosDeleted) {
                // For example, below Android 11 with every delete succeeding the result is the
                // Deleted string. On Android 11+ with all requests created, it stays empty while
                // the confirmation is pending.
                RetVal = bllVideosDeleted ? context.getResources().getString(R.string.Deleted)
                        : context != null ? context.getResources().getString(R.string.deletionError)
                        : "Some errors happened while deletion";
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return RetVal;
    }

    /**
     * Clears each view's background callback so the drawable no longer calls back into the view.
     * It recurses into child groups and then removes their children. AdapterView is skipped
     * because it does not support removeAllViews. The field resets at the end run once for every
     * view visited.
     */
    public final void releaseViewTree(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;

            // Children are visited before removeAllViews so that the whole subtree is released,
            // not only the top level.
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseViewTree(group.getChildAt(i));
            }

            group.removeAllViews();
        }

        recyclerView = null;
        gridLayoutManager = null;
        adapter = null;
        snapHelper = null;
        fabImport = null;
        actionModeCallback = null;
    }

    /**
     * Request code 3999 is used both for this annotation and for the request and rationale below.
     */
    @AfterPermissionGranted(3999)
    private void DeleteNoMediaAndImportFilesWithPermissions() {
        boolean hasPermission;
        try {
            // A null activity throws here, and the outer catch only logs it.
            if (getActivity().isFinishing()) return;

            if (context == null) context = this.getContext();
            if (context == null) context = BVRApplication.globalContext;

            String[] perms = PermissionSets.getMediaReadPermissions();
            hasPermission = PermissionHelper2.hasPermissions(context, perms);

            // Only the first call without permission asks for it. A later call takes the else
            // branch and runs deleteNoMediaFile whether or not access was granted.
            if (!hasPermission && !permissionRequested) {
                permissionRequested = true;
                PermissionRequester2 requester = new PermissionRequester2(this);
                String okLabel = requester.getContext().getString(android.R.string.ok);
                String cancelLabel = requester.getContext().getString(android.R.string.cancel);
                String rationale = "External Storage Permission is needed to import old files";
                if (PermissionHelper2.hasPermissions(requester.getContext(), perms.clone())) {
                    // A new int array is all zeros, which equals
                    // PackageManager.PERMISSION_GRANTED, so every permission is reported to the
                    // host as granted.
                    PermissionHelper2.handleResult(3999, perms, new int[perms.length], requester.host);
                    return;
                }
                boolean showRationale = false;
                // The rationale dialog is shown if any one permission asks for it; otherwise the
                // request goes straight to the system.
                for (String perm : perms.clone()) {
                    if (requester.shouldShowRationale(perm)) {
                        showRationale = true;
                        break;
                    }
                }
                if (showRationale) {
                    requester.showRationale(rationale, okLabel, cancelLabel, R.style.PermissionDialogTheme, 3999, perms.clone());
                } else {
                    requester.requestPermissions(3999, perms.clone());
                }
            } else {
                deleteNoMediaFile();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Records that the import was used under "IsImportPressedAndroid11" and hides the images
     * button. It then deletes Pictures/KVRD/.nomedia, whose presence keeps the folder out of media
     * scans. If that file exists and cannot be deleted, a dialog is shown and the file service
     * starts once the file is removed through the picked folder.
     */
    public final void deleteNoMediaFile() {
        prefs.edit().putBoolean("IsImportPressedAndroid11", true).apply();
        fabImportImages.setVisibility(View.GONE);

        String path = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "KVRD" + File.separator + ".nomedia";
        File file = new File(path);
        boolean deleted = false;
        if (file.exists()) {
            try {
                // delete() returns false when the file cannot be removed, which leads to the
                // dialog below instead of the file service.
                deleted = file.delete();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            try {
                if (!deleted) {
                    FragmentActivity activity = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View customView = inflater.inflate(R.layout.header_nomedia, null);
                    builder.setView(customView);
                    builder.setPositiveButton("Understood", new NoMediaDialogListener(this));
                    builder.show();
                } else {
                    VideoFileUtils.startFileUtilService(context);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }

        } else {
            // With no .nomedia present, there is nothing to remove, so the file service starts at
            // once.
            VideoFileUtils.startFileUtilService(context);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the raw result to PermissionHelper2, which reports back through this fragment's
        // callbacks.
        PermissionHelper2.handleResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the app-settings dialog. For request 2015 it also sets
        // the flag that stops automatic re-requests on later resumes.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 2015) galleryPermissionDenied = true;
            Context ctx = getContext();
            String title = ctx.getString(R.string.permission_denied_title);
            String rationale = ctx.getString(R.string.PermInstruction);
            String okLabel = ctx.getString(android.R.string.ok);
            String cancelLabel = ctx.getString(android.R.string.cancel);
            new AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setPositiveButton(okLabel).setNegativeButton(cancelLabel).build().show();
        }
    }

    @Override
    public final void onPermissionsDismissed(int requestCode) {
        // No-op
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (context == null) context = this.getContext();
        // Reloaded on each resume so that changes made in settings take effect in the fields
        // below.
        prefs = PreferencesHelper.getPreferences(context);

        saveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal",false);
        saveOnHiddenInternal = prefs.getBoolean("checkBoxSaveOnHiddenInternal",false);
        saveOnMediaStore = prefs.getBoolean("checkBoxSaveOnExternalMediaStore",false);
        hideFromGallery = prefs.getBoolean("checkBoxHideFromGallery",false);
        useRecycleBin = prefs.getBoolean("pref_test_android11_recycle_bin", true);
        if (saveOnMediaStore) {
            galleryMode = 4;
        } else if (saveOnHiddenInternal) {
            galleryMode = 3;
        } else if (saveOnExternal) {
            galleryMode = 2;
        } else {
            galleryMode = 1;
        }

        boolean is_importPressedAndroid11 = prefs.getBoolean("IsImportPressedAndroid11", false);
        // Each resume repeats the permission check and, when allowed, queues a new scan.
        RestartAdapterWithPermission();
    }

    @AfterPermissionGranted(2015)
    private void RestartAdapterWithPermission() {
        // Passing false means a limited grant shows the one-time hint rather than the dialog, and
        // a permanent denial returns silently.
        checkPermissionAndRestart(false);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The short request code is widened to int for this comparison.
        if (requestCode == deleteRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The refresh runs 800 ms later on the main thread; onDestroyView removes it
                    // if it is still pending.
                    mainHandler.postDelayed(new DelayedRefreshTask(this), 800);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } else {
                Log.e("BVRUltimateTAG", "Delete returned " + resultCode);
            }
            // Returning here keeps a deletion result from being checked against the other request
            // codes.
            return;
        }

        // A tree picked under request 3342 is searched for .nomedia. The file service starts only
        // when that file is found and deleted, and a missing file gets a toast asking for manual
        // removal.
        if (requestCode == 3342 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri treeUri = data.getData();

                DocumentFile fileDir = DocumentFile.fromTreeUri(context, treeUri);

                String A = treeUri.toString();
                DocumentFile file = fileDir.findFile(".nomedia");
                if (file != null && file.exists()) {
                    if (file.delete()) VideoFileUtils.startFileUtilService(context);
                } else {
                    showToast("Delete nomedia manually from Movies\\KVRD");
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        } else if (requestCode == 920) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // Stored for restartAdapterOnGui, which scrolls there on its next pass if the
                    // position is in range.
                    scrollPosition = data.getIntExtra("POSITION", 0);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        }
    }

    /**
     * Full access means READ_MEDIA_IMAGES on API 33+ and READ_EXTERNAL_STORAGE below that; with it
     * the scan starts at once. On API 34+, a limited grant also starts the scan and then either
     * prompts for full access or shows a one-time hint. In all other cases the permissions are
     * requested under code 2015.
     */
    public final void checkPermissionAndRestart(boolean promptForAllAccess) {
        try {
            Activity a = getActivity();
            if (a == null || a.isFinishing()) return;

            if (context == null) context = getContext();
            if (context == null) context = BVRApplication.globalContext;
            if (context == null) return;

            boolean hasFullPermission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasFullPermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            } else {
                hasFullPermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            if (hasFullPermission) { restartAdapterOnThread(); return; }

            Context ctx = context;
            boolean isAtLeast34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
            boolean hasVisualSelected = isAtLeast34 && ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
            // On API 34+, reaching this line means READ_MEDIA_IMAGES was already found denied, so
            // this is false and the test below depends on hasVisualSelected.
            boolean hasReadImages = hasVisualSelected && ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            if (isAtLeast34 && hasVisualSelected && !hasReadImages) {
                restartAdapterOnThread();
                if (promptForAllAccess && isAdded()) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle("Limited image access")
                            .setMessage("Only selected images are visible. Allow full image access to show all saved images?")
                            .setPositiveButton("Allow full access", new LimitedAccessListener(this))
                            .setNegativeButton("Keep limited access", null)
                            .show();
                } else if (!prefs.getBoolean("shown_limited_image_access_hint", false) && isAdded()) {
                    // The preference is written before the toast, so the hint appears at most once
                    // per install of the preferences.
                    prefs.edit().putBoolean("shown_limited_image_access_hint", true).apply();
                    showToast("Only selected images are visible. Press reload to allow full access.");
                }
                return;
            }

            String rationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? "Image permission is needed to show saved images in the gallery."
                    : "Storage permission is needed to show saved images in the gallery.";

            String[] perms;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Requesting both permissions on API 34+ lets the user grant either full access or
                // a selection of images.
                perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            // After a permanent denial, automatic calls stop here; only a call with
            // promptForAllAccess true requests again.
            if (galleryPermissionDenied && !promptForAllAccess) return;
            PermissionHelper2.requestPermissionsWithRationale(
                    this,
                    rationale,
                    2015,
                    perms);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "RestartAdapterWithPermission", e);
        }
    }

    public final void restartAdapterOnThread() {
        // compareAndSet lets only one caller through until the flag is cleared. For example, a
        // second call while a scan is pending returns here.
        if (!refreshing.compareAndSet(false, true)) return;

        try {
            // The application context is passed so that the background task does not hold the
            // activity's context.
            Context ctx = context != null
                    ? context.getApplicationContext()
                    : (getContext() != null ? getContext().getApplicationContext() : BVRApplication.globalContext);

            if (ctx == null) {
                refreshing.set(false);
                Log.e("BVRUltimateTAG", "RestartAdapterOnThread: context is null");
                return;
            }

            // ImageFileScanTask gets both the fragment and the context.
            executor.execute(new ImageFileScanTask(this, ctx));

        } catch (Throwable t) {
            // Throwable also covers RejectedExecutionException after onDestroy. Clearing the flag
            // lets a later call try again.
            refreshing.set(false);
            Log.e("BVRUltimateTAG", "RestartAdapterOnThread", t);
        }
    }

    public final void restartAdapterOnGui() {
        try {
            // Any of these missing means the view is gone or not yet built, so there is nothing to
            // update.
            if (!isAdded() || rootView == null || recyclerView == null) return;

            if (items == null) items = new ArrayList<>();

            if (context == null) context = getContext();
            if (context == null) context = BVRApplication.globalContext;
            if (context == null) return;

            TextView emptyView = rootView.findViewById(R.id.empty_view);

            if (prefs == null) prefs = PreferencesHelper.getPreferences(context);
            // Falls back to 3 columns when the preference is unset or prefs is still null.
            spanCount = (prefs != null) ? prefs.getInt("GridImageSpanCount", 3) : 3;

            // The layout manager is created once per view; later passes only change its span
            // count.
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(context, spanCount);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager.setSpanCount(spanCount);
            }

            if (adapter == null) {
                // The first pass for a view also wires the selection listener, the action mode
                // callback, the pinch-end listener and the fast scroller. Later passes reuse all
                // of them.
                adapter = new GalleryAdapter(context, rootView, new ArrayList<>(items), spanCount, false);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);
                adapter.selectionListener = new SpacePhotoClickListener(this);
                actionModeCallback = new GalleryMenuListener(this);
                recyclerView.setOnScaleEndListener(new GalleryScaleListener(this));
                snapHelper = new FastScrollerHelper();
                snapHelper.attachToRecyclerView(recyclerView);
            } else {
                // A copy is passed, so changes to items after this call do not alter the adapter's
                // list.
                adapter.setItems(new ArrayList<>(items));
                adapter.spanCount = spanCount;
            }

            if (items.size() == 0) {
                scrollPosition = 0;
                if (emptyView != null) emptyView.setVisibility(View.VISIBLE);

                // Swapping the adapter out and setting it back makes the RecyclerView drop any
                // cells still on screen, so an emptied list shows no stale images. The snap helper
                // is then attached again.
                try {
                    if (adapter != null) {
                        adapter.setItems(new ArrayList<>());
                    }
                    recyclerView.stopScroll();
                    recyclerView.setItemAnimator(null);
                    recyclerView.setLayoutFrozen(false);
                    recyclerView.swapAdapter(null, true);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.requestLayout();
                    recyclerView.setAdapter(adapter);
                    recyclerView.invalidate();
                    if (snapHelper != null) {
                        snapHelper.attachToRecyclerView(recyclerView);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "ImageGallery force empty", e);
                }
            } else {
                if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);

                // For example, with scrollPosition 40 and 30 items the grid is not scrolled and
                // the value is kept.
                if (scrollPosition > 0
                        && gridLayoutManager != null
                        && scrollPosition < items.size()) {
                    gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                }
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "RestartAdapterOnGUI", t);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not used; every menu item clears the selection and opens the selection
        // action mode.
        int id = item.getItemId();
        GalleryAdapter a = adapter;
        if (a != null) {
            a.clearSelection();
            int checkedCount = a.getSelectedCount();
            if (actionMode == null) {
                // Requires the host activity to be a BaseActivity, since the cast throws
                // otherwise. The mode is created only once and reused until it is finished.
                actionMode = ((BaseActivity) getActivity()).getDelegate().startSupportActionMode(actionModeCallback);
            }
            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(checkedCount));
                actionMode.invalidate();
            }
        } else {
            Log.e("BVRUltimateTAG", "mAdapter != null");
        }
        // Returning true marks the menu event as handled here.
        return true;
    }

    public final void showToast(String message) {
        try {
            Activity activity = getActivity();
            // Skipped when the activity is gone or finishing; any other exception is swallowed.
            if (activity == null || activity.isFinishing()) return;

            Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            String s = e.toString();
        }
    }

    /**
     * Starts the action mode on the first selection and toggles the tapped position. The mode is
     * finished when the count drops to 0; otherwise its title shows the count.
     */
    public final void selectItem(int position) {
        if (actionMode == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            actionMode = activity.getDelegate().startSupportActionMode(actionModeCallback);
        }
        adapter.toggleSelection(position);

        int checkedCount = adapter.getSelectedCount();
        if (checkedCount == 0) {
            actionMode.finish();

        } else {
            actionMode.setTitle(String.valueOf(checkedCount));
            actionMode.invalidate();
        }
    }

}
