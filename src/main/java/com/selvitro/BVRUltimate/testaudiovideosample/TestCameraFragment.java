/*
 * Hosts the camera preview screen: a GL camera view, a horizontal strip of filter items, a
 * seekbar, and record and capture buttons, all tied to the bound MainService. onAttach stores the
 * context, onCreateView wires the views and seekbar, and onViewCreated fills the item list
 * according to the AllowExtended preference. onResume binds to MainService, either at once or
 * after a permission check that first starts the service. onServiceConnected hands the preview
 * view and record button to the service. onPause reads the service state, sends a restart or stop
 * action, and unbinds. mShouldUnbind records whether a binding is outstanding, so binds and
 * unbinds stay paired across resume and pause.
 */
package com.selvitro.BVRUltimate.testaudiovideosample;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import unnamed.Recorder$3;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import unnamed.Preference$1;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import unnamed.FileLock;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.MainService.MyBinder;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.videoeditor.filter.GlFilter;
import unnamed.RecordingSwitchCallback;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.EasyPermissions;
import unnamed.Utils;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class TestCameraFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "CameraFragment";
    public View rootView = null;

    public int nSelectedPropType = 0;
    /**
     * itemDual and itemDualDisableExtended exist when extended is allowed; itemDualExtended exists
     * when it is not, and ExtendedDialogListener removes it from the list once the user allows
     * extended.
     */
    public videoeditor_opengl_item itemDual = null;
    public videoeditor_opengl_item itemDualExtended = null;
    public videoeditor_opengl_item itemDualDisableExtended = null;


    /**
     * Replaced by FilterItemClickListener for filter numbers 15 to 18.
     */
    public GlFilter selectedfilter = null;
    /**
     * Loaded from the AllowExtended preference in onViewCreated and flipped by
     * ExtendedDialogListener.
     */
    public boolean allowExtended = false;

    /**
     * Set in onAttach; onCreateView and the permission flow depend on it being non-null.
     */
    public Context mContext = null;
    /**
     * 0 makes the seekbar pick a crop mode; any other value makes the seekbar progress a parameter
     * for that filter.
     */
    public int selectedFilterType = 0;
    public SeekBar mSeekbar = null;
    public int selectedPos = 0;

    /**
     * Starts at Init and is replaced with a Stopped state when onPause unbinds.
     */
    public FileLock mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Init);
    /**
     * Assigned in onCreateView; the permission method reloads it if it is still null.
     */
    public SharedPreferences mSharedPreferences;

    public TestCameraFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs mContext from onAttach, which the fragment lifecycle calls before onCreateView.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        rootView = inflater.inflate(R.layout.test_fragment_main, container, false);
        mCameraView = rootView.findViewById(R.id.cameraView);
        recyclerView = rootView.findViewById(R.id.recycle_item_list);

        mSeekbar = (SeekBar) rootView.findViewById(R.id.seekBarEditor);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int pos = progress;

                // Sends raw progress as text. For example, type 7 with progress 40 calls
                // setFilter(7, "40").
                if (selectedFilterType != 0)
                    mCameraView.setFilter(selectedFilterType, String.valueOf(progress));
                else {
                    // Crop mode maps progress 1 to 6 onto ratio strings, and 0 or anything above 6
                    // stays "0". For example, progress 3 gives "1:1:Crop" and progress 6 gives
                    // "Bar".
                    String strCropSelection = "0";
                    if (pos == 1)
                        strCropSelection = "9:16:Crop";
                    else if (pos == 2)
                        strCropSelection = "3:4:Crop";
                    else if (pos == 3)
                        strCropSelection = "1:1:Crop";
                    else if (pos == 4)
                        strCropSelection = "4:3:Crop";
                    else if (pos == 5)
                        strCropSelection = "16:9:Crop";
                    else if (pos == 6)
                        strCropSelection = "Bar";

                    mCameraView.setFilter(0, String.valueOf(strCropSelection));
                }

            }
        });
        TextView txtseekbar = (TextView) rootView.findViewById(R.id.txtseekbar);


        mScaleModeView = (TextView) rootView.findViewById(R.id.scalemode_textview);
        // Mode 0, or any mode outside 0 to 3, leaves the label empty.
        int mode = mCameraView.getScaleMode();
        String scaleModeStr = "";
        switch (mode) {
            case 0:
                scaleModeStr = "";
                break;
            case 1:
                scaleModeStr = "keep aspect(viewport)";
                break;
            case 2:
                scaleModeStr = "keep aspect(matrix)";
                break;
            case 3:
                scaleModeStr = "keep aspect(crop center)";
                break;
        }
        mScaleModeView.setText(scaleModeStr);

        // The record and capture buttons share one click listener.
        mRecordButton = rootView.findViewById(R.id.record_button);
        mRecordButton.setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.btnCaptureCamera).setOnClickListener(mOnClickListener);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Item changes do not resize the strip, so the RecyclerView can skip relayout of itself
        // when items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The same list goes to the adapter and to the Recorder$3 click listener, which later
        // passes it to ExtendedDialogListener for adding and removing items.
        ArrayList<videoeditor_opengl_item> moviesList = new ArrayList<>();
        videoeditor_arrayadapter adapter = new videoeditor_arrayadapter(moviesList);
        // Must be read before the branch at the end of this method, which decides between the
        // extended items and the Allow Extended item.
        allowExtended = mSharedPreferences.getBoolean("AllowExtended", false);
        adapter.onClickListener = new Recorder$3(this, moviesList, adapter, false, 21);

        recyclerView.setAdapter(adapter);

        // Five base items always come first, so the strip holds 7 items with extended allowed (5 +
        // 2) and 6 without (5 + 1).
        videoeditor_opengl_item moviestr44 = new videoeditor_opengl_item("Clear", 0);
        videoeditor_opengl_item moviestr2 = new videoeditor_opengl_item("Black&\nWhite", 3);
        videoeditor_opengl_item moviestr3 = new videoeditor_opengl_item("Poster", 25);
        videoeditor_opengl_item moviestr8 = new videoeditor_opengl_item("Gamma", 18);
        videoeditor_opengl_item moviestr9 = new videoeditor_opengl_item("HDR", 16);


        moviesList.add(moviestr44);
        moviesList.add(moviestr2);
        moviesList.add(moviestr3);
        moviesList.add(moviestr8);
        moviesList.add(moviestr9);


        if (allowExtended) {
            itemDual = new videoeditor_opengl_item("Dual", 4);
            itemDualDisableExtended = new videoeditor_opengl_item("Disable\nExtended", 26);
            moviesList.add(itemDual);
            moviesList.add(itemDualDisableExtended);


        } else {
            // Kept in a field so ExtendedDialogListener can find and remove it after the user
            // allows extended.
            itemDualExtended = new videoeditor_opengl_item("Allow\nExtended", 26);
            moviesList.add(itemDualExtended);
        }

    }


    @Override
    public void onPause() {
        try {
            // The default state matches none of the branches below. If the flag is set but no
            // service is attached, no action is sent, yet the unbind still runs.
            FileLock mState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (mShouldUnbind.get() && mBoundService != null)
                mState = this.mBoundService.getTimestamp();

            if (mShouldUnbind.get()) {
                // A running recording is restarted through the service, so it keeps going once
                // this screen is paused.
                if (mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                    Intent i = new Intent(BVRApplication.context, MainService.class);
                    i.setAction("com.selvitro.BVRUltimate.action.startRecordCodec_2_Restart");
                    // From API 26 a background app must start services with
                    // startForegroundService; older releases use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        BVRApplication.context.startForegroundService(i);
                    else
                        BVRApplication.context.startService(i);
                } else if (mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init ||
                        mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Init ||
                        mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Init ||
                        mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Stopping ||
                        mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping ||
                        mState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping) {
                    Intent i = new Intent(BVRApplication.context, MainService.class);
                    i.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        BVRApplication.context.startForegroundService(i);
                    else
                        BVRApplication.context.startService(i);
                }

                try {

                    // unbindService throws IllegalArgumentException if the connection is not
                    // bound, so the call is guarded and its failure only logged.
                    if (mShouldUnbind.get())
                        BVRApplication.context.unbindService(mServiceConnection);
                } catch (Exception re) {
                    Log.e(TAG, "Error unbinding:: " + re.toString());
                }
                // Clearing the flag lets the next onResume bind again.
                mShouldUnbind.set(false);
                mainServiceState = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.Stopped);

            }

        } catch (Throwable e) {
            Log.e(TAG, "Error unbinding:: " + e.toString());
        }

        super.onPause();

        // Pairs with the keep-screen-on flag added in onResume, so the screen may sleep while the
        // preview is away.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        {
            // Binds only when no binding is outstanding, so repeated resumes never bind twice.
            if (!mShouldUnbind.get()) {
                // If MainService reports its activity as running, the fragment binds directly;
                // otherwise it goes through the permission check, which starts the service before
                // binding.
                if (MainService.IS_ACTIVITY_RUNNING) {
                    DoBindning$17();
                } else {
                    PreviewServiceFragmentBigButtonStartWithPermission();
                }
            }
        }
    }


    public CameraGLView mCameraView;
    public TextView mScaleModeView;
    public MaterialButton mRecordButton;
    public RecyclerView recyclerView;
    public RecyclerView recyclerView2;
    public final Preference$1 mOnClickListener = new Preference$1(this, 13);


    public MainService mBoundService;

    /**
     * True from a bind attempt until onPause unbinds or the service disconnects or its binding
     * dies.
     */
    public final AtomicBoolean mShouldUnbind = new AtomicBoolean(false);
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                // Takes the service instance from the binder's this$0 field.
                mBoundService = ((MainService.MyBinder) binder).this$0;
                Intent i = new Intent(BVRApplication.context, MainService.class);
                i.setAction("com.selvitro.BVRUltimate.action.startRecordCodec2_WithBigPreview");
                // Notifications start before the big-preview action is sent to the service.
                mBoundService.StartNotifications$1();
                ContextCompat.startForegroundService(BVRApplication.context, i);
                ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                // Hand the preview view and record button over to the service
                mBoundService.mCameraGLView = mCameraView;
                mBoundService.mRecordButtonCodec2 = mRecordButton;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            try {
                // Clearing the flag here lets onResume bind again. onPause then skips the unbind
                // and sends no state action.
                mBoundService = null;
                if (mShouldUnbind != null)
                    mShouldUnbind.set(false);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            try {
                ServiceConnection.super.onBindingDied(name);
                mBoundService = null;
                if (mShouldUnbind != null)
                    mShouldUnbind.set(false);
            } catch (Exception e) {
                Log.e(TAG, "CameraMainServiceFragment:::" + e.toString());
            }

        }

        @Override
        public void onNullBinding(ComponentName name) {
            // Only logs; the flag stays set, so onPause still unbinds this connection.
            ServiceConnection.super.onNullBinding(name);
            Log.e(TAG, "CameraMainServiceFragment:::onNullBinding");
        }
    };

    /**
     * compareAndSet claims the flag atomically, so concurrent callers issue only one bindService.
     * The flag then mirrors the bind result. Flags 0 omits BIND_AUTO_CREATE, so the binding does
     * not create the service; a connection arrives only once the service has been started, which
     * is why the permission path starts it first.
     */
    public final void DoBindning$17() {
        try {
            Intent service = new Intent(BVRApplication.context, MainService.class);
            service.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (mShouldUnbind.compareAndSet(false, true)) {
                boolean bindResult = BVRApplication.context.bindService(service, mServiceConnection, 0);
                if (bindResult)
                    mShouldUnbind.set(true);
                else
                    mShouldUnbind.set(false);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * EasyPermissions calls this method again once every permission asked for under request code
     * 12993 is granted, resuming the start after the user accepts.
     */
    @AfterPermissionGranted(12993)
    public void PreviewServiceFragmentBigButtonStartWithPermission() {
        String[] perms = Utils.GetPermissionStringsPreview(mContext);
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            try {
                if (mSharedPreferences == null)
                    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

                // A WebRTC setting left on is switched off and announced with a short toast before
                // the service starts.
                final boolean useMotionRecordingWebRTC = mSharedPreferences.getBoolean("chkWebRTCEnabled", false);
                if (useMotionRecordingWebRTC) {
                    mSharedPreferences.edit().putBoolean("chkWebRTCEnabled", false).commit();
                    ToastMeVeryShort$9();
                }
                Intent i = new Intent(BVRApplication.context, MainService.class);
                // Started as an ordinary service before binding, since the bind flags do not
                // create it.
                i.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                BVRApplication.context.startService(i);
                DoBindning$17();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        } else {
            // Do not have permissions, request them now
            String notificationString = "";
            // TIRAMISU is API 33, which is Android 13, so only the rationale text changes with the
            // SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                notificationString = "Camera & notifications permissions are needed for Android 13 or higher";
            else
                notificationString = "Camera & notifications permissions are needed for preview";

            PermissionHelper helper = PermissionHelper.newInstance(this);
            String positiveText = helper.getContext().getString(android.R.string.ok);
            String negativeText = helper.getContext().getString(android.R.string.cancel);
            // Request code 12993 matches the annotation on this method, so a full grant re-runs
            // it.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 12993, perms).setRationale(notificationString)
                            .setPositiveButtonText(positiveText).setNegativeButtonText(negativeText).setTheme(R.style.Widget_App_Chip).build());
        }
    }

    /**
     * Shows "Switching from baby monitoring to recording" and cancels it after 1000 ms, which is
     * shorter than LENGTH_SHORT's display time. Nothing is shown when the activity is null or
     * finishing.
     */
    public final void ToastMeVeryShort$9() {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing())
                return;
            try {
                Toast toast = null;
                // Only on API 25 is the toast wrapped in ToastCompat, with a callback for a bad
                // window token.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat toastCompat = ToastCompat.makeText(mContext, "Switching from baby monitoring to recording", Toast.LENGTH_SHORT);
                    toastCompat.setBadTokenListener(new RecordingSwitchCallback());
                    toastCompat.show();

                    // new Handler() attaches to the calling thread's Looper, so this must run on a
                    // thread that has one, such as the main thread.
                    Handler mHandler = new Handler();
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (toastCompat != null)
                                toastCompat.cancel();
                        }
                    };
                    mHandler.postDelayed(mRunnable, 1 * 1000);
                } else {
                    toast = Toast.makeText(mContext, "Switching from baby monitoring to recording", Toast.LENGTH_SHORT);
                    toast.show();
                    Handler mHandler = new Handler();
                    final Toast finalToast = toast;
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (finalToast != null)
                                finalToast.cancel();
                        }
                    };
                    mHandler.postDelayed(mRunnable, 1 * 1000);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        } catch (Exception e) {
            Log.e(TAG, "CameraMotionFragment::" + e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to the granted and denied callbacks and to the
        // method annotated with the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated method re-runs on its own after a full grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List perms) {
        // Only a permanent denial opens the app-settings dialog, under request code 16061. A plain
        // denial shows nothing, and the next onResume asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            new AppSettingsDialog.Builder(this)
                    .setRationale(context.getString(R.string.rationale_ask_again))
                    .setTitle(context.getString(R.string.title_settings_dialog))
                    .setPositiveButton(context.getString(android.R.string.ok))
                    .setNegativeButton(context.getString(android.R.string.cancel))
                    .setRequestCode(16061).build().show();
        }
    }


}
