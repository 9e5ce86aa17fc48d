/*
 * Receives open, disconnect and error events for two camera devices, chosen by kind: kind 0 is the
 * main camera and any other kind is the second (rear filter) camera. For kind 0, onOpened stores
 * the device in the manager and hands off to StartRecordingCamera2, which builds the preview
 * session. For other kinds, onOpened releases the permit taken in
 * CameraManagerSurface.StartCameraRear, builds a preview request that feeds mImageReaderYUV, and
 * opens a session whose CameraSessionStateCallback has kind 1. Work that changes shared device
 * fields runs under manager.mCameraStateLock, and error toasts are throttled through
 * manager.mLastToastMeShort.
 */
package com.selvitro.BVRUltimate.surface;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.ArrayList;

import me.drakeet.support.toast.ToastCompat;

public final class CameraDeviceStateCallback extends CameraDevice.StateCallback {
        /**
         * Chooses the branch in every callback: 0 for the main camera, anything else for the
         * second camera. CameraManagerSurface creates one instance of each.
         */
        private final int kind;
        private final CameraManagerSurface manager;

        public CameraDeviceStateCallback(CameraManagerSurface manager, int kind) {
            this.kind = kind;
            this.manager = manager;
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            switch (this.kind) {
                case 0: {
                    onOpenedDevice(cameraDevice);
                    break;
                }
                default: {
                    synchronized (manager.mCameraStateLock) {
                        // The permit is returned before any setup is tried. An exception below
                        // therefore cannot leave the next StartCameraRear waiting out its 2500 ms
                        // tryAcquire.
                        manager.mCameraRearOpenCloseLock.release();
                        try {
                            manager.mCameraRearDevice2 = cameraDevice;
                            try {
                                final CameraManager manager2 = (CameraManager) BVRApplication.context.getSystemService(Context.CAMERA_SERVICE);
                                // The camera ID chosen by StartCameraRear. Its characteristics are
                                // cached in characteristicsRear.
                                final String filterCamID = String.valueOf(manager.camRearFilter);
                                manager.characteristicsRear = manager2.getCameraCharacteristics(filterCamID);
                                manager.mCaptureRearRequestBuilder = manager.mCameraRearDevice2.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                // Only one output is configured, the YUV ImageReader, and the
                                // request targets that same surface. Its frames go to the listener
                                // that StartCameraRear attached to the reader.
                                ArrayList<OutputConfiguration> outputSurfaces = new ArrayList<>(2);
                                Surface videoSurface = manager.mImageReaderYUV.getSurface();
                                outputSurfaces.add(new OutputConfiguration(videoSurface));
                                manager.mCaptureRearRequestBuilder.addTarget(manager.mImageReaderYUV.getSurface());
                                // With a null handler, the session callbacks run on the current
                                // thread's looper. Here that is the rear handler thread, which
                                // delivers onOpened.
                                manager.mCameraRearDevice2.createCaptureSessionByOutputConfigurations(outputSurfaces,
                                        new CameraSessionStateCallback(manager, 1), null);

                            } catch (Exception ex) {
                                Log.e("BVRUltimateTAG", "CameraFragment::StartPreviewRearNew:Filter::" + ex.toString());
                            }
                        } catch (Exception ex) {
                            manager.mCameraOpenCloseLock.release();
                            Log.e("BVRUltimateTAG", ex.toString());
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            switch (this.kind) {
                case 0: {
                    // For the main camera a disconnect is only logged. The device stays in
                    // mCameraDevice2 until StopCameraManagerCamera closes it.
                    CameraManagerSurface.AppendLogError("CameraManager::mCameraDeviceStateCallback::onDisconnected");
                    break;
                }
                default: {
                    // Returns the second camera's permit so that a later StartCameraRear can
                    // acquire it again.
                    manager.mCameraRearOpenCloseLock.release();
                    break;
                }
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            switch (this.kind) {
                case 0: {
                    onErrorDevice(camera, error);
                    break;
                }
                default: {
                    synchronized (manager.mCameraStateLock) {
                        manager.mCameraRearOpenCloseLock.release();
                        camera.close();
                        // A toast is shown at most once per 2000 ms. For example, a last toast at
                        // 10 000 ms and a current time of 11 500 ms give 1 500 < 2000, so the
                        // method returns after closing the camera and shows no toast.
                        if ((SystemClock.elapsedRealtime() - manager.mLastToastMeShort) < 2000) return;
                        manager.mLastToastMeShort = SystemClock.elapsedRealtime();
                        try {
                            // On API 25 the toast goes through ToastCompat with a bad-token
                            // listener that does nothing. Other versions use the plain Toast.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                                ToastCompat toast = ToastCompat.makeText(BVRApplication.context, "Fail to open second camera", Toast.LENGTH_SHORT);
                                toast.setBadTokenListener(badToast -> {
                                });
                                toast.show();
                            } else {
                                Toast.makeText(BVRApplication.context, "Fail to open second camera", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", "CameraFragment::" + e.toString());
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Main-camera error path: logs the error code, closes the device and shows the same
         * throttled toast as the second-camera path. mCameraDevice2 keeps its current value.
         */
        private void onErrorDevice(CameraDevice camera, int error) {
                synchronized (manager.mCameraStateLock) {
                    CameraManagerSurface.AppendLogError("CameraManager:onError:Err::Error Num::" + String.valueOf(error));
                    camera.close();
                    if ((SystemClock.elapsedRealtime() - manager.mLastToastMeShort) < 2000) return;
                    manager.mLastToastMeShort = SystemClock.elapsedRealtime();
                    try {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            ToastCompat toast = ToastCompat.makeText(BVRApplication.context, "Fail to open second camera", Toast.LENGTH_SHORT);
                            toast.setBadTokenListener(badToast -> {
                            });
                            toast.show();
                        } else {
                            Toast.makeText(BVRApplication.context, "Fail to open second camera", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "CameraFragment::" + e.toString());
                    }
                }
        }

        //Called when the camera is ready
        private void onOpenedDevice(CameraDevice cameraDevice) {
            // mCameraDevice2 must be set before StartRecordingCamera2 runs, because that method
            // builds its request and session from the field. Failures are only logged.
            synchronized (manager.mCameraStateLock) {
                try {
                    manager.mCameraDevice2 = cameraDevice;
                    manager.StartRecordingCamera2();
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
        }
    }
