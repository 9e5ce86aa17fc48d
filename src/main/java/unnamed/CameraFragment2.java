/*
 * Drives a baby-monitor camera screen. It reads shared preferences to choose parent or baby mode
 * and direct-stream or image mode, and attaches a listener object to each button, giving each one
 * this fragment. On start it binds to MainService when that service is running, and on stop it
 * unbinds. updateStatus turns the numeric state codes it receives into the main button's text and
 * enabled state, panel visibility and the camera spinner. It also counts stalled states and resets
 * the service after too many. The lifecycle order matters: onCreate loads prefs before
 * onViewCreated and onStart use them, and releaseViews clears the button fields once the view is
 * destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.SurfaceViewRenderer;
import me.drakeet.support.toast.ToastCompat;
import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Implements PermissionCallbacks so the permission helper can report grants and denials back to
 * this fragment.
 */
public class CameraFragment2 extends Fragment implements PermissionCallbacks {

    /**
     * Created with the fragment; disconnectService removes any pending pollTask callbacks from it.
     */
    public final Handler handler = new Handler();
    public ImageView thumbnail;
    public Button mainbutton;
    public StatusPoller pollTask;
    public ImageButton recordbutton;
    public ImageButton snapshotbutton;
    public ImageButton flipbutton;
    public ImageButton stopbutton;
    public FragmentActivity fragmentManager;
    public LinearLayout parentPanel = null;
    public LinearLayout babyPanel = null;
    public ImageButton switch_camera;
    public long lastActionTime = 0L;
    public ImageView overlay_image = null;
    public ImageView status_image = null;
    public ImageView wifi_image = null;
    public TextView statusText = null;
    public Context appContext;
    public SurfaceViewRenderer remote_renderer;
    public SurfaceViewRenderer local_renderer;
    public View rootView = null;
    /**
     * Last known device state. updateStatus compares each incoming state with status.state and may
     * overwrite it, and disconnectService replaces it with a new DeviceInfo whose state is 2.
     */
    public DeviceInfo status;
    /**
     * Shared by both stall checks in updateStatus. Only those checks reset it to zero, when it
     * passes 10 or 8, so it builds up across calls.
     */
    public int retryCount = 0;
    public PreferenceStore settingsHelper;
    public boolean isPaused = false;
    /**
     * In parent config, this picks which panel is visible while running: false shows parentPanel
     * and true shows babyPanel.
     */
    public boolean isParentMode = false;
    public SharedPreferences prefs;
    public Spinner cameraSpinner = null;
    /**
     * Camera names last copied from the service. The spinner adapter is rebuilt only when the
     * service reports a name that is not in this list.
     */
    public ArrayList cameraList = new ArrayList<>();
    public boolean isParentConfig = true;
    public SwitchMaterial modeSwitch;
    public boolean isBound = false;
    public MainService service;
    /**
     * Set true only when bindService succeeds and false after unbinding, so unbindService is never
     * called without a successful bind.
     */
    public AtomicBoolean serviceBound;
    /**
     * The same connection object is passed to bindService and unbindService, so the unbind
     * releases the binding that was made.
     */
    public final RecordingServiceConnection serviceConnection = new RecordingServiceConnection(this);
    public Intent listeningIntent = null;
    public TextView titel_text_view;
    public boolean isDirectStream = true;

    /**
     * Stores the context as early as possible so onCreate can load preferences. onDetach clears
     * it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    /**
     * Runs after onCreate, so prefs is already set. It finds each view by its layout id, attaches
     * the listeners and sets the mode and title from the stored settings.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        cameraSpinner = view.findViewById(2131363238 /*spinner_camera*/);
        isParentConfig = prefs.getBoolean("chkConfig", false);
        mainbutton = view.findViewById(2131362053 /*action_start*/);
        parentPanel = view.findViewById(2131362169 /*parentStatus*/);
        babyPanel = view.findViewById(2131362170 /*parentStatus1*/);
        snapshotbutton = view.findViewById(2131362072 /*btnSnapShot*/);
        flipbutton = view.findViewById(2131362084 /*btn_flip*/);
        switch_camera = view.findViewById(2131362122 /*btnSwitchCamera*/);
        switch_camera.setOnClickListener(new SwitchCameraClickListener(this));
        modeSwitch = view.findViewById(2131363286 /*switch_mode*/);
        // In parent config the switch starts checked and the parent panel is shown. In baby config
        // the panel keeps its visibility from the layout.
        if (isParentConfig == true) {
            modeSwitch.setChecked(true);
            modeSwitch.setText("Parent");
            parentPanel.setVisibility(View.VISIBLE);
        } else {
            modeSwitch.setChecked(false);
            modeSwitch.setText("Baby");
        }
        // The listener is attached after setChecked, so setting the switch's starting state does
        // not trigger it.
        modeSwitch.setOnCheckedChangeListener(new ParentModeListener(this));
        ImageButton flashToggleButton = view.findViewById(2131362123 /*btn_flash*/);
        flashToggleButton.setOnClickListener(new FlashClickListener(this));
        recordbutton = view.findViewById(2131362121 /*btn_record*/);
        recordbutton.setOnClickListener(new RecordButtonListener(this));
        statusText = view.findViewById(2131363468 /*txt_status*/);
        // Created only once; onStart reads flags through it, so it must exist before the first
        // onStart.
        if (settingsHelper == null) {
            settingsHelper = new PreferenceStore(appContext);
        }
        stopbutton = view.findViewById(2131362054 /*btn_stop*/);
        stopbutton.setOnClickListener(new StopClickListener(this));
        snapshotbutton.setOnClickListener(new SnapshotClickListener(this));
        flipbutton.setOnClickListener(new FlipCameraClickListener(this));
        ImageButton get_friends = view.findViewById(2131362127 /*btn_getfriends*/);
        get_friends.setOnClickListener(new GetFriendsClickListener(this));
        ImageButton reloadcamera = view.findViewById(2131362128 /*btn_reload*/);
        reloadcamera.setOnClickListener(new ReloadClickListener(this));
        ImageButton file_manager = view.findViewById(2131362124 /*btn_file_manager*/);
        file_manager.setOnClickListener(new FileManagerClickListener(this));
        mainbutton.setOnClickListener(new MainButtonClickListener(this));
        overlay_image = view.findViewById(2131362612 /*play_wallpaper*/);
        thumbnail = view.findViewById(2131362613 /*play_wallpaper_next*/);
        status_image = view.findViewById(2131362629 /*play_wallpaper_status*/);
        ImageView indicator_image = view.findViewById(2131362626);
        wifi_image = view.findViewById(2131362615 /*play_wallpaper_wifi*/);
        titel_text_view = view.findViewById(2131363498/*txt_fragment_title*/);
        boolean isParentConfig = prefs.getBoolean("chkConfig", false);
        isDirectStream = prefs.getBoolean("chkWebRTCDirectStream", true);
        remote_renderer = view.findViewById(2131362700 /*remote_renderer*/);
        local_renderer = view.findViewById(2131363115 /*local_renderer*/);
        // In direct-stream mode both renderers stay as they are laid out. Otherwise the image
        // overlay is shown and both renderers are hidden with INVISIBLE, which keeps their layout
        // space.
        if (isDirectStream) {
            titel_text_view.setText("Streaming");
        } else {
            overlay_image.setVisibility(View.VISIBLE);
            remote_renderer.setVisibility(View.INVISIBLE);
            local_renderer.setVisibility(View.INVISIBLE);
            if (isParentConfig) {
                titel_text_view.setText("Parents Viewer");
            } else {
                titel_text_view.setText("Baby Camera");
            }
        }

        ImageButton settings = view.findViewById(2131362096 /*btn_settings*/);
        settings.setOnClickListener(new SettingsClickListener(this));

        ImageButton applock = view.findViewById(2131362067 /*btn_applock*/);
        applock.setOnClickListener(new AppLockClickListener());
        BottomNavigationView menu = view.findViewById(2131362022 /*bottom_navigation*/);
        menu.setOnItemSelectedListener(new BottomNavigationListener(this));
    }

    /**
     * Keeps the inflated root in rootView so onDestroyView can walk it later. If onAttach has not
     * supplied a context yet, it falls back to the application-wide context.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rootView = inflater.inflate(2131558462, container, false);
        if (appContext == null) {
            appContext = BVRApplication.context;
        }
        return view;
    }

    /**
     * Detaches the drawables and empties the view tree before the root reference is dropped, so
     * the fragment does not keep the destroyed views.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        releaseViews(rootView);
        rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        appContext = null;
    }

    /**
     * prefs, status and serviceBound must be set here because onViewCreated, onStart and
     * disconnectService use them without null checks. The status starts with state 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appContext == null) {
            appContext = getContext();
        }
        prefs = PreferencesHelper.getPreferences(appContext);
        status = new DeviceInfo("", 1);
        serviceBound = new AtomicBoolean(false);
        boolean IsLegacy = prefs.getBoolean("IsLegacy", false);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to the permission helper
        PermissionHelper2.dispatchResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Marked with request code 1990 so the permission library can call it after those permissions
     * are granted. With the permissions granted, it turns the WebRTC setting on, records window 1,
     * and then either shows the privacy warning or starts listening. Without them, it asks for the
     * permissions.
     */
    @AfterPermissionGranted(1990)
    private void CameraFragmentBigButtonStartWithPermission() {
        String[] perms = PermissionSets.getBabyMonitorPermissions(appContext);

        if (PermissionHelper2.hasPermissions(appContext, perms)) {
            try {
                // commit writes synchronously, so the setting is stored before the toast shows.
                if (prefs.getBoolean("chkWebRTCEnabled", false) == false) {
                    prefs.edit().putBoolean("chkWebRTCEnabled", true).commit();
                    showToast("Switching to baby monitoring mode");
                }
                try {
                    prefs.edit().putInt("LastOpenedWindow", 1).apply();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                try {
                    // On the first press only the warning is shown and the flag is set, and
                    // startListening is not called on that path. Later presses go straight to
                    // startListening.
                    if (prefs.getBoolean("IsBabyMonitorPrivacyAlert", false) == false) {
                        showPrivacyWarning();
                        prefs.edit().putBoolean("IsBabyMonitorPrivacyAlert", true).commit();
                    } else {
                        startListening();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                mainbutton.setText(appContext.getResources().getString(2131951894 /*app_stoplistening*/));
                mainbutton.setPressed(false);
                stopbutton.setVisibility(View.INVISIBLE);
                mainbutton.setEnabled(true);
                statusText.setText("");
                snapshotbutton.setVisibility(View.INVISIBLE);
                recordbutton.setVisibility(View.INVISIBLE);
                switch_camera.setVisibility(View.INVISIBLE);
            }

        } else {
            String rationale;
            // On API 33 and above the rationale mentions notifications; below 33 it mentions
            // location for finding nearby Wi-Fi.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                rationale = "Camera and audio to access camera and notifications permissions needed";
            } else {
                rationale = "Camera and audio to access camera and location to find nearby wifi permissions needed";
            }

            PermissionRequester2 requester = new PermissionRequester2(this);
            String okText = requester.getContext().getString(android.R.string.ok);
            String cancelText = requester.getContext().getString(android.R.string.cancel);
            String[] requested = perms.clone();
            // The permissions are checked again on the requester's context. If any pending
            // permission needs a rationale, the dialog is shown for all of them with code 1990.
            // Otherwise they are requested directly.
            if (!PermissionHelper2.hasPermissions(requester.getContext(), requested.clone())) {
                // Show the rationale first if any permission needs it, otherwise request directly
                String[] pending = requested.clone();
                for (int i = 0; i < pending.length; i++) {
                    if (requester.shouldShowRationale(pending[i])) {
                        requester.showRationale(rationale, okText, cancelText, 2132018336, 1990, pending);
                        return;
                    }
                }
                requester.requestPermissions(1990, pending);
                return;
            }
            // Already granted: report every permission as granted
            String[] granted = requested.clone();
            // Each result is 0, which is PackageManager.PERMISSION_GRANTED, so dispatchResult
            // reports every permission as granted to requester.host.
            int[] grantResults = new int[granted.length];
            for (int i = 0; i < granted.length; i++) {
                grantResults[i] = 0;
            }
            PermissionHelper2.dispatchResult(1990, granted, grantResults, requester.host);
        }
    }

    /**
     * Static bridge that lets listener classes run the private permission-guarded start.
     */
    public static void callBigButtonStart(CameraFragment2 fragment) {
        fragment.CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * Requests the camera permission set with code 1997 only when it is missing. If the
     * permissions are already held, this method does nothing else.
     */
    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {
        String[] perms = PermissionSets.getCameraPermissions(appContext);

        if (!PermissionHelper2.hasPermissions(appContext, perms)) {
            PermissionHelper2.requestPermissionsWithMessage(
                    this, getString(2131951899/*qr_photo_camera_contacts_storage_permissions_needed*/), 1997, perms);
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
    }

    /**
     * Acts only when the denial is permanent. It then shows a dialog that points the user to the
     * settings screen, and ordinary denials are ignored.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        if (PermissionHelper2.isPermanentlyDenied(this, perms)) {
            // The user has selected "Don't Ask Again".

            Context context = getContext();
            String title = context.getString(2131952694/*app_permissions_required*/);
            String message = context.getString(2131952951/*app_go_settings_for_permissions*/);
            String positiveButton = context.getString(android.R.string.ok);
            String negativeButton = context.getString(android.R.string.cancel);

            PermissionRationaleDialog dialog = new PermissionRationaleDialog(
                    this, title, message, positiveButton, negativeButton);
            dialog.show();
        }
    }

    /**
     * Refreshes the title and switch label from chkConfig. It binds if MainService is running, and
     * otherwise resets the main button to idle with state 2. In both cases it then renders the
     * current status through updateStatus.
     */
    @Override
    public final void onStart() {
        super.onStart();
        settingsHelper.readFlag("chkFlashOnRecordingFragment");
        settingsHelper.readFlag("chkallowsnapshot");

        isParentConfig = prefs.getBoolean("chkConfig", false);
        if (isParentConfig) {
            titel_text_view.setText("Parents Viewer");
            modeSwitch.setText("Parent");
        } else {
            titel_text_view.setText("Baby Camera");
            modeSwitch.setText("Baby");
        }

        if (MainService.isServiceRunning) {
            bindMainService();
        } else {
            status = new DeviceInfo("", 2);
            if (appContext == null) {
                appContext = getContext();
            }
            mainbutton.setText(appContext.getResources().getString(2131951894 /*app_stoplistening*/));
            mainbutton.setPressed(false);
            mainbutton.setEnabled(true);
            statusText.setText("");
        }
        updateStatus(status);
    }

    /**
     * Unbinding on every stop pairs with the binding made in onStart.
     */
    @Override
    public final void onStop() {
        super.onStop();
        disconnectService();
    }

    /**
     * Unbinds only when bound, then always resets the status to state 2, stops any queued poll and
     * shows the idle button. It uses mainbutton, so it must run while the view exists.
     */
    public final void disconnectService() {
        if (serviceBound.get()) {
            getActivity().getApplicationContext().unbindService(serviceConnection);
            serviceBound.set(false);
        } else {
            Log.e("BVRUltimateTAG", "DoUnBinding::mshouldunbind is null");
        }
        status = new DeviceInfo("", 2);
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
        mainbutton.setText(appContext.getResources().getString(2131951894 /*app_stoplistening*/));
        mainbutton.setPressed(false);
        mainbutton.setEnabled(true);
        statusText.setText("");
    }

    public final void bindMainService() {
        // The application context is used for both binding and unbinding, so the two calls match.
        Intent serviceIntent = new Intent(getActivity().getApplicationContext(), MainService.class);
        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
        // serviceBound is set only when bindService returns true, so a failed bind is never
        // unbound later.
        if (getActivity().getApplicationContext().bindService(serviceIntent, serviceConnection, 512)) {
            serviceBound.set(true);
        }
    }

    /**
     * Does nothing when the activity is gone or finishing. On API 25 it uses ToastCompat with a
     * bad-token listener instead of a plain Toast. Exceptions are only logged.
     */
    public final void showToast(String toastMessage) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // On API 25 the custom toast wrapper is used
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat toast = ToastCompat.makeText(appContext, toastMessage, Toast.LENGTH_LONG);
                toast.setBadTokenListener(new ToastBadTokenListener(toastMessage));
                toast.show();
            } else {
                Toast.makeText(appContext, toastMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragement::"), "BVRUltimateTAG");
        }
    }

    /**
     * Sets state 19, one of the codes updateStatus treats as running, and shows "..." with the
     * button disabled until a status update enables it again. It then sends the StartListening
     * intent.
     */
    public final void startListening() {
        try {
            status.state = 19;
            mainbutton.setText("...");
            mainbutton.setPressed(true);
            statusText.setText("");
            mainbutton.setEnabled(false);
            prefs.getBoolean("chkBabySendImages", false);
            listeningIntent = new Intent(BVRApplication.context, MainService.class);
            listeningIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
            startServiceCompat(listeningIntent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * When the service is running, the intent is delivered with startForegroundService on Android
     * O and later, or startService before that. When it is not running, the passed intent is not
     * sent: a FakeBind action is started instead and the service is bound.
     */
    public final void startServiceCompat(Intent intent) {
        try {
            if (MainService.isServiceRunning) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    BVRApplication.context.startForegroundService(intent);
                } else {
                    BVRApplication.context.startService(intent);
                }
            } else {
                Intent s = new Intent(BVRApplication.context, MainService.class);
                s.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(s);
                bindMainService();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Only request code 2454 is handled. Its returned URI string is saved under QRCodeEmail and
     * shown in a toast.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 2454) {
                if (data != null) {
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String temp = uri.toString();
                            prefs.edit().putString("QRCodeEmail", temp).commit();
                            showToast(temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Renders a status update against the stored state. For example, if the stored state is 4 and
     * 2 arrives, retryCount goes up and the code stays 4, so the button shows "..." and is
     * disabled. Incoming 16 or 4 is always treated this way.
     */
    public final void updateStatus(DeviceInfo status) {
        final String message = (status == null) ? "" : status.recordingTime;
        int code = status.state;
        DeviceInfo current = this.status;
        int currentCode = current.state;
        if ((currentCode == 4 && (code == 2 || code == 8))
                || (code == 16)
                || (code == 4)) {
            retryCount++;
            // retryCount passing 10 clears the status text, resets the service and stops rendering
            // this update.
            if (retryCount > 10) {
                retryCount = 0;
                statusText.setText("");
                resetService();
                return;
            }
            // Keep showing the previous state
            code = currentCode;
        } else {
            current.state = code;
        }
        // For running codes 3 and 17, an empty recording time adds to the same counter, and
        // passing 8 resets the service. Only code 3 shows the recording time text.
        if (code == 3 || code == 17) {
            if (status.recordingTime.equals("") && ++retryCount > 8) {
                retryCount = 0;
                resetService();
                return;
            }
            if (code == 3) {
                statusText.setText(message);
            }
        } else {
            if (this.status.state == 9) {
                statusText.setText("");
            } else {
                statusText.setText("");
            }
        }
        // Idle codes. Code 16 reaches this branch only when the stored state was already 16,
        // because an incoming 16 is replaced by the stored state above. In parent config both
        // panels are hidden.
        if (code == 16 || code == 2 || code == 6 || code == 9) {
            if (appContext == null) {
                appContext = BVRApplication.context;
            }
            if (mainbutton.getText() != getResources().getString(2131951894 /*app_stoplistening*/)) {
                mainbutton.setText(appContext.getResources().getString(2131951894 /*app_stoplistening*/));
                mainbutton.setPressed(false);
            }
            if (isParentConfig) {
                if (babyPanel.getVisibility() != View.INVISIBLE) {
                    babyPanel.setVisibility(View.INVISIBLE);
                }
                if (parentPanel.getVisibility() != View.INVISIBLE) {
                    parentPanel.setVisibility(View.INVISIBLE);
                }
            }

            if (!mainbutton.isEnabled()) {
                mainbutton.setEnabled(true);
            }
        } else if (code == 3 || code == 17
                || code == 19 || code == 13
                || code == 7 || code == 18) {
            if (appContext == null) {
                appContext = BVRApplication.context;
            }
            mainbutton.setPressed(true);
            mainbutton.setText(appContext.getResources().getString(2131951895 /*app_startlistening*/));
            if (!mainbutton.isEnabled()) {
                mainbutton.setEnabled(true);
            }
            if (isParentConfig) {
                if (isParentMode == false) {
                    if (babyPanel.getVisibility() != View.INVISIBLE) {
                        babyPanel.setVisibility(View.INVISIBLE);
                    }
                    if (parentPanel.getVisibility() != View.VISIBLE) {
                        parentPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (babyPanel.getVisibility() != View.VISIBLE) {
                        babyPanel.setVisibility(View.VISIBLE);
                    }
                    if (parentPanel.getVisibility() != View.INVISIBLE) {
                        parentPanel.setVisibility(View.INVISIBLE);
                    }
                }
            }
            boolean isfilled = true;
            try {
                if (service != null) {
                    ArrayList cameras = service.cameras;
                    if (cameras.size() >= 1) {
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < cameras.size(); i++) {
                            list.add(cameras.get(i));
                        }
                        // Example: cameraList holds [A, B] and the service reports [A, B, C]. C is
                        // missing, so the spinner gets a new adapter over [A, B, C]. If the
                        // service later reports only [A], every name is already present and
                        // nothing changes.
                        for (int i = 0; i < list.size(); i++) {
                            if (!cameraList.contains(list.get(i))) {
                                isfilled = false;
                            }
                        }
                        if (isfilled == false) {
                            cameraList = list;
                            String selectedCameraName = (String) list.get(0);
                            ArrayAdapter adapter = new ArrayAdapter<>(appContext, android.R.layout.simple_spinner_dropdown_item, list);

                            cameraSpinner.setAdapter(adapter);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        } else if (code == 4 || code == 8) {
            mainbutton.setText("...");
            mainbutton.setPressed(true);
            if (mainbutton.isEnabled()) {
                mainbutton.setEnabled(false);
            }
        }
    }

    /**
     * Returns without showing anything when the fragment is not attached to an activity. The HTML
     * message is set straight on the builder's params before the OK listener is attached.
     */
    public final void showPrivacyWarning() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, 2132018882).setTitle("Baby Monitor");
            @SuppressWarnings("deprecation")
            Spanned msg = Html.fromHtml("<b>Premium content:(1 week trial)<br/>We secure U / Home Security / Baby Monitor</b><br/>Streaming is HTTPS/SSL secured,<br/> all of the communication data is encoded and hidden. this function intends to help you keep your self secured, make sure to keep other people privacy. if you do not agree to those terms, please do not use this feature");
            builder.params.message = msg;
            builder.setPositiveButton("OK", new PrivacyDialogOkListener(this));
            builder.show();
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("showWarningDialog(): "), "BVRUltimateTAG");
        }
    }

    public final void releaseViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because it does not support removeAllViews. Children are released
        // before their parent is emptied.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                releaseViews(vg.getChildAt(i));
            }
            vg.removeAllViews();
        }

        // These fields are cleared on every recursive call, so after onDestroyView any method that
        // touches them needs a new view.
        mainbutton = null;
        recordbutton = null;
        switch_camera = null;
        stopbutton = null;
        snapshotbutton = null;
        statusText = null;
    }

    /**
     * Stops listening only when the service is running and bound. It then disconnects, which sets
     * the state to 2, and re-renders. With a stored and incoming state of 2, updateStatus takes
     * the idle branch.
     */
    public final void resetService() {
        if (MainService.isServiceRunning && serviceBound.get()) {
            service.stopListening();
        }
        disconnectService();
        updateStatus(status);
    }
}
