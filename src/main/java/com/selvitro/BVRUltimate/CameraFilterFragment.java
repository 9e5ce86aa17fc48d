/*
 * Runs the filter camera screen. onViewCreated builds the filter lists and buttons; while the
 * fragment is started it stays bound to MainService, and filter choices and recording toggles are
 * passed to the bound service. Binding is tracked by mShouldUnbind together with mBoundService,
 * and calls into the service check them first. mainServiceState.lockChannel holds the last known
 * service state; toggleRecording and DoUnBinding decide from it, and unbinding and onStop replace
 * it. Permission requests go through EasyPermissions, whose @AfterPermissionGranted codes 32994
 * and 32993 run the matching start method again once every requested permission is granted.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.FileLock;

import unnamed.FilterListClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.shader.RecordableSurface.RecordableSurfaceView;
import com.selvitro.videoeditor.Rotation;
import com.selvitro.videoeditor.filter.GlFilter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.CancelClickListener;
import unnamed.DelayedCancelRunnable;
import unnamed.PermissionSets;
import unnamed.ToastFailureCallback3;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class CameraFilterFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Reached from toggleRecording, and run again by EasyPermissions after request 32994 is
     * granted. With the base permissions held, it also needs the draw-over-other-apps permission.
     * If that is missing, it shows a dialog whose OK button goes to OverlayPermissionListener and
     * returns without recording. Without the base permissions it requests them instead.
     */
    @AfterPermissionGranted(32994)
    private void CameraFragmentBigButtonStartWithPermission() {

        String[] perms = PermissionSets.getBasePermissions(this.mContext);
        if (EasyPermissions.hasPermissions(this.mContext, perms)) {
            try {
                // When getActivity() is null the overlay check is skipped and recording starts
                // anyway.
                if (!Settings.canDrawOverlays(getContext()) && getActivity() != null) {
                    Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.dialogExtraTheme3);
                    MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(contextThemeWrapper, 0);
                    adb.setTitle("Display over other app");
                    adb.setMessage("Display over other app permission needed");
                    adb.setPositiveButton("OK", new OverlayPermissionListener(this));
                    adb.setNegativeButton("Cancel", new CancelClickListener());
                    adb.show();
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            try {
                CameraFragmentBigButtonStartAfterPermission();
                return;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return;
            }
        }
        // The rationale names notifications only from API 33 upward.
        String message = Build.VERSION.SDK_INT >= 33 ? "Camera, audio & notifications permissions are needed for Android 13 or higher" : "Camera& audio permissions are needed for recording";
        PermissionHelper helper = PermissionHelper.newInstance(this);
        String positiveButton = helper.getContext().getString(android.R.string.ok);
        String negativeButton = helper.getContext().getString(android.R.string.cancel);
        // Request code 32994 is the one in this method's @AfterPermissionGranted, so a full grant
        // calls this method again.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 32994, perms).setRationale(message).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).setTheme(R.style.Widget_App_Chip).build());
    }

    /**
     * Starts or binds the service the filter camera needs. It is called from onStart and from the
     * record path when not bound, and run again by EasyPermissions after request 32993 is granted.
     */
    @AfterPermissionGranted(32993)
    private void PreviewServiceFragmentBigButtonStartWithPermission() {

        String[] perms = PermissionSets.getAudioCameraPermissions(this.mContext);
        if (EasyPermissions.hasPermissions(this.mContext, perms)) {
            // The preferences are created on demand here so the WebRTC check below cannot hit a
            // null reference.
            if (this.mSharedPreferences == null) {
                this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
            }
            // The WebRTC flag is cleared and committed synchronously before any start intent is
            // sent.
            if (this.mSharedPreferences.getBoolean("chkWebRTCEnabled", false)) {
                this.mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
                ToastMeVeryShort("Switching from baby monitoring to recording");
            }
            try {
                this.startIntent = new Intent(BVRApplication.context, MainService.class);
                this.startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            // When the activity flag is set, the service is started with StartListening: as a
            // foreground service from API 26, plain startService below that. Otherwise a FakeBind
            // start is sent and then DoBindning binds.
            if (MainService.IS_ACTIVITY_RUNNING) {
                if (Build.VERSION.SDK_INT >= 26) {
                    BVRApplication.context.startForegroundService(this.startIntent);
                } else {
                    BVRApplication.context.startService(this.startIntent);
                }
            } else {
                Intent intent = new Intent(BVRApplication.context, MainService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(intent);
                DoBindning();
            }
        } else {
            String message = Build.VERSION.SDK_INT >= 33 ? "Camera, audio & notifications permissions are needed for Android 13 or higher" : "Camera & audio permissions are needed for filter camera";
            PermissionHelper helper = PermissionHelper.newInstance(this);
            String positiveButton = helper.getContext().getString(android.R.string.ok);
            String negativeButton = helper.getContext().getString(android.R.string.cancel);
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 32993, perms).setRationale(message).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).setTheme(R.style.Widget_App_Chip).build());
        }
    }

    /**
     * Does nothing unless the fragment is bound and the service reports
     * EligableForPremiumContentBaby. Setting Recording_Init before the toggle makes further record
     * taps fall through both branches of toggleRecording until the service moves the state on.
     */
    public final void CameraFragmentBigButtonStartAfterPermission() {


        try {
            if (this.mShouldUnbind != null && this.mShouldUnbind.get() && this.mBoundService != null && this.mBoundService.EligableForPremiumContentBaby()) {
                this.mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.Recording_Init;
                this.btnRecordCamera.setPressed(true);
                // Both preference switches are committed synchronously before
                // ClickToggleRecordingFilter is called.
                if (this.mSharedPreferences.getBoolean("chkWebRTCEnabled", false)) {
                    this.mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
                    ToastMeVeryShort("Switching from baby monitoring to filter");
                }
                if (!this.mSharedPreferences.getBoolean("chkFilterCamera", false)) {
                    this.mSharedPreferences.edit().putBoolean("chkFilterCamera", true).commit();
                    ToastMeVeryShort("Switching to filter camera");
                }
                this.mBoundService.ClickToggleRecordingFilter();
                // The outer condition required mShouldUnbind to be true, so this branch runs only
                // if the flag was cleared during the toggle. It then repeats onStart's choice
                // between binding directly and starting the service.
                if (!this.mShouldUnbind.get()) {
                    if (MainService.IS_ACTIVITY_RUNNING) {
                        this.startIntent = null;
                        DoBindning();
                        return;
                    }
                    PreviewServiceFragmentBigButtonStartWithPermission();
                }
            }
        } catch (Exception e) {
            // On failure the record button goes back to its start label and is released, undoing
            // the pressed state set above.
            Log.e(TAG, e.toString());
            if (this.btnRecordCamera != null) {
                this.btnRecordCamera.setText(this.mContext.getResources().getString(R.string.camera_fragment_record_start));
                this.btnRecordCamera.setPressed(false);
            }
        }
    }

    // Record button: starts recording from an idle state, stops it while recording
    public static void toggleRecording(CameraFilterFragment fragment) {
        MainServiceTimeStampEnum$MainServiceState lockChannel = (MainServiceTimeStampEnum$MainServiceState) fragment.mainServiceState.lockChannel;
        Objects.toString(lockChannel);
        // PreviewService_Init and Listening count as idle. They go through the permission path,
        // which ends in CameraFragmentBigButtonStartAfterPermission.
        if (lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init || lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening) {
            fragment.CameraFragmentBigButtonStartWithPermission();
            return;
        }
        // The state becomes Recording_Stopping before the service call, so a repeated tap matches
        // neither branch. DoUnBinding also treats Recording_Stopping as a state in which to send
        // StopAndKill. requireActivity() is cast to GalleryActivity, so the host activity must be
        // one.
        if (lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording || lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Pause) {
            if (fragment.mShouldUnbind != null && fragment.mShouldUnbind.get() && fragment.mBoundService != null) {
                fragment.mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.Recording_Stopping;
                fragment.mBoundService.ClickToggleRecordingFilter();
                ((GalleryActivity) fragment.requireActivity()).ShowInterstitialAds();
            }
        }
    }

    /**
     * Builds a new adapter and layout manager on each call, so calling it again replaces the list
     * instead of adding to it. Clicks go to list 1 of SecondFilterListClickListener, which handles
     * types 15 to 18.
     */
    public static void showPropList(CameraFilterFragment fragment) {
        fragment.recyclerView2 = fragment.rootView.findViewById(R.id.recycle_item_list2);
        fragment.recyclerView2.setLayoutManager(new LinearLayoutManager(fragment.mContext, LinearLayoutManager.HORIZONTAL, false));
        fragment.recyclerView2.setItemAnimator(new DefaultItemAnimator());
        ArrayList items2 = new ArrayList<>();
        videoeditor_arrayadapter adapter2 = new videoeditor_arrayadapter(items2);
        adapter2.onClickListener = new SecondFilterListClickListener(fragment, 1);
        items2.add(new videoeditor_opengl_item("Glasses", 16));
        items2.add(new videoeditor_opengl_item("Hat", 18));
        items2.add(new videoeditor_opengl_item("Cat", 15));
        items2.add(new videoeditor_opengl_item("DOG", 17));
        fragment.recyclerView2.setAdapter(adapter2);
        fragment.recyclerView2.setVisibility(View.VISIBLE);
    }

    /**
     * Fills recyclerView2 with the three black-and-white variants, types 12 to 14, which are the
     * types that list 0 of SecondFilterListClickListener handles.
     */
    public static void showBlackWhiteList(CameraFilterFragment fragment) {
        fragment.recyclerView2 = fragment.rootView.findViewById(R.id.recycle_item_list2);
        fragment.recyclerView2.setLayoutManager(new LinearLayoutManager(fragment.mContext, LinearLayoutManager.HORIZONTAL, false));
        fragment.recyclerView2.setItemAnimator(new DefaultItemAnimator());
        ArrayList items2 = new ArrayList<>();
        videoeditor_arrayadapter adapter2 = new videoeditor_arrayadapter(items2);
        adapter2.onClickListener = new SecondFilterListClickListener(fragment, 0);
        items2.add(new videoeditor_opengl_item("Normal", 12));
        items2.add(new videoeditor_opengl_item("Bright", 13));
        items2.add(new videoeditor_opengl_item("Ink", 14));
        fragment.recyclerView2.setAdapter(adapter2);
        fragment.recyclerView2.setVisibility(View.VISIBLE);
    }

    public static final String TAG = "BVRUltimateTAG";
    public FragmentActivity act;
    public MaterialButton btnRecordCamera;
    /**
     * Checked for null before every use in this class, because binding completes asynchronously.
     */
    public MainService mBoundService;
    public Context mContext;
    public GraphicOverlay mGraphicOverlay;
    public RecordableSurfaceView mRecordableSurfaceView;
    public SharedPreferences mSharedPreferences;
    /**
     * Set by DoBindning from the bindService result and cleared in DoUnBinding; most service
     * calls check it together with mBoundService.
     */
    public AtomicBoolean mShouldUnbind;
    public Menu mainMenu;
    /**
     * lockChannel is read as a MainServiceTimeStampEnum$MainServiceState. It is written directly
     * on record transitions, and the whole object is replaced in onCreate, DoUnBinding and onStop.
     */
    public FileLock mainServiceState;
    public RadioGroup radColorGroup;
    public RadioGroup radFasterGroup;
    public RadioGroup radFontSizeGroup;
    public RadioGroup radRotate;
    public RadioGroup radSettingsGroup;
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;
    public SeekBar seekBarZoom;
    public TextView txtZoom;
    public CameraFilterUpdateTask updateTask;
    /**
     * Set by the list click listeners. After a change the service is told to reload through
     * SetShaderAndVertexCode(true).
     */
    public GlFilter selectedfilter = null;
    public int selectedFilterType = 0;
    public TextView txtRecordingFilter = null;
    public final Handler handler = new Handler();
    public View rootView = null;
    public SeekBar mSeekbar = null;
    public TextView txtseekGamma = null;
    public View ZoomContainer = null;
    public Intent startIntent = null;
    /**
     * The adapter is built over this list, so AllowExtendedDialogListener changes what is shown by
     * adding to and removing from it directly.
     */
    public ArrayList itemList = null;
    public videoeditor_opengl_item itemDual = null;
    public videoeditor_opengl_item itemDualMagic = null;
    public videoeditor_opengl_item itemDualRemoveBack = null;
    public videoeditor_opengl_item itemDualWide = null;
    /**
     * Non-null only when the list was built with extended filters off. It is the entry removed
     * when they are allowed.
     */
    public videoeditor_opengl_item itemDualExtended = null;
    public videoeditor_opengl_item itemDualDisableExtended = null;
    /**
     * Mirrors the chkFilterFlip180 preference and is updated by the flip button.
     */
    public boolean IsFlip180 = false;
    /**
     * Loaded from the AllowExtended preference in onViewCreated and flipped by
     * AllowExtendedDialogListener.
     */
    public boolean allowExtended = false;

    public CameraFilterFragment() {
        Rotation rotation = Rotation.NORMAL;
    }

    /**
     * Binds to MainService with the StartAndBind action. compareAndSet claims the flag first, so
     * only a caller that finds it false goes on to bind. The flag is then set from bindService's
     * result, so a refused bind clears it again and a later call can retry. mShouldUnbind must
     * already exist; it is created in onCreate.
     */
    public final void DoBindning() {

        try {
            Intent intent = new Intent(BVRApplication.context, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (this.mShouldUnbind.compareAndSet(false, true)) {
                boolean canBindWaitForServiceCreation = BVRApplication.context.bindService(intent, this.mServiceConnection, 512);
                try {
                    if (canBindWaitForServiceCreation) {
                        this.mShouldUnbind.set(true);
                    } else {
                        this.mShouldUnbind.set(false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Acts only when bound. If the flag is set but mBoundService is still null, the binding is
     * released and the flag cleared without telling the service to stop.
     */
    public final void DoUnBinding() {


        if (this.mShouldUnbind != null && this.mShouldUnbind.get() && this.mBoundService != null) {
            MainServiceTimeStampEnum$MainServiceState lockChannel = (MainServiceTimeStampEnum$MainServiceState) this.mainServiceState.lockChannel;
            // In these states (the init states and the three stopping states) the service is also
            // sent StopAndKill before unbinding. In any other state, such as Recording, it is only
            // unbound.
            if (lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init || lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Init || lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Stopping || lockChannel == MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping || lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping) {
                Intent intent = new Intent(BVRApplication.context, MainService.class);
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                if (Build.VERSION.SDK_INT >= 26) {
                    BVRApplication.context.startForegroundService(intent);
                } else {
                    BVRApplication.context.startService(intent);
                }
            } else {
                Objects.toString(lockChannel);
            }
            try {
                if (this.mShouldUnbind != null && this.mShouldUnbind.get() && this.mBoundService != null) {
                    BVRApplication.context.unbindService(this.mServiceConnection);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error unbinding:: " + e.toString());
            }
            this.mShouldUnbind.set(false);
            // Stopped matches neither branch of toggleRecording, so record taps do nothing until
            // the state changes. onStop then overwrites it with NotConneted.
            this.mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Stopped);
        } else if (this.mShouldUnbind != null && this.mShouldUnbind.get()) {
            try {
                BVRApplication.context.unbindService(this.mServiceConnection);
            } catch (Exception e) {
                Log.e(TAG, "Error unbinding:: " + e.toString());
            }
            this.mShouldUnbind.set(false);
        }
    }

    /**
     * Shows the shape list for the transparent filter. Its clicks go to the default branch of
     * SecondFilterListClickListener.
     */
    public final void SetTransparentSecond() {

        this.recyclerView2 = rootView.findViewById(R.id.recycle_item_list2);
        this.recyclerView2.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));

        this.recyclerView2.setItemAnimator(new DefaultItemAnimator());
        ArrayList items2 = new ArrayList<>();
        videoeditor_arrayadapter adapter2 = new videoeditor_arrayadapter(items2);
        videoeditor_opengl_arrayadapter$OnClickListener onClickListener = new SecondFilterListClickListener(this, 2);
        adapter2.onClickListener = onClickListener;
        // That branch saves the tapped position, not the type, so this order sets the stored
        // value: Rectangle is 0, Circle is 1, Circle semi trans is 2.
        items2.add(new videoeditor_opengl_item("Rectangle", 1));
        items2.add(new videoeditor_opengl_item("Circle", 0));
        items2.add(new videoeditor_opengl_item("Circle\nsemi trans", 2));

        this.recyclerView2.setAdapter(adapter2);

        this.recyclerView2.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the stored zoom onto a seek bar running 0 to 800 as round(zoom * 800 / max). The
     * defaults, zoom 1.0 and max 800.0, give 1; zoom 400 with max 800 gives 400.
     */
    public final void SetZoom() {


        try {
            if (this.mShouldUnbind.get() && this.mBoundService != null) {
                float maxZoom = this.mSharedPreferences.getFloat("ZoomPreviewFloatMax", 800.0f);
                float zoom = this.mSharedPreferences.getFloat("ZoomPreviewFloat", 1.0f);
                this.seekBarZoom.setMax(800);
                // A stored max of 0 with a nonzero zoom gives an infinite ratio. Math.round turns
                // that into Integer.MAX_VALUE, which setProgress clamps to 800.
                this.seekBarZoom.setProgress(Math.round((zoom * 800.0f) / maxZoom));
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Shows a short toast only while the host activity exists and is not finishing, then posts
     * DelayedCancelRunnable with that toast after 1000 ms. Exceptions are caught and logged at
     * both levels.
     */
    public final void ToastMeVeryShort(String message) {

        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Context context = this.mContext;
                    // ToastCompat with a bad-token listener is used only on API 25; every other
                    // level uses a plain Toast.
                    if (currentapiVersion == 25) {
                        ToastCompat compatToast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
                        compatToast.setBadTokenListener(new ToastFailureCallback3(message));
                        compatToast.show();
                        new Handler().postDelayed(new DelayedCancelRunnable(compatToast), 1000L);
                        return;
                    }
                    Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.show();
                    new Handler().postDelayed(new DelayedCancelRunnable(toast), 1000L);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "CameraMotionFragment::" + e.toString());
        }
    }

    /**
     * DoBindning and DoUnBinding both pass this same object, because unbindService needs the
     * connection that was used to bind.
     */
    public final CameraFilterServiceConnection mServiceConnection = new CameraFilterServiceConnection(this);
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here and cleared in onDetach. onCreate and onCreateView fall back to
        // getContext() when it is still null.
        this.mContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.mContext == null) {
            this.mContext = getContext();
        }

        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);


        // The state starts at Init. mShouldUnbind is created only here, so methods that use it
        // without a null check rely on onCreate having run.
        this.mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        this.mShouldUnbind = new AtomicBoolean(false);

        this.mSharedPreferences.getBoolean("IsLegacy", false);
        this.mSharedPreferences.getBoolean("chkcamera2", false);
        setHasOptionsMenu(true);
        // A retained instance runs onCreate once, so the binding flag and state created above
        // survive activity recreation while the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, leaving only filtertmenu's items.
        menu.clear();
        inflater.inflate(R.menu.filtertmenu, menu);
        this.mainMenu = menu;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied. The screen stays on while this view is shown.
        this.rootView = getLayoutInflater().inflate(R.layout.camera_filter_service_fragment, null);
        this.rootView.setKeepScreenOn(true);

        if (this.mContext == null) {
            this.mContext = getContext();
        }

        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        try {
            if (item.getItemId() == R.id.previewmenu_zoom) {
                try {
                    if (this.mShouldUnbind.get() && this.mBoundService != null) {
                        boolean CanZoom = this.ZoomContainer.getVisibility() == View.VISIBLE;
                        if (!CanZoom) {
                            SetZoom();
                            this.ZoomContainer.setVisibility(View.VISIBLE);
                        } else if (this.ZoomContainer.getVisibility() == View.VISIBLE) {
                            this.ZoomContainer.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "previewmenu_zoom error: " + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onOptionsItemSelected error: " + e.toString());
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // lostDisplay is set on the service's render thread only when both the view and the thread
        // exist. onResume restores activityVisible but does not reset lostDisplay.
        BVRApplication.activityVisible = false;
        if (this.mBoundService != null) {
            RecordableSurfaceView recordableSurfaceView = this.mBoundService.mRecordableSurfaceView;
            if (!(recordableSurfaceView == null || recordableSurfaceView.mARRenderThread == null)) {
                recordableSurfaceView.mARRenderThread.lostDisplay = true;
            }
        }
        ((Activity) this.mContext).isFinishing();
        Object lockChannel = this.mainServiceState.lockChannel;
        MainServiceTimeStampEnum$MainServiceState state = MainServiceTimeStampEnum$MainServiceState.Init;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BVRApplication.activityVisible = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Connects whenever not bound. If the activity flag is set it binds directly; otherwise it
     * takes the permission path, which starts the service and binds when permissions are held, or
     * requests them under code 32993.
     */
    @Override
    public final void onStart() {
        super.onStart();

        this.mSharedPreferences.getBoolean("chkFlashOnRecordingFragment", false);

        if (!this.mShouldUnbind.get()) {
            if (MainService.IS_ACTIVITY_RUNNING) {
                this.startIntent = null;
                DoBindning();
                return;
            }
            PreviewServiceFragmentBigButtonStartWithPermission();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unbinding comes first because DoUnBinding reads the current lockChannel to decide
        // whether to send StopAndKill. Only then is the state replaced with NotConneted.
        DoUnBinding();

        this.mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.updateTask);
        }
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the object onCreateView returned, so view and rootView refer to the same tree
        // here.
        this.seekBarZoom = this.rootView.findViewById(R.id.seekbarZoomCamera2api);
        this.txtZoom = this.rootView.findViewById(R.id.txtZoomValueCamera2api);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int orientation = this.mContext.getResources().getConfiguration().orientation;
        this.mRecordableSurfaceView = this.rootView.findViewById(R.id.surface_view_v3);
        this.btnRecordCamera = this.rootView.findViewById(R.id.btnRecordingCamera);
        this.txtRecordingFilter = this.rootView.findViewById(R.id.txt_message);
        // Indices 0 to 3 here, and 4 for the capture button further down, pick the action in
        // CameraFilterButtonClickListener.
        this.btnRecordCamera.setOnClickListener(new CameraFilterButtonClickListener(this, 0));
        MaterialButton btnFlip = this.rootView.findViewById(R.id.btnFlip);
        btnFlip.setOnClickListener(new CameraFilterButtonClickListener(this, 1));
        MaterialButton btnFlipPlus = this.rootView.findViewById(R.id.btnFlipPlus);
        btnFlipPlus.setOnClickListener(new CameraFilterButtonClickListener(this, 2));
        MaterialButton btnFlipMinus = this.rootView.findViewById(R.id.btnFlipMinus);
        btnFlipMinus.setOnClickListener(new CameraFilterButtonClickListener(this, 3));
        this.mSeekbar = this.rootView.findViewById(R.id.seekBarEditor);
        this.txtseekGamma = this.rootView.findViewById(R.id.txt_seek_gamma);
        this.ZoomContainer = this.rootView.findViewById(R.id.zoom_container);
        this.itemList = new ArrayList();
        videoeditor_arrayadapter adapter = new videoeditor_arrayadapter(this.itemList);
        // The saved filter type decides which secondary controls are open when the screen appears.
        int selectedFilterType = this.mSharedPreferences.getInt("selectedFilterType", 0);
        // Filters that have an adjustable strength show the seek bar
        if (selectedFilterType == 1 || selectedFilterType == 8 || selectedFilterType == 5 || selectedFilterType == 6 || selectedFilterType == 10 || selectedFilterType == 18 || selectedFilterType == 16 || selectedFilterType == 17 || selectedFilterType == 25) {
            this.mSeekbar.setVisibility(View.VISIBLE);
            // Stored as a float from 0 to 1 and shown as a percentage. The default 0.35 becomes
            // 35, and the int cast truncates, so 0.999 becomes 99.
            int OpenGlProgress = (int) (this.mSharedPreferences.getFloat("opengl_progress", 0.35f) * 100.0f);
            this.mSeekbar.setProgress(OpenGlProgress);
            this.txtseekGamma.setVisibility(View.VISIBLE);
            this.txtseekGamma.setText(String.valueOf(OpenGlProgress));
        }
        // Type 19 is the Dual Magic2 entry, so its shape list is reopened with the screen.
        if (selectedFilterType == 19) {
            SetTransparentSecond();
        }
        this.allowExtended = this.mSharedPreferences.getBoolean("AllowExtended", false);
        // FilterListClickListener keeps this fragment and the adapter; the handlers in AllowExtendedDialogListener read
        // them back as screen and adapter.
        videoeditor_opengl_arrayadapter$OnClickListener onClickListener = new FilterListClickListener(this, adapter);
        adapter.onClickListener = onClickListener;
        this.recyclerView = rootView.findViewById(R.id.recycle_item_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));

        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter was built over itemList, so the entries added after setAdapter still appear.
        this.recyclerView.setAdapter(adapter);
        // Each number is the filter type the click listener reads back as item.mFilter. Allow
        // Extended and Disable Extended both use type 26.
        this.itemList.add(new videoeditor_opengl_item("Clear", 0));
        this.itemList.add(new videoeditor_opengl_item("Sepia", 2));
        this.itemList.add(new videoeditor_opengl_item("Black&\nWhite", 3));
        this.itemList.add(new videoeditor_opengl_item("Vintage", 17));
        this.itemList.add(new videoeditor_opengl_item("Manga", 20));
        this.itemList.add(new videoeditor_opengl_item("Warm", 21));
        this.itemList.add(new videoeditor_opengl_item("Pop", 22));
        this.itemList.add(new videoeditor_opengl_item("Van", 23));
        this.itemList.add(new videoeditor_opengl_item("Monet", 24));
        this.itemList.add(new videoeditor_opengl_item("HDR", 16));
        this.itemList.add(new videoeditor_opengl_item("Poster", 25));
        this.itemList.add(new videoeditor_opengl_item("Contrast", 8));
        this.itemList.add(new videoeditor_opengl_item("Exposure", 1));
        this.itemList.add(new videoeditor_opengl_item("Brighter", 10));
        this.itemList.add(new videoeditor_opengl_item("Gamma", 5));
        this.itemList.add(new videoeditor_opengl_item("Gamma\nGreen", 18));
        this.itemList.add(new videoeditor_opengl_item("Sharpen", 6));
        this.itemList.add(new videoeditor_opengl_item("Water\nMark", 7));
        // Builds either the five extended entries or the single Allow Extended entry.
        // AllowExtendedDialogListener turns the second layout into the first by adding the same
        // five entries in the same order.
        if (this.allowExtended) {
            this.itemDual = new videoeditor_opengl_item("Dual", 4);
            this.itemList.add(this.itemDual);
            this.itemDualMagic = new videoeditor_opengl_item("Dual\nMagic", 9);
            this.itemList.add(this.itemDualMagic);
            this.itemDualRemoveBack = new videoeditor_opengl_item("Dual\nMagic2", 19);
            this.itemList.add(this.itemDualRemoveBack);
            this.itemDualWide = new videoeditor_opengl_item("Dual\nWide", 11);
            this.itemList.add(this.itemDualWide);
            this.itemDualDisableExtended = new videoeditor_opengl_item("Disable\nExtended", 26);
            this.itemList.add(this.itemDualDisableExtended);
        } else {
            this.itemDualExtended = new videoeditor_opengl_item("Allow\nExtended", 26);
            this.itemList.add(this.itemDualExtended);
        }
        this.radColorGroup = this.rootView.findViewById(R.id.radColorWaterMark);
        this.radFasterGroup = this.rootView.findViewById(R.id.radFaster);
        this.radSettingsGroup = this.rootView.findViewById(R.id.radSettingsWaterMark);
        this.radFontSizeGroup = this.rootView.findViewById(R.id.radFontSizeWaterMark);
        this.radRotate = this.rootView.findViewById(R.id.radRotate);
        MaterialButton btnCaptureCamera = this.rootView.findViewById(R.id.btnCaptureCamera);
        btnCaptureCamera.setOnClickListener(new CameraFilterButtonClickListener(this, 4));
        this.mGraphicOverlay = (GraphicOverlay) view.findViewById(R.id.graphic_overlay);
        this.rootView.setOnTouchListener(new CameraFilterTouchListener(this));
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List list) {
    }

    /**
     * Only a permanent denial opens the app settings dialog, with request code 16061. Each
     * isEmpty(null) test is true, so every text comes from resources.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            Context applicationContext = getContext();
            String rationale = TextUtils.isEmpty(null) ? applicationContext.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? applicationContext.getString(R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(null) ? applicationContext.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? applicationContext.getString(android.R.string.cancel) : null;
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
        }
    }

    /**
     * Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied and
     * the annotated start methods.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
