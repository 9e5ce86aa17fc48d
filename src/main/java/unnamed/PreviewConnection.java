/*
 * Connects a CameraFragment to its bound camera service and keeps the fragment's cameraService and
 * serviceBound fields in step with the binding. On connect it unwraps the service from
 * CameraServiceBinder, tells it whether the fragment is resumed and installs callback objects. It
 * then looks up overlay and control views in the fragment's rootView and passes them, with the
 * PreviewView, to bindPreview. Next it forwards the fragment's pending intent to
 * CameraXService.instance and queues a PreviewUpdateTask. Disconnect, a dead binding and a null
 * binding all clear cameraService and serviceBound, and disconnect also detaches the callbacks.
 * Failures inside these callbacks are logged, not rethrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.ML.OverlayEffectView;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

/**
 * Manages the connection to the Camera Service for preview.
 * This handles service binding and configures the service with the necessary UI components
 * and callbacks for displaying the live camera feed and processing results.
 */
public final class PreviewConnection implements ServiceConnection {
    /**
     * All state read and written here lives on this fragment; the connection keeps nothing of its
     * own.
     */
    public final CameraFragment fragment;

    public PreviewConnection(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        try {
            // Runs the interface's default handling before clearing state; anything thrown is
            // logged by the catch below rather than propagated.
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "PREVIEW_TRACE onBindingDied component=" + name
                    + " service=" + (fragment.cameraService == null ? "null" : System.identityHashCode(fragment.cameraService))
                    + " previewId=" + fragment.getPreviewIdentity());
            // Dropping the reference makes later null checks on cameraService, such as the one in
            // onServiceDisconnected, skip the dead service.
            fragment.cameraService = null;
            if (fragment.serviceBound != null) {
                fragment.serviceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "PREVIEW_TRACE onBindingDied failed", e);
        }
    }

    @Override
    public void onNullBinding(ComponentName name) {
        Log.e("BVRUltimateTAG", "PREVIEW_TRACE onNullBinding component=" + name
                + " previewId=" + fragment.getPreviewIdentity());
        // A null binding yields no service, so the same reset as for a dead binding is applied
        // without calling into the service.
        fragment.cameraService = null;
        if (fragment.serviceBound != null) {
            fragment.serviceBound.set(false);
        }
    }

    /**
     * Called when a connection to the Service has been established, with
     * the {@link IBinder} of the communication channel to the
     * Service.
     *
     * <p class="note"><strong>Note:</strong> If the system has started to bind your
     * client app to a service, it's possible that your app will never receive this
     * callback. Your app won't receive a callback if there's an issue with the service,
     * such as the service crashing while being created.
     *
     * @param name    The concrete component name of the service that has
     *                been connected.
     * @param service The IBinder of the Service's communication channel,
     *                which you can now make calls on.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Trace values are computed but not logged.
        Objects.toString(name);
        System.identityHashCode(service);
        System.identityHashCode(fragment);
        if (fragment.rootView != null) {
            System.identityHashCode(fragment.rootView);
        }
        fragment.getPreviewIdentity();
        try {
            // The cast assumes the binder is a CameraServiceBinder; any other type throws
            // ClassCastException, which the catch below logs.
            fragment.cameraService = ((CameraServiceBinder) service).service;
            System.identityHashCode(fragment.cameraService);
            fragment.getPreviewIdentity();
            if (fragment.cameraService == null) {
                Log.e("BVRUltimateTAG", "PREVIEW_TRACE onServiceConnected: mBoundService is NULL");
                return;
            }
            // This is sent before the rootView check, so the service learns the resumed state even
            // when there are no views to bind.
            fragment.cameraService.setFragmentResumed(fragment.isResumed());

            if (fragment.rootView == null) {
                Log.e("BVRUltimateTAG", "PREVIEW_TRACE onServiceConnected: rootView is NULL");
                return;
            }
            // Both callbacks receive this connection and are installed only once rootView exists;
            // onServiceDisconnected sets them back to null.
            fragment.cameraService.previewCallback = new PreviewCallback(this);
            fragment.cameraService.fragmentHolder = new FragmentHolder(this);

            PreviewView pv = fragment.previewView;
            // Returning here leaves the callbacks installed but skips bindPreview and everything
            // after it.
            if (pv == null) {
                Log.e("BVRUltimateTAG", "PREVIEW_TRACE onServiceConnected: previewView is NULL rootId=" + System.identityHashCode(fragment.rootView));
                return;
            }
            System.identityHashCode(pv);
            pv.isAttachedToWindow();
            pv.isLaidOut();
            pv.isShown();
            pv.getVisibility();
            pv.getWidth();
            pv.getHeight();
            pv.getMeasuredWidth();
            pv.getMeasuredHeight();
            pv.getAlpha();
            Objects.toString(pv.getParent());

            // Views are looked up by id in the fragment's rootView; findViewById returns null for
            // an id absent from the layout, and any such null is passed on to bindPreview
            // unchanged.
            FrameLayout mFrameSlider = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.frame_slider_layout);
            FrameLayout mFrameFocusLayout = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.focus_frame_layout);
            fragment.brightnessSlider = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.brightnessSlider);
            fragment.contrastSlider = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.contrastSlider);
            fragment.overlay = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.graphic_overlay);

            OverlayEffectView effectView = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.effect_view);
            fragment.sensitivityRow = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.sensitivity_controls);
            MaterialButton btnMin = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.btn_min);
            MaterialButton btnMax = fragment.rootView.findViewById(com.selvitro.BVRUltimate.R.id.btn_max);

            PreviewView mPreview = fragment.previewView;
            System.identityHashCode(mPreview);
            System.identityHashCode(fragment.cameraService);
            // This must run after the lookups above, since it receives the views they just
            // produced.
            fragment.cameraService.bindPreview(fragment.getActivity(), mPreview, mFrameSlider, fragment.overlay, mFrameFocusLayout, fragment.sensitivityRow, btnMin, btnMax);
            System.identityHashCode(mPreview);
            fragment.getPreviewIdentity();

            // A preview refresh is requested only while the fragment's bound flag is set.
            if (fragment.serviceBound.get()) {
                if (fragment.cameraService != null) {
                    fragment.cameraService.refreshPreview();
                }
            }

            CameraXService instance = CameraXService.instance;
            if (instance != null) {
                if (fragment.pendingIntent != null) {
                    fragment.pendingIntent.getAction();
                }
                fragment.getPreviewIdentity();
                // The pending intent is forwarded even when it is null.
                instance.setRebindIntent(fragment.pendingIntent);
            } else {
                Log.e("BVRUltimateTAG", "PREVIEW_TRACE CameraXService.getInstance() returned NULL");
            }

            // Cancels the previously posted update task before replacing it, so a reconnect does
            // not leave the old task queued beside the new one.
            if (fragment.handler != null) {
                fragment.handler.removeCallbacks(fragment.previewHelper);
            }
            fragment.previewHelper = new PreviewUpdateTask(fragment);
            fragment.handler.post(fragment.previewHelper);

            // Button states are recomputed last, after the service has bound the preview, so they
            // reflect the newly connected service.
            fragment.updateAiAutoFrameButtonState();
            fragment.syncAiFrameButtons();
            fragment.updateCarModeButton();
            fragment.updateCaptionButton();
            fragment.updateDualCameraButton();
            fragment.getPreviewIdentity();
            System.identityHashCode(fragment.cameraService);

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "PREVIEW_TRACE onServiceConnected failed previewId=" + fragment.getPreviewIdentity(), e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Trace values are computed but not logged.
        Objects.toString(name);
        (fragment.cameraService == null ? "null" : Integer.valueOf(System.identityHashCode(fragment.cameraService))).toString();
        fragment.getPreviewIdentity();
        try {
            // The callbacks are detached before the reference is dropped, so the service no longer
            // holds objects that point back to this connection and fragment.
            if (fragment.cameraService != null) {
                fragment.cameraService.previewCallback = null;
                fragment.cameraService.fragmentHolder = null;
            }
            fragment.cameraService = null;
            // serviceBound is checked for null before use, as in the other disconnect paths.
            if (fragment.serviceBound != null) {
                fragment.serviceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "PREVIEW_TRACE onServiceDisconnected failed", e);
        }
    }
}
