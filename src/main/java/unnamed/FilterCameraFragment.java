/*
 * Hosts a filter camera screen whose preview and recording run in MainService, reached through a
 * binding tracked by serviceBound. onCreate loads preferences and sets state code 1. onStart binds
 * at once when the service is already running; otherwise it goes through the permission-gated
 * start, which starts the service and then binds. onStop unbinds and sets state code 2.
 * onViewCreated wires the buttons and builds the horizontal filter list, while the three
 * show...List methods each refill one shared second list. onBigButtonClick uses the state code to
 * either start filtering after permission checks or stop recording; this class reads the service
 * field but never assigns it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.selvitro.shader.RecordableSurface.RecordableSurfaceView;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilterCameraFragment extends androidx.fragment.app.e0 implements PermissionCallbacks {
    public BaseKeyValue pendingDialog = null;
    public int retries = 0;
    public Context context;
    public androidx.fragment.app.k0 fragmentManager;
    public RecordableSurfaceView surfaceView;
    public GraphicOverlay overlay;
    public TextView statusText = null;
    public TextView infoText;
    public MainService service;
    public MaterialButton recordButton;
    public RecyclerView effectList;
    public RecyclerView filterList;
    public RadioGroup modeGroup;
    public RadioGroup qualityGroup;
    public RadioGroup sizeGroup;
    public SharedPreferences prefs;
    public SeekBar zoomSeekBar;
    public RadioGroup speedGroup;
    public RadioGroup timerGroup;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; onStop
     * removes pendingRunnable from it.
     */
    public final Handler handler = new Handler();
    /**
     * Current state code, read by onBigButtonClick and stopAndUnbindService. It is replaced with
     * code 1 in onCreate, 2 in onStop and 6 after unbinding a live service, and set in place to 4
     * or 5 by the record paths.
     */
    public DeviceInfo state;
    public View rootView = null;
    public SeekBar progressSeekBar = null;
    public TextView valueText = null;
    public View zoomPanel = null;
    /**
     * Set by the permission-gated start and reset to null before a direct bind, so it only
     * reflects the last start request.
     */
    public Intent serviceIntent = null;
    /**
     * Backing list of the main filter adapter; rebuilt each time onViewCreated runs.
     */
    public ArrayList filterItems = null;
    /**
     * These extended-mode items are assigned only in onViewCreated, and only the set matching
     * allowExtended is non-null.
     */
    public FilterItem dualFilter = null;
    public FilterItem dualMagicFilter = null;
    public FilterItem dualMagic2Filter = null;
    public FilterItem dualWideFilter = null;
    public FilterItem allowExtendedFilter = null;
    public FilterItem disableExtendedFilter = null;
    public boolean pendingStart = false;
    public boolean allowExtended = false;
    public PendingRunnable pendingRunnable;
    /**
     * Stays null until onCreate, so any method that reads it before onCreate would throw;
     * bindMainService sets it with compareAndSet, so one bind attempt runs at a time.
     */
    public AtomicBoolean serviceBound = null;
    /**
     * One connection object for the fragment's lifetime, so the same instance can be passed to
     * both bindService and unbindService.
     */
    public final CameraServiceConnection7 serviceConnection = new CameraServiceConnection7(this);

    /**
     * Request code 32994 appears both in this annotation and in every request issued below, so the
     * two values must stay equal. With the base permissions granted, it checks the overlay
     * permission and, if that is missing and an activity is attached, shows a dialog and stops;
     * otherwise it calls switchToFilterCamera. Without the permissions, it asks for them, with a
     * rationale where one is due.
     */
    @AfterPermissionRequest(32994)
    private void CameraFragmentBigButtonStartWithPermission() {
        String[] perms = PermissionSets.getBasePermissions(context);
        if (PermissionHelper2.hasPermissions(context, perms)) {
            // Already have permission, do the thing
            try {
                if (!Settings.canDrawOverlays(getContext())) {
                    // With no activity attached, the dialog is skipped and the flow still reaches
                    // switchToFilterCamera, even without overlay permission.
                    if (getActivity() != null) {
                        // show alert.
                        ThemedDialogContext alertContext = new ThemedDialogContext(getActivity(), 2132018882);
                        AlertDialogBuilder builder = new AlertDialogBuilder(alertContext, 0);
                        builder.setTitle("Display over other app");
                        builder.params.message = "Display over other app permission needed";
                        builder.setPositiveButton("OK", new OverlaySettingsClickListener(this));
                        builder.setNegativeButton("Cancel", new CancelClickListener());

                        builder.show();

                        // Returning here keeps the camera from starting until the user comes back
                        // after granting the overlay permission in settings.
                        return;
                    }
                }
            } catch (Exception ex) {
                // An exception from the overlay check is only logged, and the method goes on to
                // switchToFilterCamera; it returns early only if logging itself throws.
                try {
                    Log.e("BVRUltimateTAG", ex.toString());
                } catch (Exception ex2) {
                    Log.e("BVRUltimateTAG", ex2.toString());
                    return;
                }
            }

            try {
                switchToFilterCamera();
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
        } else {
            // Do not have permissions, request them now
            String message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    "Camera, audio & notifications permissions are needed for Android 13 or higher"
                    : "Camera& audio permissions are needed for recording";
            PermissionRequester2 p = new PermissionRequester2(this);
            String positiveButton = p.getContext().getString(android.R.string.ok);
            String negativeButton = p.getContext().getString(android.R.string.cancel);
            // Each step works on a fresh copy, so the array from PermissionSets is never handed
            // out or changed.
            String[] permissions2 = perms.clone();
            if (PermissionHelper2.hasPermissions(p.getContext(), permissions2.clone())) {
                String[] permissions3 = permissions2.clone();
                // When every permission is already held, the result is built by hand: for three
                // permissions, per becomes {GRANTED, GRANTED, GRANTED} and is passed with request
                // code 32994 to the host.
                int per[] = new int[permissions3.length];
                for (int i = 0; i < permissions3.length; i++) {
                    per[i] = PackageManager.PERMISSION_GRANTED;
                }
                PermissionHelper2.onRequestPermissionsResult(32994, permissions3, per,
                        p.host);
            } else {
                String[] permissions3 = permissions2.clone();
                boolean shouldShowRationale = false;

                // The first permission that needs a rationale triggers one rationale for the whole
                // set and ends the loop; if none needs one, all are requested directly.
                for (String perm : permissions3) {
                    boolean rationale = p.shouldShowRationale(perm);
                    if (rationale) {
                        shouldShowRationale = true;
                        p.showRationale(message, positiveButton,
                                negativeButton, 2132018336, 32994, permissions3);
                        break;
                    }
                }
                if (!shouldShowRationale) {
                    p.directRequestPermissions(32994, permissions3);
                }
            }
        }
    }

    /**
     * Works like the camera start above, but uses request code 32993 and the audio and camera set.
     * Once those permissions are granted, it turns off the WebRTC preference and either restarts
     * the running service or starts it with FakeBind and then binds.
     */
    @AfterPermissionRequest(32993)
    private void PreviewServiceFragmentBigButtonStartWithPermission() {
        String[] perms = PermissionSets.getAudioCameraPermissions(context);
        if (PermissionHelper2.hasPermissions(context, perms)) {
            // Already have permission, do the thing
            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            }
            if (prefs.getBoolean("chkWebRTCEnabled", false)) {
                // commit() writes synchronously, so the change is stored before the service is
                // started below.
                prefs.edit().putBoolean("chkWebRTCEnabled", false).commit();
                showToast("Switching from baby monitoring to recording");
            }
            // If building the intent throws, serviceIntent keeps its previous value, which onStart
            // may already have set to null.
            try {
                serviceIntent = new Intent(BVRApplication.appContext, MainService.class);
                serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
            if (MainService.isRunning) {
                // From API 26, startForegroundService is used, which obliges the service to go to
                // the foreground soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BVRApplication.appContext.startForegroundService(serviceIntent);
                } else {
                    BVRApplication.appContext.startService(serviceIntent);
                }
            } else {
                // When the service is not running, a FakeBind start comes first and the bind
                // follows, so the service is started as well as bound.
                Intent fakeServiceIntent = new Intent(BVRApplication.appContext, MainService.class);
                fakeServiceIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.appContext.startService(fakeServiceIntent);
                bindMainService();
            }
        } else {
            // Do not have permissions, request them now
            String message = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    "Camera, audio & notifications permissions are needed for Android 13 or higher"
                    : "Camera & audio permissions are needed for filter camera";
            PermissionRequester2 p = new PermissionRequester2(this);
            String positiveButton = p.getContext().getString(android.R.string.ok);
            String negativeButton = p.getContext().getString(android.R.string.cancel);
            String[] permissions2 = perms.clone();
            if (PermissionHelper2.hasPermissions(p.getContext(), permissions2.clone())) {
                String[] permissions3 = permissions2.clone();
                int per[] = new int[permissions3.length];
                for (int i = 0; i < permissions3.length; i++) {
                    per[i] = PackageManager.PERMISSION_GRANTED;
                }
                PermissionHelper2.onRequestPermissionsResult(32993, permissions3, per,
                        p.host);
            } else {
                String[] permissions3 = permissions2.clone();
                boolean shouldShowRationale = false;

                for (String perm : permissions3) {
                    boolean rationale = p.shouldShowRationale(perm);
                    if (rationale) {
                        shouldShowRationale = true;
                        p.showRationale(message, positiveButton,
                                negativeButton, 2132018336, 32993, permissions3);
                        break;
                    }
                }
                if (!shouldShowRationale) {
                    p.directRequestPermissions(32993, permissions3);
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Other methods use this.context without a null check, so they assume the fragment is
        // attached.
        this.context = context;

    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach; onCreate and onCreateView fall back to getContext() if it is null.
        this.context = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = this.getContext();
        }
        prefs = PreferencesHelper.getDefaultSharedPreferences(context);
        // serviceBound must be created here, because onStart, onOptionsItemSelected and
        // syncZoomSeekBar read it without a null check.
        state = new DeviceInfo("", 1);
        serviceBound = new AtomicBoolean(false);
        prefs.getBoolean("IsLegacy", false);
        prefs.getBoolean("chkcamera2", false);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        setRetainInstance();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only this fragment's inflated
        // menu is shown.
        menu.clear();
        inflater.inflate(2131689483, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the inflated root are not applied against the
        // container; the screen stays on while this view is shown.
        rootView = getLayoutInflater().inflate(2131558474, null);
        rootView.setKeepScreenOn(true);
        if (context == null) {
            context = getContext();
        }
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        try {

            if (item.getItemId() == R.id.previewmenu_zoom) {
                try {

                    if (serviceBound.get() && service != null) {
                        // Before the panel is shown, the seek bar is moved to the stored zoom so
                        // that the slider and the camera agree.
                        if (!(zoomPanel.getVisibility() == android.view.View.VISIBLE)) {
                            // Sync slider position to current camera zoom
                            syncZoomSeekBar();
                            zoomPanel.setVisibility(android.view.View.VISIBLE);
                            return true;
                        } else if (zoomPanel.getVisibility() == android.view.View.VISIBLE) {
                            zoomPanel.setVisibility(android.view.View.GONE);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "previewmenu_zoom error: " + e);
                }
            }

            return true;
        } catch (Exception e) {
            ErrorLog.logError(e, "onOptionsItemSelected error: ", "BVRUltimateTAG");

        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each link is checked for null because the service or its surface view may not exist yet.
        if (service != null && service.recordableSurfaceView != null && service.recordableSurfaceView.renderer != null) {
            service.recordableSurfaceView.renderer.paused = true;
        }
        ((Activity) context).isFinishing();
    }

    @Override
    public final void onRationaleAccepted(int requestCode) {


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Passes the platform's result on unchanged, with this fragment as the receiver.
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        prefs.getBoolean("chkFlashOnRecordingFragment", false);
        // Only an unbound fragment acts. A running service is bound at once, with the stale start
        // intent cleared; otherwise the permission path starts the service and then binds it.
        if (!serviceBound.get()) {
            if (MainService.isRunning) {
                serviceIntent = null;
                bindMainService();
            } else {
                PreviewServiceFragmentBigButtonStartWithPermission();
            }

        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unbinding runs first and state code 2 is set afterwards, so the code 6 that
        // stopAndUnbindService may set does not survive onStop.
        stopAndUnbindService();
        state = new DeviceInfo("", 2);
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView and view are the same object, because onCreateView returns rootView; the
        // overlay lookup below uses view.
        zoomSeekBar = rootView.findViewById(R.id.previewzoom_seekbar);
        infoText = rootView.findViewById(R.id.videoInfo);
        DisplayMetrics display = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(display)
        ;
        int orientation = context.getResources().getConfiguration().orientation;

        surfaceView = rootView.findViewById(R.id.Preview);
        recordButton = rootView.findViewById(R.id.fab);
        statusText = rootView.findViewById(R.id.statusText);
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        MaterialButton button = rootView.findViewById(R.id.ccsBackButton);
        button.setOnClickListener(new BackClickListener(this));
        button = rootView.findViewById(R.id.ccsFilterButton);
        button.setOnClickListener(new FilterClickListener(this));
        button = rootView.findViewById(R.id.ccsExposureButton);
        button.setOnClickListener(new ExposureClickListener(this));
        progressSeekBar = rootView.findViewById(R.id.previewzoom_seekbar2);
        valueText = rootView.findViewById(R.id.showProgress2);
        zoomPanel = rootView.findViewById(R.id.previewzoom_panel);
        filterItems = new ArrayList();
        FilterListenerHolder filterHolder = new FilterListenerHolder(filterItems);
        int filterType = prefs.getInt("selectedFilterType", 0);
        // The types that show the strength slider are those added below as Exposure, Contrast,
        // Gamma, Sharpen, Brighter, Gamma Green, HDR, Vintage and Poster. The stored fraction
        // becomes a percentage, so the default of 0.35 gives 35.
        if (filterType == 1 || filterType == 8 || filterType == 5 || filterType == 6 || filterType == 10
                || filterType == 18 || filterType == 16 || filterType == 17 || filterType == 25) {
            progressSeekBar.setVisibility(View.VISIBLE);
            float temp = prefs.getFloat("opengl_progress", 0.35f);

            int progress = (int) (temp * 100.0f);
            progressSeekBar.setProgress(progress);


            valueText.setVisibility(View.VISIBLE);
            // The label shows the filter type number, not the slider value.
            valueText.setText(String.valueOf(filterType));
        }
        // Type 19 is the Dual Magic2 entry, which opens the shape list in the shared second list.
        if (filterType == 19) {
            showShapeList();
        }
        allowExtended = prefs.getBoolean("AllowExtended", false);
        // The listener is attached after the holder is built because it needs a reference to that
        // holder.
        filterHolder.listener = new FilterSelectHandler(this, filterHolder);
        filterList = rootView.findViewById(R.id.recyclerViewfilter);
        filterList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        filterList.setItemAnimator(new ListItemAnimator());
        filterList.setAdapter(filterHolder);
        // Each call pairs a type number with a label for the main list. The same numbers are used
        // in the slider check above, for example 1 for Exposure.
        FilterItemLists.add(0, "Clear", filterItems);
        FilterItemLists.add(2, "Sepia", filterItems);
        FilterItemLists.add(3, "Black&\nWhite", filterItems);
        FilterItemLists.add(17, "Vintage", filterItems);
        FilterItemLists.add(20, "Manga", filterItems);
        FilterItemLists.add(21, "Warm", filterItems);
        FilterItemLists.add(22, "Pop", filterItems);
        FilterItemLists.add(23, "Van", filterItems);
        FilterItemLists.add(24, "Monet", filterItems);
        FilterItemLists.add(16, "HDR", filterItems);
        FilterItemLists.add(25, "Poster", filterItems);
        FilterItemLists.add(8, "Contrast", filterItems);
        FilterItemLists.add(1, "Exposure", filterItems);
        FilterItemLists.add(10, "Brighter", filterItems);
        FilterItemLists.add(5, "Gamma", filterItems);
        FilterItemLists.add(18, "Gamma\nGreen", filterItems);
        FilterItemLists.add(6, "Sharpen", filterItems);
        FilterItemLists.add(7, "Water\nMark", filterItems);
        // Both Allow Extended and Disable Extended carry type 26, so only their labels tell them
        // apart. Only one of the two is ever added.
        if (allowExtended) {
            dualFilter = new FilterItem("Dual", 4);
            filterItems.add(dualFilter);
            dualMagicFilter = new FilterItem("Dual\nMagic", 9);
            filterItems.add(dualMagicFilter);
            dualMagic2Filter = new FilterItem("Dual\nMagic2", 19);
            filterItems.add(dualMagic2Filter);
            dualWideFilter = new FilterItem("Dual\nWide", 11);
            filterItems.add(dualWideFilter);
            disableExtendedFilter = new FilterItem("Disable\nExtended", 26);
            filterItems.add(disableExtendedFilter);
        } else {
            allowExtendedFilter = new FilterItem("Allow\nExtended", 26);
            filterItems.add(allowExtendedFilter);
        }
        modeGroup = rootView.findViewById(R.id.modeRadioGroup);
        qualityGroup = rootView.findViewById(R.id.qualityRadioGroup);
        sizeGroup = rootView.findViewById(R.id.sizeRadioGroup);

        speedGroup = rootView.findViewById(R.id.speedRadioGroup);
        timerGroup = rootView.findViewById(R.id.timerRadioGroup);
        button = rootView.findViewById(R.id.ccsUploadButton);
        button.setOnClickListener(new UploadClickListener(this));
        // The overlay is looked up in the view passed in, unlike the other lookups, which go
        // through rootView.
        overlay = (GraphicOverlay) view.findViewById(R.id.camera_left_overlay2);
        rootView.setOnTouchListener(new RootTouchListener(this));
    }

    /**
     * Requests a StartAndBind binding to MainService on the application context, so the binding
     * does not depend on this fragment's context.
     */
    public final void bindMainService() {
        Intent exoServiceIntent;
        try {

            exoServiceIntent = new Intent(BVRApplication.appContext, MainService.class);
            exoServiceIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // The flag is set before bindService, so a second call made meanwhile skips binding. A
            // false return resets the flag so that a later call can try again; if bindService
            // throws, the flag stays true until stopAndUnbindService clears it.
            if (serviceBound.compareAndSet(false, true)) {

                if (BVRApplication.appContext.bindService(exoServiceIntent, serviceConnection, 512)) {
                    serviceBound.set(true);
                } else {
                    serviceBound.set(false);
                }
            }


        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    public final void stopAndUnbindService() {
        // Does nothing unless a binding is recorded. With a null service, the binding is released
        // and the flag cleared, and the state is unchanged.
        if (serviceBound != null && serviceBound.get()) {
            if (service != null) {
                // For codes 5, 8, 12, 15 and 19, a StopAndKill request is sent before unbinding;
                // any other code only unbinds.
                switch (state.code) {
                    case 5:
                    case 8:
                    case 12:
                    case 15:
                    case 19: {
                        Intent fakeServiceIntent=new Intent(BVRApplication.appContext, MainService.class);
                        fakeServiceIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BVRApplication.appContext.startForegroundService(fakeServiceIntent);
                        } else {
                            BVRApplication.appContext.startService(fakeServiceIntent);
                        }
                    }
                }

                try {
                    // Checked again because the stop request above runs in between, although
                    // nothing in this method clears these values.
                    if (serviceBound != null && serviceBound.get() && service != null) {
                        BVRApplication.appContext.unbindService(serviceConnection);
                    }
                } catch (Exception ex) {
                    ExceptionLogger.logException(ex, new StringBuilder().append("Error unbinding:: "), "BVRUltimateTAG");
                }
                serviceBound.set(false);
                // Code 6 marks a live service that has been unbound; onStop then replaces it with
                // 2.
                state = new DeviceInfo("", 6);
            } else {
                try {
                    BVRApplication.appContext.unbindService(serviceConnection);
                } catch (Exception ex) {
                    ExceptionLogger.logException(ex, new StringBuilder().append("Error unbinding:: "), "BVRUltimateTAG");
                }
                serviceBound.set(false);
            }
        }
    }

    /**
     * Codes 19 and 7 start through the camera permission path. Codes 17 and 3 stop recording when
     * a service is bound, and every other code is ignored.
     */
    public final void onBigButtonClick() {
        switch (state.code) {
            case 19:
            case 7: {
                CameraFragmentBigButtonStartWithPermission();
                break;
            }
            case 17:
            case 3: {
                if (serviceBound != null && serviceBound.get()) {
                    if (service != null) {
                        // Code 5 is set before the toggle. Because 5 is one of the codes for which
                        // stopAndUnbindService sends StopAndKill, a later onStop also asks the
                        // service to stop.
                        state.code = 5;
                        service.toggleRecording();
                        ((GalleryActivity) requireActivity()).onRecordingStopped();
                    }
                }
                break;


            }
        }

    }

    /**
     * Fills the shared recyclerViewtemp list with the Normal (12), Bright (13) and Ink (14)
     * levels. Each call builds a new adapter, so whichever of the three show methods ran last owns
     * the list.
     */
    public final void showFilterLevelList() {

        effectList = rootView.findViewById(R.id.recyclerViewtemp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(layoutManager);
        effectList.setItemAnimator(new ListItemAnimator());
        ArrayList filters = new ArrayList<>();
        FilterListenerHolder filterHolder = new FilterListenerHolder(filters);
        FilterLevelSelectHandler listener = new FilterLevelSelectHandler(this);
        filterHolder.listener = listener;
        filters.add(new FilterItem("Normal", 12));
        filters.add(new FilterItem("Bright", 13));
        FilterItemLists.add(14, "Ink", filters);
        effectList.setAdapter(filterHolder);
        effectList.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the shared list's adapter with four accessory entries and makes the list visible.
     */
    public final void showAccessoryList() {

        effectList = rootView.findViewById(R.id.recyclerViewtemp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(layoutManager);
        effectList.setItemAnimator(new ListItemAnimator());
        ArrayList filters = new ArrayList<>();
        FilterListenerHolder filterHolder = new FilterListenerHolder(filters);
        AccessorySelectHandler listener = new AccessorySelectHandler(this);
        filterHolder.listener = listener;
        filters.add(new FilterItem("Glasses", 16));
        filters.add(new FilterItem("Hat", 18));
        filters.add(new FilterItem("Cat", 15));
        filters.add(new FilterItem("DOG", 17));
        effectList.setAdapter(filterHolder);
        effectList.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the shared list's adapter with the three shape entries and makes the list visible;
     * onViewCreated calls it for filter type 19.
     */
    public final void showShapeList() {

        effectList = rootView.findViewById(R.id.recyclerViewtemp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(layoutManager);
        effectList.setItemAnimator(new ListItemAnimator());
        ArrayList filters = new ArrayList<>();
        FilterListenerHolder filterHolder = new FilterListenerHolder(filters);
        ShapeSelectHandler listener = new ShapeSelectHandler(this);
        filterHolder.listener = listener;
        filters.add(new FilterItem("Rectangle", 1));
        filters.add(new FilterItem("Circle", 0));
        FilterItemLists.add(2, "Circle\nsemi trans", filters);
        effectList.setAdapter(filterHolder);
        effectList.setVisibility(View.VISIBLE);
    }

    /**
     * Sync zoomSeekBar position with the stored preview zoom.
     * Convert absolute zoom value to seekbar progress.
     */
    public final void syncZoomSeekBar() {
        // The slider always uses a fixed scale of 0 to 800. For example, a stored maximum of 8.0
        // and a current zoom of 2.0 give round(2.0 * 800 / 8.0) = 200, and the defaults of 1.0 and
        // 800 give 1.
        try {
            if (serviceBound.get() && service != null) {
                float maxZoom = prefs.getFloat("ZoomPreviewFloatMax", 800.0f);
                float currentZoom = prefs.getFloat("ZoomPreviewFloat", 1.0f);
                zoomSeekBar.setMax(800);
                int progress = Math.round((currentZoom * 800.0f) / maxZoom);
                zoomSeekBar.setProgress(progress);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Shows a toast only while an activity is attached and not finishing, then posts a runnable
     * holding that toast one second later. new Handler() uses the calling thread's looper, so the
     * caller must be on a looper thread.
     */
    public final void showToast(String text) {
        try {
            Activity activity = this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    // API 25 uses SafeToast instead of a plain Toast
                    if (Build.VERSION.SDK_INT == 25) {
                        // A duration of 0 is the same value as Toast.LENGTH_SHORT used in the
                        // other branch.
                        SafeToast safeToast = SafeToast.makeText(this.context, text, 0);
                        safeToast.setBadTokenListener(new ToastBadTokenListener(text));
                        safeToast.show();
                        new Handler().postDelayed(new SafeToastTimeout(safeToast), 1000L);
                    } else {
                        Toast toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
                        toast.show();
                        new Handler().postDelayed(new ToastTimeout(toast), 1000L);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder().append("CameraMotionFragment::"), "BVRUltimateTAG");
        }
    }

    public final void switchToFilterCamera() {
        // Acts only when a service is bound and ready. It sets state code 4, marks the button as
        // pressed, clears the WebRTC preference, sets the filter camera preference and then
        // toggles recording.
        try {
            if (serviceBound != null && serviceBound.get()) {
                if (service != null && service.isReadyToRecord()) {
                    state.code = 4;
                    recordButton.setPressed(true);
                    if (prefs.getBoolean("chkWebRTCEnabled", false)) {
                        prefs.edit().putBoolean("chkWebRTCEnabled", false).commit();
                        showToast("Switching from baby monitoring to filter");
                    }
                    if (!prefs.getBoolean("chkFilterCamera", false)) {
                        prefs.edit().putBoolean("chkFilterCamera", true).commit();

                        showToast("Switching to filter camera");
                    }
                    service.toggleRecording();

                    // This rebind branch runs only if serviceBound was cleared while
                    // toggleRecording ran, since the method is entered only when bound.
                    if (!serviceBound.get()) {
                        if (MainService.isRunning) {
                            serviceIntent = null;
                            bindMainService();
                        } else {
                            PreviewServiceFragmentBigButtonStartWithPermission();
                        }

                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            // On failure, the button text is reset from a string resource and the pressed look is
            // removed, so the button does not stay in the recording state.
            if (recordButton != null) {
                recordButton.setText(context.getResources().getString(
                        2131951894));
                recordButton.setPressed(false);
            }
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List list) {
        // Only a permanent denial opens the settings dialog; other denials do nothing here.
        // getContext() is read into a local variable that shadows the field.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, list)) {
            Context context = getContext();
            String rationale = context.getString(2131952694);
            String title = context.getString(2131952951);
            String positiveButton = context.getString(android.R.string.ok);
            String negativeButton = context.getString(android.R.string.cancel);
            new SettingsDialog(this, rationale, title, positiveButton, negativeButton).show();
        }
    }
}
