/*
 * Shows recorded videos in a zoomable grid and reloads the list whenever the fragment resumes. It
 * also handles multi-selection, deletion and the import of hidden files. onResume reads the
 * storage preferences, then goes through RestartAdapterWithPermission and
 * checkPermissionAndRestartAdapter to RestartAdapterOnThread, which hands an ExtensionListLoader
 * to a single-thread executor guarded by restartInProgress; RestartAdapterOnGUI binds galleryItems
 * to the adapter on the main thread. deleteSelectedFiles sends MediaStore items to a system
 * confirmation and sets pendingDelete, and onActivityResult then clears the list and posts a
 * delayed refresh. Views, adapter and layout manager are cached in fields, released in
 * onDestroyView and rebuilt lazily.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements PermissionCallbacks {
    /**
     * Request code for the MediaStore trash or delete confirmation started in deleteSelectedFiles.
     * onActivityResult tells it apart from 900, the viewer's returned position, and 342, the
     * document tree picker. The parameter of the same name shadows this field there, so the field
     * is read as this.requestCode.
     */
    public final short requestCode = 2229;

    /**
     * This field and the five view-related fields after it are all set to null in onDestroyView.
     * RestartAdapterOnGUI recreates the layout manager and adapter when they are null, so a
     * recreated view gets fresh instances.
     */
    public GalleryAdapter galleryAdapter;
    public ZoomingRecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public FastScrollerHelper fastScrollerHelper;
    public GalleryActionModeCallback selectionCallback;
    public ActionMode actionMode;

    /**
     * Raw list whose elements deleteSelectedFiles casts to MediaEntry. The adapter always receives
     * a copy, so changes made here reach the screen only through a later setItems call.
     */
    public ArrayList galleryItems;

    /**
     * Chosen in onResume from the save preferences, with values 1 to 5, and kept for use by other
     * code.
     */
    public int storageMode = 1;
    public int counter;

    public View rootView;
    public FloatingActionButton fabAction = null;
    public FloatingActionButton fabImport = null;

    /**
     * Set in onAttach and cleared in onDetach. Methods that need it fall back to getContext() and
     * then to BVRApplication.appContext when it is null.
     */
    public Context context = null;
    public SharedPreferences preferences;
    /**
     * Read from "GridVideoSpanCount" on every RestartAdapterOnGUI call and pushed into both the
     * layout manager and the adapter.
     */
    public int spanCount = 2;
    /**
     * Set from the "POSITION" extra of result 900 and reset to 0 after a batch delete or when the
     * list is empty. RestartAdapterOnGUI scrolls to it only when it is above 0 and inside the
     * list.
     */
    public int scrollPosition = 0;
    public boolean saveOnExternal = false;
    public boolean saveOnHiddenInternal = false;
    public boolean saveOnExternalMediaStore = false;
    public long lastRestartTime = 0;
    /**
     * hideFromGalleryAlt decides in deleteSelectedFiles whether API 30+ devices use the MediaStore
     * confirmation path.
     */
    public boolean hideFromGallery = false, hideFromGalleryAlt = false;
    /**
     * Chooses MediaStore.createTrashRequest over createDeleteRequest. It defaults to true when the
     * preference is absent.
     */
    public boolean useRecycleBin = true;

    /**
     * Runs list loads one at a time off the main thread. It is shut down in onDestroy, after which
     * execute throws; RestartAdapterOnThread catches that and resets restartInProgress.
     */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main thread, such as the delayed refresh after a delete.
     * onDestroyView removes every pending callback so none runs against released views.
     */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Becomes true when a load is handed to the executor. While it is true, further
     * RestartAdapterOnThread calls do nothing; here only a failed hand-off resets it.
     */
    public final java.util.concurrent.atomic.AtomicBoolean restartInProgress = new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * True while the system delete confirmation is open. onResume skips its reload in that state
     * so the list is not rebuilt before onActivityResult handles the outcome. Both a non-OK result
     * and a failed launch clear it.
     */
    public volatile boolean pendingDelete = false;
    /**
     * Makes the import permission prompt appear at most once per fragment instance. After that,
     * DeleteNoMediaAndImportFilesWithPermissions goes straight to DeleteNoMediaAndImportFiles even
     * without the permission.
     */
    public boolean permissionRequested = false;

    /**
     * Lets code outside this class reach the private import method, which must stay private and
     * annotated so the permission helper can call it again after a grant.
     */
    public static void callDeleteNoMediaAndImportFiles(GalleryFragment fragment) {
        fragment.DeleteNoMediaAndImportFilesWithPermissions();
    }

    /**
     * Walks the view tree depth first. For each view it detaches the background drawable's
     * callback, empties ImageViews, and removes a ViewGroup's children only after they have been
     * visited. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException. Any exception is swallowed, so teardown in onDestroyView
     * always continues.
     */
    public static void unbindViewTree(View v) {
        if (v == null) return;
        try {
            android.graphics.drawable.Drawable bg = v.getBackground();
            if (bg != null) {
                bg.setCallback(null);
            }
            if (v instanceof ImageView) {
                ((ImageView) v).setImageDrawable(null);
            }
            if (v instanceof android.view.ViewGroup && !(v instanceof android.widget.AdapterView)) {
                android.view.ViewGroup vg = (android.view.ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    unbindViewTree(vg.getChildAt(i));
                }
                 vg.removeAllViews();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the fragment
     * after a configuration change or process death.
     */
    public GalleryFragment() {
        super();
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
    }

    /**
     * Acts only when at least one permission is permanently denied. It then offers the app
     * settings screen, since the system will no longer show the request dialog; an ordinary denial
     * does nothing.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            Context context = this.getContext();
            String rationaleMsg = context.getString(R.string.storage_perm_rationale);
            String appName = context.getString(R.string.app_name);
            String positive = context.getString(android.R.string.ok);
            String negative = context.getString(android.R.string.cancel);
            new AppSettingsDialog.Builder(this).setRationale(rationaleMsg).setTitle(appName).setPositiveButton(positive).setNegativeButton(negative).build().show();
        }
    }

    /**
     * Code 1999 matches the request in checkPermissionAndRestartAdapter, so the helper calls this
     * method again after a grant and the reload continues. It passes false, which keeps the
     * limited-access dialog off and allows at most the one-time hint toast.
     */
    @AfterPermissionGranted(1999)
    private void RestartAdapterWithPermission() {
        checkPermissionAndRestartAdapter(false);
    }

    /**
     * Code 2999 matches the requests made below, so a grant calls this method again, and with the
     * permission now held it falls through to DeleteNoMediaAndImportFiles.
     */
    @AfterPermissionGranted(2999)
    private void DeleteNoMediaAndImportFilesWithPermissions() {
        try {
            // Check if activity is still valid
            if (this.getActivity().isFinishing()) {
                return;
            }

            if (context == null) {
                Context ctx = getContext();
                if (ctx != null) {
                    context = ctx;
                } else {
                    context = BVRApplication.appContext;
                }
            }

            String[] perms = PermissionSets.getMediaReadPermissions();
            boolean ok = PermissionHelper2.hasPermissions(context, perms);
            // The first call without the permission starts the prompt flow. Any later call,
            // whether or not access was granted, skips to the import.
            if (!ok && !permissionRequested) {
                permissionRequested = true;
                PermissionRequester2 requester = new PermissionRequester2(this);
                String rationale = requester.getContext().getString(R.string.storage_permission_import);
                String positive = requester.getContext().getString(android.R.string.ok);
                String negative = requester.getContext().getString(android.R.string.cancel);
                // The arrays are cloned at each hand-off so the helper and requester never share
                // an array that another step might change.
                String[] permsArray = (String[])perms.clone();
                boolean granted = PermissionHelper2.hasPermissions(requester.getContext(), (String[])permsArray.clone());
                if (!granted) {
                    String[] listPerms = (String[])permsArray.clone();
                    int permLength = listPerms.length;
                    // The first permission that needs a rationale causes a rationale dialog for
                    // the whole set, and the method returns. Only when none needs one are the
                    // permissions requested directly, also under code 2999.
                    for(int i = 0; i < permLength; ++i) {
                        String perm = listPerms[i];
                        boolean needsRationale = requester.shouldShowRationale(perm);
                        if (needsRationale) {
                            requester.showRationale(rationale, positive, negative, R.style.PermissionDialogTheme, 2999, listPerms);
                            return;
                        }
                    }
                    requester.requestPermissions(2999, listPerms);
                } else {
                    // Branch for permissions found already granted: it builds an all-granted
                    // result and sends it through the normal result path, so the 2999 annotated
                    // method runs just as after a real grant.
                    Object host = requester.host;
                    String[] permsClone = (String[])permsArray.clone();
                    int[] grantResults = new int[permsClone.length];

                    for(int i = 0; i < permsClone.length; ++i) {
                        // 0 is PackageManager.PERMISSION_GRANTED.
                        grantResults[i] = 0;
                    }

                    PermissionHelper2.onRequestPermissionsResult(2999, permsClone, grantResults, host);
                }
            } else {
                // Reached when the read permission is held or the prompt was already used once in
                // this instance.
                DeleteNoMediaAndImportFiles();
            }
        } catch (Exception ex) {
            String LOG_TAG = "BVRUltimateTAG";
            Log.e(LOG_TAG, ex.toString());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String LOG_TAG = "BVRUltimateTAG";
        if (requestCode == 900) {
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                try {
                    scrollPosition = data.getIntExtra("POSITION", 0);
                } catch (Exception ex) {
                    String msg = ex.toString();
                    Log.e(LOG_TAG, msg);
                }
            }
        } else if (requestCode != this.requestCode) {
            // Inside this branch, only an OK result of the 342 tree picker with data is processed.
            if (requestCode != 342 || resultCode != android.app.Activity.RESULT_OK || data == null) {
                return;
            }

            try {
                Uri treeUri = data.getData();

                DocumentFile dir = DocumentFile.fromTreeUri(context, treeUri);

                // Removes ".nomedia" from the chosen tree when it is there. Otherwise the user is
                // asked to delete it by hand.
                DocumentFile nomedia = dir.findFile(".nomedia");

                if (nomedia != null && nomedia.exists()) {
                    // The file service starts only when the .nomedia file was actually deleted; a
                    // failed delete just returns.
                    if (nomedia.delete()) VideoFileUtils.startFileUtilService(context);
                } else
                    showToast("Delete nomedia manually from Movies\\KVRD");

            } catch (Exception ex) {
                String msg = ex.toString();
                Log.e(LOG_TAG, msg);
            }
        } else if (resultCode == android.app.Activity.RESULT_OK) {
            try {

                // pendingDelete is true only when the confirmation was launched by
                // deleteSelectedFiles, so other OK results skip the clearing below.
                if (pendingDelete) {
                    pendingDelete = false;
                    // Deleted in batch: reset position so restart starts fresh
                    scrollPosition = 0;

                    // Update UI to reflect changes
                    if (galleryItems != null) {
                        galleryItems.clear();
                    } else {
                        galleryItems = new ArrayList();
                    }

                    if (galleryAdapter != null) {
                        // An empty list is set first, and then the adapter is detached and
                        // attached again. That makes the RecyclerView drop its recycled item views
                        // so no deleted video stays on screen until the refresh.
                        galleryAdapter.setItems(new ArrayList());
                        // Force RecyclerView to refresh
                        recyclerView.setAdapter(null);
                        recyclerView.setAdapter(galleryAdapter);
                    }
                    if (recyclerView != null) {
                        recyclerView.invalidate();
                    }
                }
                // The refresh is posted 800 ms later after every OK result. onDestroyView cancels
                // it if the view goes away first.
                this.handler.postDelayed(new PostDeleteRefreshRunnable(this), 800);

            } catch (Exception ex) {
                String msg = ex.toString();
                Log.e(LOG_TAG, msg);
            }
        } else {
            // A cancelled or failed confirmation clears pendingDelete so the next onResume reloads
            // the list again.
            pendingDelete = false;
            String msg = "Delete returned " + resultCode;
            Log.e(LOG_TAG, msg);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would never run.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        // Clearing first drops items already added to the menu, so only this fragment's menu
        // stays.
        menu.clear();
        int menuRes = R.menu.menu_video_gallery;
        mi.inflate(menuRes, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; onViewCreated looks up the child views. Preferences are loaded here
        // because onViewCreated reads them without a null check.
        rootView = inflater.inflate(R.layout.fragment_video_gallery, container, false);

        // Cache context once
        Context ctx = context;
        if (ctx == null) {
            ctx = getContext();
            context = ctx;
        }
        
        SharedPreferences prefs = preferences;
        if (prefs == null) {
            prefs = PreferencesHelper.getPreferences(ctx);
            preferences = prefs;
        }
        
        return rootView;
    }

    @Override
    public final void onDestroy() {
        // shutdown lets a task already submitted finish but rejects new ones.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Cancel pending callbacks
        try {
            // A null token removes every pending Runnable and message on this handler, including
            // the post-delete refresh.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {}

        // Make sure ActionMode doesn't keep a reference during teardown
        try {
            if (actionMode != null) {
                // Ending the mode triggers the callback's onDestroyActionMode, so selection
                // cleanup runs before the references are dropped.
                actionMode.finish();
                actionMode = null;
            }
        } catch (Exception ignored) {}

        // Detach adapter, layout manager and item animator from the RecyclerView
        try {
            if (recyclerView != null) {
                // The adapter and layout manager are detached so the RecyclerView holds no
                // references to them.
                recyclerView.setAdapter(null);
                recyclerView.setLayoutManager(null);
                recyclerView.setItemAnimator(null);
            }
        } catch (Exception ignored) {}

        // Release drawables and child views of the root view
        try {
            if (rootView != null) {
                unbindViewTree(rootView);
            }
        } catch (Exception ignored) {}

        // The layout manager must be null before the next RestartAdapterOnGUI, because a
        // GridLayoutManager already attached to the old RecyclerView cannot be attached to the new
        // one.
        recyclerView = null;
        gridLayoutManager = null;
        galleryAdapter = null;
        fastScrollerHelper = null;
        fabAction = null;
        fabImport = null;
        selectionCallback = null;
        actionMode = null;
        rootView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Code that runs after detach falls back to getContext() or the application context.
        context = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Selects every item and opens the action mode if it is not already open, with the
        // selected count as its title. The method returns true for every item id.
        if (item.getItemId() == R.id.select_all) {
            if (galleryAdapter != null) {
                galleryAdapter.selectAll();
                int count = galleryAdapter.getSelectedCount();
                if (actionMode == null) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    actionMode = activity.getDelegate().startSupportActionMode(selectionCallback);
                }
                if (actionMode != null) {
                    actionMode.setTitle(String.valueOf(count));
                    actionMode.invalidate();
                }
            } else {
                Log.e("BVRUltimateTAG", "mAdapter != null");
            }
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to the helper, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the matching @AfterPermissionGranted method.
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (context == null) {
            Context ctx = getContext();
            if (ctx != null) {
                context = ctx;
            }
        }

        // Cache preferences to avoid repeated lookups
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        preferences = prefs;

        // Read all preferences in one pass
        saveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal", false);
        saveOnHiddenInternal = prefs.getBoolean("checkBoxSaveOnHiddenInternal", false);
        saveOnExternalMediaStore = prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false);
        hideFromGallery = prefs.getBoolean("checkBoxHideFromGallery", false);
        hideFromGalleryAlt = prefs.getBoolean("checkBoxHideFromGallery", false);
        useRecycleBin = prefs.getBoolean("pref_test_android11_recycle_bin", true);

        // Determine storage mode
        if (saveOnExternalMediaStore) {
            storageMode = 4;
        } else if (saveOnHiddenInternal) {
            storageMode = 3;
        } else if (saveOnExternal) {
            storageMode = 2;
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                if (hideFromGallery) {
                    storageMode = 5;
                } else {
                    storageMode = 1;
                }
            } else {
                storageMode = 1;
            }
        }

        // Whether the import button was already used
        boolean isImportPressed = prefs.getBoolean("IsImportPressedAndroid11", false);

        // Android 11 handling
        if (Build.VERSION.SDK_INT >= 30) {
            if (isImportPressed) {
                fabImport.setVisibility(View.GONE);
            } else {
                boolean shown = prefs.getBoolean("IsImportPressedAndroid11Message", false);
                if (!shown) {
                    prefs.edit().putBoolean("IsImportPressedAndroid11Message", true).commit();
                    showToast("Missing files? press the import icon on the bottom left");
                }
            }
        } else {
            fabImport.setVisibility(View.GONE);
        }
        // While a delete confirmation is open, the reload waits for onActivityResult and its
        // delayed refresh.
        if (!pendingDelete) {
            this.RestartAdapterWithPermission();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is the same view that onCreateView returned, so it matches the view parameter.
        recyclerView = rootView.findViewById(R.id.gallery_holder);

        fabAction = rootView.findViewById(R.id.fabAction);
        fabAction.setAlpha(0.7f);
        fabAction.setRippleColor(getResources().getColor(R.color.black));

        View btnAction = fabAction;
        if (btnAction != null) {
            // The reload button and the import button get their click listeners only here;
            // onDestroyView drops both buttons.
            btnAction.setOnClickListener(new GalleryReloadClickListener(this));
        }

        fabImport = rootView.findViewById(R.id.fabImport);
        boolean bImportPressedAndroid11 = this.preferences.getBoolean("IsImportPressedAndroid11", false);

        fabImport = (FloatingActionButton) rootView.findViewById(R.id.fabImport);

        fabImport.setAlpha(0.7f);
        fabImport.setRippleColor(getResources().getColor(R.color.colorPrimaryKindaDark));
        FloatingActionButton btnImport = fabImport;
        if (btnImport != null) {
            btnImport.setOnClickListener(new ImportDialogClickListener(this));
        }
        // Same rule as in onResume: on API 30+ the import button stays hidden once import has been
        // used.
        if (Build.VERSION.SDK_INT >= 30) {
            if (bImportPressedAndroid11) {
                fabImport.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands one list load to the executor at a time. compareAndSet makes two quick calls, such as
     * from onResume and the reload button, submit only one ExtensionListLoader.
     */
    public final void RestartAdapterOnThread() {
        try {
            if (restartInProgress.compareAndSet(false, true)) {
                executor.execute(new ExtensionListLoader(this));
            }
        } catch (Exception ex) {
            // If we fail to submit work, reset the flag so future attempts can run
            restartInProgress.set(false);
            Log.e("BVRUltimateTAG", "RestartAdapterOnThread", ex);
        }
    }

    public final void RestartAdapterOnGUI() {
        try {
            // Does nothing after onDestroyView, because recyclerView and rootView are null then,
            // or when the fragment is no longer added.
            if (isAdded() && rootView != null && recyclerView != null) {
                if (galleryItems == null) {
                    galleryItems = new ArrayList<>();
                }

                Context ctx = context;
                if (ctx == null) {
                    ctx = getContext();
                    context = ctx;
                }
                if (ctx == null) {
                    ctx = BVRApplication.appContext;
                    context = ctx;
                }
                if (ctx != null) {

                    SharedPreferences prefs = preferences;
                    if (prefs == null) {
                        // Used only when onCreateView did not set preferences; it opens the file
                        // named by PreferencesHelper directly.
                        prefs = ctx.getSharedPreferences(
                                PreferencesHelper.getPreferencesName(ctx),
                                android.content.Context.MODE_PRIVATE);
                        preferences = prefs;
                    }
                    spanCount = (prefs != null) ? prefs.getInt("GridVideoSpanCount", 2) : 2;

                    // Ensure LayoutManager + Adapter are set for the current RecyclerView instance.
                    if (gridLayoutManager == null) {
                        gridLayoutManager = new GridLayoutManager(ctx, spanCount);
                        recyclerView.setLayoutManager(gridLayoutManager);
                    } else {
                        gridLayoutManager.setSpanCount(spanCount);
                    }

                    // Create the adapter and its wiring on first use
                    if (galleryAdapter == null) {
                        // The adapter and its wiring are created only once per view. The selection
                        // listener, action-mode callback, pinch-scale listener and fast scroller
                        // are all set up alongside it.
                        galleryAdapter = new GalleryAdapter(context, rootView,
                                new ArrayList<>(galleryItems),
                                spanCount, true);
                        galleryAdapter.setHasStableIds(false);
                        recyclerView.setAdapter(galleryAdapter);
                        recyclerView.setHasFixedSize(true);

                        galleryAdapter.selectionListener = new GalleryItemClickListener(this);
                        selectionCallback = new GalleryActionModeCallback(this);

                        recyclerView.setOnScaleEndListener(new ScaleEndListener2(this));

                        fastScrollerHelper = new FastScrollerHelper();
                        fastScrollerHelper.attachToRecyclerView(recyclerView);
                    } else {
                        // Update existing adapter data safely
                        galleryAdapter.setItems(new ArrayList<>(galleryItems));
                        galleryAdapter.spanCount = spanCount;
                    }

                    // Runs after both branches, so the grid redraws whether the adapter is new or
                    // only had its items replaced.
                    galleryAdapter.notifyDataSetChanged();

                    // A reload ends any open selection, because the selected positions index the
                    // old list. The status bar colour is set back to grey_bar afterwards.
                    if (actionMode != null) {
                        actionMode.finish();
                        actionMode = null;
                        StatusBarColors.apply(R.color.grey_bar, this);
                    }

                    // Handle empty state - force clear if items are empty
                    if (galleryItems.size() == 0) {
                        scrollPosition = 0;
                        try {
                            if (galleryAdapter != null) {
                                // Update data instead of recreating the adapter
                                galleryAdapter.setItems(new ArrayList<>());
                            }

                            // Reset the state of the existing RecyclerView instance
                            recyclerView.stopScroll();
                            recyclerView.setItemAnimator(null);
                            recyclerView.setLayoutFrozen(false);
                            recyclerView.swapAdapter(null, true);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.requestLayout();

                            // Only ensure the existing adapter is attached and refresh the view.
                            recyclerView.setAdapter(galleryAdapter);
                            recyclerView.invalidate();

                            // Ensure fast scroller is updated against the current RecyclerView instance
                            if (fastScrollerHelper != null) {
                                fastScrollerHelper.attachToRecyclerView(recyclerView);
                            }
                        } catch (Exception ex) {
                            Log.e("BVRUltimateTAG", "RestartAdapterOnGUI force empty", ex);
                        }
                    } else if (scrollPosition > 0 && gridLayoutManager != null &&
                               scrollPosition < galleryItems.size()) {
                        try {
                            gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 0);
                        } catch (Exception scrollEx) {
                            Log.e("BVRUltimateTAG", "Scroll failed", scrollEx);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            Log.e("BVRUltimateTAG", "RestartAdapterOnGUI", ex);
        }
    }


    /**
     * Reloads when full video read access is held. On API 34+ with only limited access it reloads
     * too, and shows either the dialog (when asked for) or a one-time hint toast. Otherwise it
     * requests the permissions that fit the API level under code 1999.
     */
    public final void checkPermissionAndRestartAdapter(boolean showLimitedAccessDialog) {
        try {
            Activity act = getActivity();
            if (act == null || act.isFinishing()) return;

            if (context == null) {
                Context ctx = getContext();
                if (ctx != null) {
                    context = ctx;
                } else {
                    context = BVRApplication.appContext;
                }
            }
            Context ctx = context;
            if (ctx == null) return;

            // 0 is PERMISSION_GRANTED. API 33+ checks READ_MEDIA_VIDEO; older versions check
            // READ_EXTERNAL_STORAGE.
            boolean hasFullVideoRead =
                Build.VERSION.SDK_INT >= 33
                    ? ContextCompat.checkSelfPermission(ctx, "android.permission.READ_MEDIA_VIDEO")
                        == 0
                    : ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE")
                        == 0;

            if (hasFullVideoRead) {
                RestartAdapterOnThread();
                return;
            }

            // Limited means the user-selected grant is held while READ_MEDIA_VIDEO is not, which
            // is possible only on API 34+.
            boolean hasLimitedVideoRead =
                Build.VERSION.SDK_INT >= 34
                    && ContextCompat.checkSelfPermission(ctx, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                        == 0
                    && ContextCompat.checkSelfPermission(ctx, "android.permission.READ_MEDIA_VIDEO")
                        != 0;

            // Android 14+ can report limited photo/video media access. Render the user's selected
            // videos instead of asking again for broad media access.
            if (hasLimitedVideoRead) {
                RestartAdapterOnThread();

                // The dialog appears only when the caller passes true. Otherwise the hint is shown
                // once, guarded by the "shown_limited_access_hint" flag.
                if (showLimitedAccessDialog && isAdded()) {
                    new AlertDialog.Builder(requireContext())
                        .setTitle("Limited video access")
                        .setMessage("Only selected videos are visible. Allow full video access to show all recordings?")
                        .setPositiveButton("Allow full access", new StorageAccessPermissionRequester(this))
                        .setNegativeButton("Keep limited access", null)
                        .show();
                } else if (!preferences.getBoolean("shown_limited_access_hint", false) && isAdded()) {
                    preferences.edit().putBoolean("shown_limited_access_hint", true).apply();
                    showToast("Only selected videos are visible. Press reload to allow full access.");
                }
                return;
            }

            String rationale =
                Build.VERSION.SDK_INT >= 33
                    ? "Video permission is needed to show recordings in the gallery."
                    : "Storage permission is needed to show recordings in the gallery.";
            // API 34+ asks for READ_MEDIA_VIDEO and READ_MEDIA_VISUAL_USER_SELECTED together so
            // the user can choose between partial and full access. API 33 asks for the video
            // permission alone, and older versions for storage read.
            String[] perms =
                Build.VERSION.SDK_INT >= 34
                    ? new String[] {
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    }
                    : Build.VERSION.SDK_INT >= 33
                    ? new String[] {"android.permission.READ_MEDIA_VIDEO"}
                    : new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
            // On a grant, code 1999 brings control back through RestartAdapterWithPermission.
            PermissionHelper2.requestPermissions(this, rationale, 1999, perms);
        } catch (Exception ex) {
            String LOG_TAG = "BVRUltimateTAG";
            Log.e(LOG_TAG, "RestartAdapterWithPermission", ex);
        }
    }

    /**
     * Opens the system folder picker with an initial URI for the KVRD folder under Movies.
     * onActivityResult handles the chosen tree as request 342 and removes .nomedia from it.
     */
    public final void openDocumentTreePicker() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        Object externalStorage = android.os.Environment.getExternalStorageDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append(externalStorage);
        sb.append(File.separator);
        String path = PathBuilderHelper.buildPath(sb, android.os.Environment.DIRECTORY_MOVIES, File.separator, "KVRD");
        java.io.File startDir = new java.io.File(path);
        Uri uri = FileProvider.getUriForFile(
                context,
                "com.selvitro.BVRUltimate.provider",
                startDir);
        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        // The picked tree comes back as request 342.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 342);
    }

    /**
     * Does nothing once the activity is gone or finishing. On API 25 ToastCompat is used so that a
     * window BadTokenException is reported to the listener instead of crashing. Errors from either
     * branch are logged.
     */
    public final void showToast(String msg) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            try {
                if (Build.VERSION.SDK_INT == 25) {
                    ToastCompat toast = ToastCompat.makeText(this.context, msg, Toast.LENGTH_SHORT);
                    toast.setBadTokenListener(new ToastFailureHandler2(msg));
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(this.context, msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
        } catch (Exception ex) {
            String LOG_TAG = "BVRUltimateTAG";
            StringBuilder sb = new StringBuilder();
            sb.append("ToastMe::");
            ExceptionLogger.logException(ex, sb, LOG_TAG);
        }
    }

    /**
     * Marks import as used and hides the button, so onResume and onViewCreated keep it hidden and
     * never show the hint again. It then targets the .nomedia file in the KVRD folder under
     * Movies.
     */
    public final void DeleteNoMediaAndImportFiles() {
        String LOG_TAG = "BVRUltimateTAG";
        PrefWriter.putBoolean(preferences, "IsImportPressedAndroid11", true);
        PrefWriter.putBoolean(preferences, "IsImportPressedAndroid11Message", true);
        fabImport.setVisibility(View.GONE);

        Object extDir = android.os.Environment.getExternalStorageDirectory();
        StringBuilder sb = new StringBuilder();
        sb.append(extDir);
        sb.append(File.separator);
        sb.append(android.os.Environment.DIRECTORY_MOVIES);
        sb.append(File.separator);
        sb.append("KVRD");
        sb.append(File.separator);
        String nomediaPath = sb.append(".nomedia").toString();
        File nomediaFile = new File(nomediaPath);

        // If .nomedia exists and cannot be deleted, a dialog is shown and the service starts once
        // it is removed through the picked folder. A missing .nomedia goes straight to the service.
        if (nomediaFile.exists()) {
            boolean deleted = false;
            try {
                deleted = nomediaFile.delete();
            } catch (Exception ex) {
                String msg = ex.toString();
                Log.e(LOG_TAG, msg);
            }
            try {
                if (!deleted) {
                    // The "Understood" button's listener continues the flow after the user has
                    // read the instructions in the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View dialogView = inflater.inflate(R.layout.header_nomedia_videos, null);
                    builder.setView(dialogView);
                    builder.setPositiveButton("Understood", new UnderstoodClickListener(this));
                    builder.show();
                } else {
                    VideoFileUtils.startFileUtilService(context);
                }
            } catch (Exception ex) {
                String msg = ex.toString();
                Log.e(LOG_TAG, msg);
            }
        } else {
            VideoFileUtils.startFileUtilService(context);
        }
    }

    /**
     * Opens the action mode on the first selection, toggles the item at the given position and
     * updates the count in the title. When the count drops to 0, finishing the mode ends selection
     * mode.
     */
    public final void updateSelection(int position) {
        if (actionMode == null) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                actionMode = activity.getDelegate().startSupportActionMode(selectionCallback);
            }
        }

        galleryAdapter.toggleSelection(position);

        int selectedCount = galleryAdapter.getSelectedCount();
        if (selectedCount == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(selectedCount));
            actionMode.invalidate();
        }
    }


    /**
     * positions holds Integer indexes into galleryItems and is changed in place: on the MediaStore
     * path, handled entries are removed so the loop below skips them. The returned message is
     * built only in the cases named in the condition near the end.
     */
    public final String deleteSelectedFiles(ArrayList positions, ArrayList galleryItems) {
        String res = "";
        // Cache context
        Context ctx = context;
        if (ctx == null) {
            ctx = getContext();
            context = ctx;
        }
        
        // Only the field gets the fallback, so the local ctx stays null; the code below reads the
        // field.
        if (ctx == null) {
            context = BVRApplication.appContext;
        }

        boolean allDeleted = false;
        try {
            boolean success = true;
            // Android 11+: MediaStore items are removed through a system trash/delete request
            if (Build.VERSION.SDK_INT >= 30 && !hideFromGalleryAlt) {

                ArrayList<Uri> listOfMedia = new ArrayList<>();
                // Iterates from the end so that positions.remove(i) shifts only entries already
                // visited.
                for (int i = positions.size() - 1; i >= 0; --i) {
                    Object positionIndex = positions.get(i);
                    int position = ((Integer) positionIndex).intValue();
                    Object galleryItemObj = galleryItems.get(position);
                    MediaEntry item = (MediaEntry) galleryItemObj;
                    if (!item.isExternalSd && !item.isDownload) {
                        // Items without a content uri are skipped
                        if (item.uri != null) {
                            Uri uri = item.uri;
                            listOfMedia.add(uri);
                            positions.remove(i);
                        } else {
                            String title = item.name;
                            Log.e("BVRUltimateTAG", "GalleryFragment::Skippng item::" + title);
                        }
                    }
                }

                if (listOfMedia.size() > 0) {
                    PendingIntent proposal;
                    // createTrashRequest with true moves the items to the system trash. If it
                    // throws, a permanent delete request is tried, and if that also fails the
                    // proposal stays null.
                    if (useRecycleBin) {
                        try {
                            proposal = MediaStore.createTrashRequest(context.getContentResolver(), listOfMedia, true);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            // Fall back to a permanent delete request
                            try {
                                proposal = MediaStore.createDeleteRequest(context.getContentResolver(), listOfMedia);
                            } catch (Exception ex) {
                                Log.e("BVRUltimateTAG", ex.toString());
                                proposal = null;
                            }
                        }
                    } else {
                        try {
                            proposal = MediaStore.createDeleteRequest(context.getContentResolver(), listOfMedia);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            proposal = null;
                        }
                    }
                    if (proposal != null) {
                        try {
                            IntentSender intentSender = proposal.getIntentSender();
                            if (intentSender != null) {
                                // Set before launching so that the onResume following the
                                // confirmation screen skips its reload.
                                pendingDelete = true;
                                startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            pendingDelete = false;
                            String msg = e.toString();
                            Log.e("BVRUltimateTAG", msg);
                            // A failed launch counts as a failure here, and so does a null
                            // proposal. A null IntentSender leaves success unchanged.
                            success = false;
                        }
                    } else {
                        success = false;
                    }
                }
            }

            // Remaining items are deleted one by one
            DocumentFile sdCardDir = null; // Lazy-loaded only when SD card items are found
            for (int i = positions.size() - 1; i >= 0; --i) {
                try {
                    Object positionIndex = positions.get(i);
                    int position = ((Integer) positionIndex).intValue();
                    Object galleryItemObj = galleryItems.get(position);
                    MediaEntry selectedItem = (MediaEntry) galleryItemObj;
                    if (selectedItem.isExternalSd) {
                        if (sdCardDir == null) {
                            SharedPreferences prefs = PreferencesHelper.getPreferences(context);
                            String sdCardUriS = prefs.getString("UriDir", "");
                            Uri parsed = null;
                            if (sdCardUriS != null && !sdCardUriS.trim().isEmpty()) {
                                try {
                                    parsed = Uri.parse(sdCardUriS);
                                } catch (RuntimeException e) {
                                    Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                                }
                            }
                            sdCardDir = DocumentFile.fromTreeUri(context, parsed);
                        }
                        // A false result or an exception here clears success.
                        boolean sdDeleted = sdCardDir.findFile(selectedItem.name).delete();
                        if (success && !sdDeleted) {
                            success = false;
                        }
                    } else if (!selectedItem.isDownload && !selectedItem.usesUri) {
                        boolean deleted = new File(selectedItem.path).delete();
                        if (success && !deleted) {
                            success = false;
                        }
                    } else {
                        try {
                            boolean deleteResult;
                            if (selectedItem.usesUri) {
                                deleteResult = VideoFileUtils.deleteVideoUri(context, selectedItem.uri, selectedItem.path);
                            } else {
                                // Tries each way in turn until one returns true: a delete through
                                // the FileProvider URI, File.delete, delete on the canonical path,
                                // and finally deleteFile by name in the app's private files.
                                File hiddenTarget = new File(selectedItem.path);
                                Uri filesUri = FileProvider.getUriForFile(
                                        context,
                                        "com.selvitro.BVRUltimate.provider",
                                        hiddenTarget);

                                deleteResult = VideoFileUtils.deleteVideoUri(context, filesUri, selectedItem.path);
                                if (!deleteResult) {
                                    deleteResult = hiddenTarget.delete();
                                    if (!deleteResult) {
                                        deleteResult = hiddenTarget.getCanonicalFile().delete();
                                        if (!deleteResult) {
                                            deleteResult = BVRApplication.appContext.deleteFile(hiddenTarget.getName());
                                        }
                                    }
                                }
                            }
                            if (success && !deleteResult) {
                                success = false;
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                            success = false;
                        }
                    }
                } catch (Exception e) {
                    success = false;
                }
            }
            // If anything above throws outside the per-item catches, allDeleted keeps its value of
            // false.
            allDeleted = success;
        } catch (Exception e) {
        }

        // Before Android 11 (or when hidden from gallery) the result message is built here
        try {
            // On API 30+ with hideFromGalleryAlt off, res stays at its initial value unless
            // something failed, because the outcome is known only after the system confirmation
            // returns.
            if (Build.VERSION.SDK_INT < 30 || hideFromGalleryAlt || !allDeleted) {
                Context resultContext = context;
                res = allDeleted
                    ? ((resultContext != null) ? resultContext.getResources().getString(R.string.videos_deleted)
                                               : resultContext.getResources().getString(R.string.videos_deleted))
                    : ((resultContext != null) ? resultContext.getResources().getString(R.string.videos_not_all_deleted)
                                               : getString(R.string.videos_deletion_error));
            }
        } catch (Exception ex) {
            String LOG_TAG = "BVRUltimateTAG";
            String msg = ex.toString();
            Log.e(LOG_TAG, msg);
            res = getString(R.string.videos_deletion_error);
        }
        return res;
    }

}
