/*
 * Runs a baby-monitor screen that starts, binds to and stops MainService, sends button presses to
 * the bound service as text commands, and shows the service state in its buttons, labels and peer
 * spinner. A press on the big button goes through a permission check, picks a service intent
 * action from the two switches and stored preferences, and hands it to StartIntent; when the
 * service is not running, StartIntent starts it with a bind action and binds instead.
 * mainServiceState holds the last accepted service state in its lockChannel field, and the big
 * button, UpdateGUI and the stop path all read it. mShouldUnbind records whether a binding is
 * held, so that binding and unbinding each happen once and commands are sent only while bound.
 * onCreate must run before the view and start callbacks, because it creates mSharedPreferences,
 * mainServiceState and mShouldUnbind, which every later step uses.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import unnamed.BabyMonitorPrefs;
import androidx.media3.extractor.text.cea.CeaDecoder$$ExternalSyntheticLambda0;
import unnamed.QrCreateClickListener;
import unnamed.QrScanSuccessListener;
import androidx.preference.PreferenceManager;
import unnamed.FileLock;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import unnamed.PermissionSets;

import livekit.org.webrtc.SurfaceViewRenderer;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Implements the EasyPermissions callbacks so that permission results can rerun the annotated
 * start and scan methods, or send the user to the app settings screen.
 */
public class BabyMonitorFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    public FragmentActivity act;
    public SwitchMaterial swParent;
    public SwitchMaterial swParent2;

    /**
     * Created with the fragment. The only use of this field here is cancelling updateTask posts
     * when unbinding; ToastMeVeryShort makes its own local handlers.
     */
    public final Handler handler = new Handler();
    public Button btnCamera;
    public ImageButton btnRecordTarget;
    public ImageButton btnFlipTarget;
    public ImageButton btnQRCode = null;
    public ImageButton btnQRCreate = null;
    public TextView txtlabel = null;
    public TextView txtlabel2 = null;
    public LinearLayout linear = null;
    public LinearLayout linear2 = null;
    /**
     * Elapsed-realtime time of the last big-button press that was accepted. Presses that come less
     * than 2000 ms after it are ignored.
     */
    public long mLastClickTime = 0;
    public ImageView img = null;
    public ImageView imgrecordingicon = null;
    public ImageView imgeaudioicon = null;

    public ImageButton btnSwitch;
    public ImageButton btnCameraSnapshot;
    public ImageButton btnFlashLight;
    public ImageButton btnMotion;
    public ImageButton btnRecordingBaby;
    public TextView txtCamera =null;

    public View rootView = null;

    /**
     * Dereferenced in the button handlers only after MainService.IS_ACTIVITY_RUNNING and
     * mShouldUnbind are both true, and in UpdateGUI only when it is non-null.
     */
    public MainService mBoundService;

    /**
     * Shared by two checks in UpdateGUI: reported states that are not accepted, and recording
     * states that have an empty filename. It is reset to 0 only when one of those checks trips and
     * stops the service, so failures add up even when they are not consecutive.
     */
    public int notConnectingCounter = 0;

    public  Spinner spinner = null;
    /**
     * Stream IDs that the spinner currently shows. It is replaced only when a fresh peer list
     * holds an ID that it does not contain.
     */
    public  ArrayList localList = new ArrayList();
    /**
     * Local toggle for btnRecordingBaby. It chooses whether the next press sends BabyRecord or
     * BabyStopRecording.
     */
    public boolean IsRecording = false;
    /**
     * 0 means the linear row is showing and 1 means linear2 is showing. The two switch buttons set
     * it, and UpdateGUI reads it to restore the same row after a refresh.
     */
    public int linearPageNumber =0;
    /**
     * Reloaded from "chkConfig" on every start. When true, stop states hide both button rows.
     */
    public boolean IsViewer =true;
    /**
     * Local toggle for btnMotion: false sends BabyMotionStart next, true sends BabyPreview.
     */
    public boolean IsMotionRemoteBaby = false;

    public SurfaceViewRenderer localVideoView;
    public SurfaceViewRenderer remoteVideoView;

    public  Intent startIntent = null;
    public BabyMonitorPrefs utils;
    /**
     * Read from "chkWebRTCDirectStream" (default true). When true, the still image is hidden and
     * UpdateGUI skips the paging of the button rows.
     */
    public boolean IsStream = true;
    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // Acts only when at least one permission can no longer be requested.
        // TextUtils.isEmpty(null) is true, so each setter always receives the string resource.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context cx = getContext();
            new AppSettingsDialog.Builder(this).setRationale(TextUtils.isEmpty(null) ? cx.getString(R.string.rationale_ask_again) : null)
                    .setTitle(TextUtils.isEmpty(null) ? cx.getString(R.string.title_settings_dialog) : null)
                    .setPositiveButton(TextUtils.isEmpty(null) ? cx.getString(android.R.string.ok) : null)
                    .setNegativeButton(TextUtils.isEmpty(null) ? cx.getString(android.R.string.cancel) : null)
                    .setRequestCode(16061).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions call onPermissionsGranted or onPermissionsDenied, and rerun the
        // method whose @AfterPermissionGranted code matches requestCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Annotated with the same code 1990 that it passes when requesting, so once every permission
     * is granted EasyPermissions calls it again and it takes the start branch. On any exception
     * during the start it puts back the start label and hides the control buttons, so the user can
     * press again.
     */
    @AfterPermissionGranted(1990)
    final void CameraFragmentBigButtonStartWithPermission()
    {
        String[] perms =  PermissionSets.getWebRtcPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {

            try
            {
                // Turns baby monitoring on if it was off. commit writes the value synchronously,
                // before the service is started further down.
                if(!mSharedPreferences.getBoolean("chkWebRTCEnabled", false))
                {
                    mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", true).commit();
                    ToastMeVeryShort("Switching from recording to baby monitoring");
                }

                String QR = mSharedPreferences.getString("QRCode","");
                // The flip button appears when the first switch is off, or when the second switch
                // is on.
                if(swParent.isChecked()  == false || swParent2.isChecked() == true)
                {
                    btnFlipTarget.setVisibility(View.VISIBLE);
                }


                try
                {
                    // The flag is written after the dialog call, and showWhatsNewDialog catches
                    // its own errors, so the notice is marked as shown even if it failed to
                    // appear.
                    if(mSharedPreferences.getBoolean("IsBabyMonitorPrivacyAlert",false) == false) {
                        showWhatsNewDialog();
                        mSharedPreferences.edit().putBoolean("IsBabyMonitorPrivacyAlert", true).apply();
                    }
                }
                catch (Exception w){}


                // The state is marked PreviewService_Init before the service reports anything. The
                // big button treats that state as running, so a second press goes to the stop
                // path, and UpdateGUI treats it as active.
                mainServiceState.lockChannel = MainServiceTimeStampEnum$MainServiceState.PreviewService_Init;
                btnQRCreate.setVisibility(View.GONE);
                btnQRCode.setVisibility(View.GONE);
                txtlabel.setVisibility(View.GONE);
                txtlabel2.setVisibility(View.GONE);
                btnCamera.setText("...");
                btnCamera.setPressed(true);
                txtCamera.setText("");
                btnCamera.setEnabled(false);

                // IsViewer is read before the stream branch below can rewrite "chkConfig". A
                // rewritten value therefore only takes effect on the next start.
                IsViewer = mSharedPreferences.getBoolean("chkConfig", false);
                boolean sendImages = mSharedPreferences.getBoolean("chkBabySendImages", false);

                // Only one combination picks StartPreviewService: first switch off, IsStream
                // false, IsViewer false and "chkBabySendImages" true. Every other combination uses
                // StartListening.
                startIntent = new Intent(BVRApplication.context, MainService.class);
                if(swParent.isChecked())
                {
                    startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                }
                else
                {
                    btnRecordTarget.setVisibility(View.VISIBLE);
                    if(IsStream)
                    {
                        startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                        // In stream mode, "chkConfig" is stored as the opposite of the send-video
                        // switch. For example, the default send-video value of true stores false.
                        boolean sendVideo = mSharedPreferences.getBoolean("SwitchWebRTCSendVideo", true);
                        if (sendVideo == true) {
                            mSharedPreferences.edit().putBoolean("chkConfig", false).commit();
                        } else {
                            mSharedPreferences.edit().putBoolean("chkConfig", true).commit();

                        }
                    }
                    else {
                        if (IsViewer) {
                            //is viewer
                            startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");


                        } else {
                            if (sendImages) {
                                startIntent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
                            } else {
                                startIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                            }
                        }
                    }
                }


                // Builds the start intent but may not deliver it: see StartIntent.
                StartIntent(startIntent);


            }
            catch (Exception ex)
            {
                Log.e("BVRUltimateTAG", ex.toString());
                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
                btnCameraSnapshot.setVisibility(View.INVISIBLE);
                btnCamera.setEnabled(true);
                txtCamera.setText("");
                btnFlashLight.setVisibility(View.INVISIBLE);
                btnRecordingBaby.setVisibility(View.INVISIBLE);
                btnSwitch.setVisibility(View.INVISIBLE);
                return;
            }

        } else {
            String rationale = getString(R.string.camerafragment_rational_permissions);
            // On API 33 and higher the rationale is replaced by fixed text that names
            // notifications as well.
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)) {
                rationale = "Camera, audio & notifications permissions are needed for Android 13 or higher";
            }
            PermissionHelper helpers = PermissionHelper.newInstance(this);

            String rationaleText = rationale == null ? helpers.getContext().getString(R.string.rationale_ask) : rationale;
            String positiveButton = helpers.getContext().getString(android.R.string.ok);
            String negativeButton = helpers.getContext().getString(android.R.string.cancel);
            // Uses code 1990 so that granting the permissions reruns this method through its
            // annotation.
            PermissionRequest requests = new PermissionRequest.Builder(this, 1990, perms)
                    .setRationale(rationaleText).setPositiveButtonText(positiveButton).setNegativeButtonText(negativeButton).setTheme(R.style.Widget_App_Chip).build();
            EasyPermissions.requestPermissions(requests);
            return;
        }

    }

    /**
     * Shows the feature notice as a Material dialog built on act. The OK button only closes it,
     * and any failure while building or showing it is logged.
     */
    public void showWhatsNewDialog() {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(act, R.style.dialogExtraTheme3)
                    .setTitle("Baby Monitor")
                    .setMessage(Html.fromHtml("<b>Premium content:(1 week trial)<br/>We secure U / Home Security / Baby Monitor</b><br/>" +
                            "Streaming is https/SSL secured, all of the communication data is encoded and hidden." +
                            " this function intends to help you keep your self secured, make sure to keep other people privacy." +
                            " <b>Mobile data usage may apply</b>, if you do not agree to those terms, please do not use this feature"))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    ;

            Dialog dialog = builder.show();
        }
        catch (Exception h)
        {
            Log.e("BVRUltimateTAG", h.toString());
        }
    }

    /**
     * Annotated with 1997, the code used in the request branch, so granting the camera permission
     * reruns the scan. The options limit scanning to QR and Aztec codes with auto zoom.
     */
    @AfterPermissionGranted(1997)
    final void CameraFragmentReadQRCodeWithPermission() {
        String[] perms =  PermissionSets.getCameraPermissions(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Already have permission, do the thing
            GmsBarcodeScannerOptions options =
                 new GmsBarcodeScannerOptions.Builder()
                            .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
                            .enableAutoZoom()
                            .build();

            GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(getActivity());


            // The success listener receives the scanned Barcode. Cancelling changes
            // nothing.
            Task<Barcode> task = scanner.startScan()
                .addOnSuccessListener(new QrScanSuccessListener(this))
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                        }
                    })
                    .addOnFailureListener(new TaskFailureLogger(1));

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.camerafragment_rational_permissions),
                    1997, perms);
        }
    }

    /**
     * Called from onStop and from the stop path. It unbinds only while a binding is held, then
     * clears the flag so that a second call does not unbind again. In every case it resets the
     * state to NotConneted and puts the start label back on the big button.
     */
    public void AppUnBindIfRunnging()
    {
        if (mShouldUnbind.get()) {
            getActivity().getApplicationContext().unbindService(mServiceConnection);
            mShouldUnbind.set(false);
        } else {
            Log.e("BVRUltimateTAG", "DoUnBinding::mshouldunbind is null");
        }
        // A fresh NotConneted state means the next press on the big button takes the start branch.
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
        btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
        btnCamera.setPressed(false);
        btnCamera.setEnabled(true);
        txtCamera.setText("");

    }

    /**
     * Asks the service to stop only when it is running and bound, and in that case also shows the
     * QR controls again. Unbinding always follows. UpdateGUI then receives the NotConneted state
     * that AppUnBindIfRunnging just stored; it accepts it against itself and takes the stop-state
     * branch, which shows the start label.
     */
    public final void CameraFragmentBigButtonStop() {
        if (MainService.IS_ACTIVITY_RUNNING == true) {
            if (mShouldUnbind.get()) {
                if (btnRecordingBaby != null) {
                    btnRecordingBaby.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24);
                }
                btnQRCreate.setVisibility(View.VISIBLE);
                btnQRCode.setVisibility(View.VISIBLE);
                txtlabel.setVisibility(View.VISIBLE);
                txtlabel2.setVisibility(View.VISIBLE);
                mBoundService.StopServiceFromFragment();
            }
        }
        AppUnBindIfRunnging();
        UpdateGUI(mainServiceState);
    }

    /**
     * lockChannel holds a MainServiceTimeStampEnum$MainServiceState, and lockFilename holds the
     * recording filename. It starts as Init in onCreate and is replaced with NotConneted on
     * unbind, and in onStart when the service is not running.
     */
    public FileLock mainServiceState;

    public Runnable updateTask;

    /**
     * Merges a state report into mainServiceState and refreshes the UI. It decides whether to
     * accept the reported state, counts failures that can stop the service, sets the label and the
     * big button, pages the button rows, and refreshes the peer spinner.
     */
    public void UpdateGUI(FileLock timeState) {
        String filename = (timeState == null) ? "" : (String) timeState.lockFilename;
        MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) timeState.lockChannel;
        MainServiceTimeStampEnum$MainServiceState storedState = (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;

        // A report is rejected when it is Error or Recording_Init, or when it is NotConneted or
        // Listening_Init while the stored state is Recording_Init. A rejected report keeps the
        // stored state and adds to the counter. For example, with Recording_Init stored, ten
        // NotConneted reports keep showing Recording_Init, and the eleventh makes the counter 11,
        // which stops the service.
        if ((storedState == MainServiceTimeStampEnum$MainServiceState.Recording_Init && (state == MainServiceTimeStampEnum$MainServiceState.NotConneted || state == MainServiceTimeStampEnum$MainServiceState.Listening_Init))
                || state == MainServiceTimeStampEnum$MainServiceState.Error || state == MainServiceTimeStampEnum$MainServiceState.Recording_Init) {
            notConnectingCounter++;
            if (notConnectingCounter > 10) {
                notConnectingCounter = 0;
                txtCamera.setText("");
                CameraFragmentBigButtonStop();
                return;
            }
            state = storedState;

        } else {
            mainServiceState.lockChannel = state;
        }

        if (state == MainServiceTimeStampEnum$MainServiceState.Recording || state == MainServiceTimeStampEnum$MainServiceState.Recording_Pause) {
            // Recording without a filename adds to the same counter, and once it passes 8 the
            // service is stopped. This path resets the counter when it stops the service.
            if (filename.equals("") == true) {
                notConnectingCounter++;
                if (notConnectingCounter > 8) {
                    notConnectingCounter = 0;
                    CameraFragmentBigButtonStop();
                    return;
                }
            }

            // Only Recording writes the filename. Recording_Pause leaves the last text in the
            // label.
            if(state == MainServiceTimeStampEnum$MainServiceState.Recording) {
                txtCamera.setText(filename);
            }
        } else {
            // Both branches clear the label.
            if (storedState == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot)
                txtCamera.setText("");
            else
                txtCamera.setText("");
        }

        // Stop-like states put back the start label, enable the big button and, in viewer mode,
        // hide both control rows.
        if (state == MainServiceTimeStampEnum$MainServiceState.Error ||
                state == MainServiceTimeStampEnum$MainServiceState.NotConneted
                || state == MainServiceTimeStampEnum$MainServiceState.Stopped || state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
            // mContext is null after onDetach, so the application context is used instead.
            if (mContext == null) {
                mContext = BVRApplication.context;
            }
            if (btnCamera.getText() != getResources().getString(R.string.camera_fragment_record_start)) {

                btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
                btnCamera.setPressed(false);
            }
            if (IsViewer == true) {
                if (linear2.getVisibility() != View.INVISIBLE) linear2.setVisibility(View.INVISIBLE);
                if (linear.getVisibility() != View.INVISIBLE) linear.setVisibility(View.INVISIBLE);
            }
            if (btnCamera.isEnabled() == false)
                btnCamera.setEnabled(true);
        } else if (state == MainServiceTimeStampEnum$MainServiceState.Recording || state == MainServiceTimeStampEnum$MainServiceState.Recording_Pause
                || state == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init || state == MainServiceTimeStampEnum$MainServiceState.MotionDetection
                || state == MainServiceTimeStampEnum$MainServiceState.Listening || state == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection) {
            if (mContext == null) {
                mContext = BVRApplication.context;
            }
            // Active states show the stop label, so the next press stops the service.
            btnCamera.setPressed(true);
            btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_stop));
            if (btnCamera.isEnabled() == false)
                btnCamera.setEnabled(true);

            // Outside direct streaming, viewers see one of the two control rows. linearPageNumber
            // keeps the row that the switch buttons last chose.
            if(IsStream == false && IsViewer == true) {
                if (linearPageNumber == 0) {
                    if (linear2.getVisibility() != View.INVISIBLE) linear2.setVisibility(View.INVISIBLE);
                    if (linear.getVisibility() != View.VISIBLE) linear.setVisibility(View.VISIBLE);
                } else {
                    if (linear2.getVisibility() != View.VISIBLE) linear2.setVisibility(View.VISIBLE);
                    if (linear.getVisibility() != View.INVISIBLE) linear.setVisibility(View.INVISIBLE);
                }
            }
        } else if (state == MainServiceTimeStampEnum$MainServiceState.Recording_Init ||
                state == MainServiceTimeStampEnum$MainServiceState.Listening_Init) {
            // Init states show "..." and disable the big button until a later report moves it to
            // the stop or start label.
            btnCamera.setText("...");
            btnCamera.setPressed(true);
            if (btnCamera.isEnabled() == true) {
                btnCamera.setEnabled(false);
            }
        }

        // Collects the mStreamID of each peer and rebuilds the adapter only if some ID is missing
        // from localList. For example, with localList [A, B], peers [A] change nothing, while
        // peers [A, C] replace the list and the adapter. Removing peers alone never refreshes the
        // spinner, and an empty peer list leaves it unchanged.
        try {
            if (mBoundService != null) {
                ArrayList list = new ArrayList();
                ArrayList customDeviceList = mBoundService.custom_peers;
                if (customDeviceList.size() >= 1) {
                    for (int vari = 0; vari< customDeviceList.size(); vari++) {
                        MainService.CustomDevice customPeer = (MainService.CustomDevice) customDeviceList.get(vari);
                        list.add(customPeer.mStreamID);
                    }
                    boolean IsContainedWithin = true;
                    for (int vari = 0; vari< list.size(); vari++) {
                        if (localList.contains((String) list.get(vari)) != true)
                            IsContainedWithin = false;
                    }
                    if (IsContainedWithin != true)
                        localList = list;

                    if (IsContainedWithin == false) {
                        String selffilter = (String) list.get(0);
                        ArrayAdapter<String> adapter =
                                new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, list);
                        spinner.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception t) {
            Log.e("BVRUltimateTAG", t.toString());
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 2454, the returned URI string is stored as "QRCode" and shown in a toast.
        // Missing data returns early, and other request codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 2454:
                    if (data == null || data.getData() == null) return;
                    Uri uri = data.getData();
                    if (uri != null) {
                        String lastBackupPath = uri.toString();
                        mSharedPreferences.edit().putString("QRCode", lastBackupPath).commit();
                        ToastMe(lastBackupPath);

                    }
                    break;
            }
        } catch (Exception tt) {
            Log.e("BVRUltimateTAG", tt.toString());
        }
    }


    /**
     * The default preferences, created in onCreate. Almost every method depends on it.
     */
    public SharedPreferences mSharedPreferences;

    /**
     * Set in onAttach and cleared in onDetach. Callers fall back to getContext() or
     * BVRApplication.context when it is null.
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    /**
     * Creates the three objects that later callbacks rely on. The initial Init state is one that
     * the big button treats as stopped, so the first press starts the service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mContext == null) {
            mContext = getContext();
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
        mShouldUnbind = new AtomicBoolean(false);

        boolean legacy = mSharedPreferences.getBoolean("IsLegacy",false);

    }




    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A process-wide AppCompat setting that lets vector drawables inside resource containers
        // load on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        rootView = inflater.inflate(R.layout.baby_monitor_fragment, container, false);

        if (mContext == null) {
            mContext = BVRApplication.context;
        }

        return rootView;
    }


    /**
     * Finds the views and wires their listeners. Most control buttons send a text command only
     * when the service is running and bound; otherwise the press is ignored.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnCamera = (Button) view.findViewById(R.id.btnCamera);

        btnRecordTarget = (ImageButton) view.findViewById(R.id.btnRecordTarget);
        btnFlipTarget = (ImageButton) view.findViewById(R.id.btnFlipTarget);

        swParent = (SwitchMaterial) rootView.findViewById(R.id.swParent);
        spinner = (Spinner) view.findViewById(R.id.spinnerwifi);

        swParent.setText("WIFI");
        swParent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // Without the "Is_ExSUB" flag, a press turns the switch straight back off. With
                // it, the checked state is stored under "IsFCMBabyWifiOrCloud".
                boolean paidversionenabled = mSharedPreferences.getBoolean("Is_ExSUB", false);
                if(paidversionenabled == false)
                {
                    ToastMeVeryShort("uses google servers, need subscription");
                    swParent.setChecked(false);
                }
                else {
                    mSharedPreferences.edit().putBoolean("IsFCMBabyWifiOrCloud", swParent.isChecked()).commit();
                    swParent.setText("Wi-fi");
                }

            }

        });

        swParent2 = (SwitchMaterial) rootView.findViewById(R.id.swParent2);
        // Restored from "IsFCMBabyParent". Each click writes the new value back.
        swParent2.setChecked(mSharedPreferences.getBoolean("IsFCMBabyParent", false));
        if (swParent2.isChecked()) {
            swParent2.setText("Parent");
        } else {
            swParent2.setText("Baby");
        }
        swParent2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                mSharedPreferences.edit().putBoolean("IsFCMBabyParent", swParent2.isChecked()).commit();
                if (swParent2.isChecked()) {
                    swParent2.setText("Parent");
                } else {
                    swParent2.setText("Baby" + '\n' + "camera");
                }


            }

        });
        linear = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        linear2 = (LinearLayout) view.findViewById(R.id.buttonsLayout2);

        btnFlashLight = view.findViewById(R.id.btnFlashlight);
        btnMotion = view.findViewById(R.id.btnMotion);

        btnSwitch = view.findViewById(R.id.btnswitchbuttons);

        // The two switch buttons page between the control rows and record the page, so that
        // UpdateGUI keeps the same row visible.
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear.setVisibility(View.INVISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linearPageNumber = 1;
            }
        });

        ImageButton btnSwitch2 = view.findViewById(R.id.btnswitchbuttons2);
        btnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear2.setVisibility(View.INVISIBLE);
                linear.setVisibility(View.VISIBLE);
                linearPageNumber = 0;
            }
        });

        // The icon is also reset to the record icon by CameraFragmentBigButtonStop.
        btnRecordingBaby = view.findViewById(R.id.btnpause);
        btnRecordingBaby.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (MainService.IS_ACTIVITY_RUNNING == true && mShouldUnbind.get()) {
                        if (false == IsRecording) {
                            IsRecording = true;
                            mBoundService.SendTextCommand("BabyRecord");
                            btnRecordingBaby.setImageResource(R.drawable.ic_baseline_stop_circle_24);

                        } else {
                            IsRecording = false;
                            mBoundService.SendTextCommand("BabyStopRecording");
                            btnRecordingBaby.setImageResource(R.drawable.ic_baseline_fiber_manual_record_24);

                        }
                    } else {
                        Log.e("BVRUltimateTAG", "mBoundService == null");
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
        });


        txtCamera = view.findViewById(R.id.txtCamera);

        // Created here only if it is still null. onStart reads it, which is safe because
        // onViewCreated runs before onStart.
        if (utils == null) {
            utils = new BabyMonitorPrefs(mContext);
        }

        btnCameraSnapshot = view.findViewById(R.id.btnCameraSnapshot);
        btnCameraSnapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainService.IS_ACTIVITY_RUNNING == true){
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabyCaptureImage");
                    }
                }
            }
        });



        btnFlashLight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabyFlipFlash");
                    }
                }
            }
        });


        btnMotion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(MainService.IS_ACTIVITY_RUNNING == true && mShouldUnbind.get()) {
                    if (false == IsMotionRemoteBaby) {
                        IsMotionRemoteBaby = true;
                        mBoundService.SendTextCommand("BabyMotionStart");
                        btnMotion.setImageResource(R.drawable.ic_baseline_stop_circle_24);

                    } else {
                        IsMotionRemoteBaby = false;
                        mBoundService.SendTextCommand("BabyPreview");
                        btnMotion.setImageResource(R.drawable.ic_directions_run_black_24dp);

                    }
                }else {
                    Log.e("BVRUltimateTAG", "mBoundService == null");
                }
            }
        });



        ImageButton btnzoomin = view.findViewById(R.id.btnzoomin);
        btnzoomin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabyZoomIn");
                    }
                }
            }
        });

        ImageButton btnzoomout = view.findViewById(R.id.btnzoomout);
        btnzoomout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabyZoomOut");
                    }

                }
            }
        });


        // Camera switching
        ImageButton btnSwitchCameras = view.findViewById(R.id.btnswitchcamrea);
        btnSwitchCameras.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabySwitchCamera");
                    }
                }
            }
        });

        // The icon and toast follow the service flag as it is before the flip, so they describe
        // the new state. For example, a false flag shows the stop icon and "Recording target",
        // then FlipRecordingWebRTCTarget turns recording on.
        btnRecordTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        boolean x  = mBoundService.IsRecordingWebRTCTarget;
                        if(!x) {
                            btnRecordTarget.setImageResource(R.drawable.button_bg_round_smaller_stop);
                            ToastMeVeryShort("Recording target");
                        }
                        else {
                            btnRecordTarget.setImageResource(R.drawable.button_bg_round_smaller_webrtc);
                            ToastMeVeryShort("Finished target recording");
                        }
                        mBoundService.FlipRecordingWebRTCTarget();

                    }
                }
            }
        });

        // Sends the same camera-switch command as btnSwitchCameras.
        btnFlipTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainService.IS_ACTIVITY_RUNNING == true) {
                    if (mShouldUnbind.get()) {
                        mBoundService.SendTextCommand("BabySwitchCamera");
                    }
                }
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Debounces the button to one accepted press per 2000 ms. For example, after a
                // press at 10000 ms, a press at 11500 ms is ignored (1500 < 2000) and a press at
                // 12000 ms is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 2000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    MainServiceTimeStampEnum$MainServiceState state = (MainServiceTimeStampEnum$MainServiceState) mainServiceState.lockChannel;
                    // Init and the stop-like states start the service. Any other stored state
                    // stops it and hides the two target buttons.
                    if (state == MainServiceTimeStampEnum$MainServiceState.Error ||
                            state == MainServiceTimeStampEnum$MainServiceState.Stopped
                            || state == MainServiceTimeStampEnum$MainServiceState.NotConneted || state == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot
                    || state == MainServiceTimeStampEnum$MainServiceState.Init) {
                        CameraFragmentBigButtonStartWithPermission();
                    } else {
                        txtCamera.setText("");
                        btnRecordTarget.setVisibility(View.INVISIBLE);
                        btnFlipTarget.setVisibility(View.INVISIBLE);
                        CameraFragmentBigButtonStop();
                    }
                }
            }
        });

        img = view.findViewById(R.id.img);
        imgrecordingicon = view.findViewById(R.id.imgredrecordingicon);
        ImageView motionIcon = view.findViewById(R.id.imgmotionicon);
        imgeaudioicon = view.findViewById(R.id.imgaudioicon);

        boolean IsViewer = mSharedPreferences.getBoolean("chkConfig", false);
        // Direct streaming shows the two video renderers. Otherwise the still image is shown and
        // both renderers are hidden.
        IsStream = mSharedPreferences.getBoolean("chkWebRTCDirectStream",true);

        localVideoView = (SurfaceViewRenderer) view.findViewById(R.id.local_gl_surface_view);
        remoteVideoView = (SurfaceViewRenderer) view.findViewById(R.id.remote_gl_surface_view);

        if(IsStream) {
            img.setVisibility(View.INVISIBLE);
        }
        else {
            img.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.INVISIBLE);
            remoteVideoView.setVisibility(View.INVISIBLE);
        }

        btnQRCode = view.findViewById(R.id.btnReloadQR);
        btnQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraFragmentReadQRCodeWithPermission();
            }
        });

        btnQRCreate = view.findViewById(R.id.btnCreateQR);
        txtlabel = view.findViewById(R.id.txtlabel);
        txtlabel2 = view.findViewById(R.id.txtlabel2);

        btnQRCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qr is handed to QrCreateClickListener before its fields are set. The fields are
                // filled before dialog.show(), so they are in place by the time the create button
                // can be pressed.
                final FileLock Qr = new FileLock( 11,false);
                final Activity activity = getActivity();


                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled, so it closes only through the okay button.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_custom_qr);


                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));

                TextView folderPathText = dialog.findViewById(R.id.txt_file_path);


                String absolutePath = "Create QR code";

                folderPathText.setText(absolutePath);



                MaterialButton createButton = dialog.findViewById(R.id.btn_create);
                createButton.setOnClickListener(new QrCreateClickListener(Qr));

                MaterialButton okButton = dialog.findViewById(R.id.btn_okay);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        dialog.dismiss();
                    }
                });

                // The object's two fields carry the preferences and the image view, so that the
                // listener can reach both through Qr.
                Qr.lockFilename = PreferenceManager.getDefaultSharedPreferences(activity);

                Qr.lockChannel = (ImageView) dialog.findViewById(R.id.imgqr);
                String ActualQR = ((SharedPreferences) Qr.lockFilename).getString("QRCode","");

                // A stored QR value is drawn as a 400 x 400 QR bitmap. If encoding fails, the
                // error is logged and the dialog opens without an image.
                if(ActualQR.equals("") != true) {
                    try {
                        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(ActualQR, BarcodeFormat.QR_CODE,400,400);

                        ((ImageView) Qr.lockChannel).setImageBitmap(bitmap);
                    } catch (Exception zxre) {
                        Log.e("BVRUltimateTAG", zxre.toString());
                    }
                }
                dialog.show();





            }
        });




        BottomNavigationView bottomNavigationView =  view.findViewById(R.id.bottom_nav);

        // Item selections are handled by a listener built from this fragment with selector 8.
        bottomNavigationView.setOnItemSelectedListener(new CeaDecoder$$ExternalSyntheticLambda0(this, 8));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Detaches drawable callbacks and empties the view tree before the layout is dropped.
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Later calls fall back to getContext() or the application context.
        mContext = null;

    }

    /**
     * Reloads the stream preference and warns when baby monitoring is off. It binds to a service
     * that is already running; otherwise it resets the state and the big button to stopped. Either
     * way it finishes with a GUI refresh.
     */
    public void onStart() {
        super.onStart();
        final boolean effectsParam = utils.GetPrefBooleanKey("chkFlashOnRecordingFragment");
        final boolean camerabutton = utils.GetPrefBooleanKey("chkallowsnapshot");
        final boolean IsViewer = mSharedPreferences.getBoolean("chkConfig", false);
        this.IsStream = mSharedPreferences.getBoolean("chkWebRTCDirectStream",true);

        if(!mSharedPreferences.getBoolean("chkWebRTCEnabled", false))
        {
            ToastMeVeryShort("Baby monitor not enabled");
        }


        if (MainService.IS_ACTIVITY_RUNNING) {
            //Activity already launched!

            DoBindning();

        } else {
            mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (mContext == null) {
                mContext = getContext();
            }
            btnCamera.setText(mContext.getResources().getString(R.string.camera_fragment_record_start));
            btnCamera.setPressed(false);
            btnCamera.setEnabled(true);
            txtCamera.setText("");


        }

        UpdateGUI(mainServiceState);
    }

    /**
     * Delivers the intent only when the service is already running, using startForegroundService
     * on API 26 and higher and startService below that. When the service is not running, it starts
     * the service with the FakeBind action, binds, and returns without sending the given intent.
     * Errors are logged.
     */
    public void StartIntent(Intent intent)
    {
        try {

            if (MainService.IS_ACTIVITY_RUNNING == false) {
                Intent startIntentsdf = new Intent(BVRApplication.context, MainService.class);
                startIntentsdf.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(startIntentsdf);
                DoBindning();
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BVRApplication.context.startForegroundService(intent);
            } else {
                BVRApplication.context.startService(intent);
            }

        }
        catch (Exception ex)
        {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }


    /**
     * The same instance is passed to both bindService and unbindService, so the unbind call
     * matches the binding.
     */
    public final BabyMonitorFragmentConnection mServiceConnection = new BabyMonitorFragmentConnection(this, 1);

    @Override
    public void onStop() {

        super.onStop();
        // Releases the binding whenever the fragment stops, and resets the stored state to
        // NotConneted.
        AppUnBindIfRunnging();

    }

    /**
     * True from a successful bind until the next unbind. It gates every command button.
     */
    public AtomicBoolean mShouldUnbind;

    public void DoBindning()
    {
        try {
            Intent startIntentsdf = new Intent(BVRApplication.context, MainService.class);
            startIntentsdf.setAction("com.selvitro.BVRUltimate.action.StartAndBind");

            // compareAndSet claims the flag before binding, so a second call while bound does
            // nothing. If bindService returns false, the flag is cleared so that a later call can
            // try again.
            if (mShouldUnbind.compareAndSet(false, true)) {
                boolean result = BVRApplication.context.bindService(startIntentsdf, mServiceConnection, 512);
                if(result)
                {
                    mShouldUnbind.set(true);
                }
                else
                {
                    mShouldUnbind.set(false);
                    return;
                }
            }

        }
        catch (Exception ex)
        {
            Log.e("BVRUltimateTAG", ex.toString());
        }

    }

    /**
     * Clears the background drawable callbacks of the whole tree and removes the children of every
     * ViewGroup. AdapterView is skipped because its removeAllViews throws. The button fields are
     * cleared on every recursive call.
     */
    public void unbindDrawables(View view) {

        if (view.getBackground() != null)
            view.getBackground().setCallback(null);

        if ((view instanceof ViewGroup) && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

        btnCamera = null;
        btnRecordingBaby = null;
        btnSwitch = null;
        btnCameraSnapshot = null;
        btnFlashLight = null;



        txtCamera = null;
    }

    /**
     * Does nothing when the activity is gone or finishing. Only on API level 25 does it use
     * ToastCompat, which accepts a bad-token listener; other levels use a plain Toast. Errors are
     * logged.
     */
    public void ToastMe(String s) {
        try
        {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if(Build.VERSION.SDK_INT == 25)
            {
                ToastCompat toast = ToastCompat.makeText(mContext, s, Toast.LENGTH_LONG);
                toast.setBadTokenListener(new MainActivity$$ExternalSyntheticLambda1(s, 2));
                toast.show();
            }
            else
            {
                Toast.makeText(mContext,s, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception h)
        {
            Log.e("BVRUltimateTAG","CameraFragement::" + h.toString());
        }
    }

    /**
     * Shows a short toast and cancels it after 1000 ms, which cuts it off before LENGTH_SHORT
     * would end. The same API level 25 switch as ToastMe applies.
     */
    public void ToastMeVeryShort(String s) {
        try
        {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try
            {
                if(Build.VERSION.SDK_INT == 25) {
                    final ToastCompat toast = ToastCompat.makeText(mContext, s, Toast.LENGTH_SHORT);
                    toast.setBadTokenListener(new MainActivity$$ExternalSyntheticLambda1(s, 3));
                    toast.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 1000);
                }
                else
                {
                    final Toast toast =Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
                    toast.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 1000);


                }


            }
            catch (Exception fds)
            {
                Log.e("BVRUltimateTAG",fds.toString());
            }


        }
        catch (Exception h)
        {
            Log.e("BVRUltimateTAG","CameraMotionFragment::" + h.toString());
        }
    }

}
