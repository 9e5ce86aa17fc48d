/*
 * Receives configuration results for both capture sessions, chosen by kind. For the main session
 * it stores the session and applies setup3AControlsLocked to the shared builder. It then starts
 * the repeating request on mBackgroundHandler and notifies onSurfaceCreatedListener. It can also
 * open the second camera, which ties the second camera's start to the main session being ready.
 * For the second camera's session it returns mCameraRearOpenCloseLock's permit, stores the session
 * and starts a repeating request that feeds the YUV ImageReader on the rear handler. On
 * configuration failure the session is still stored, so the Stop methods close it.
 */
package com.selvitro.BVRUltimate.surface;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

public final class CameraSessionStateCallback extends CameraCaptureSession.StateCallback {
        private final int kind;
        CameraManagerSurface manager;

        /**
         * kind 0 = main preview, 1 = rear filter camera
         *
         * @param kind session kind
         */
        public CameraSessionStateCallback(CameraManagerSurface manager, int kind) {
            this.kind = kind;
            this.manager = manager;
        }

        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            switch (this.kind) {
                case 0: {
                    // A null device means the main camera was stopped or never set, so the new
                    // session is not kept.
                    if (manager.mCameraDevice2 == null) {
                        return;
                    }
                    manager.mPreviewSession = cameraCaptureSession;
                    try {


                        // Finally, we start displaying the camera preview.
                        CaptureRequest.Builder builder = manager.mCaptureRequestBuilder;
                       // Zoom, 3A, frame rate and stabilisation are set on the shared builder
                       // before build(), so they become part of the repeating request.
                       manager. setup3AControlsLocked(manager.characteristics, builder, false);


                        // Capture results are not observed (null callback); requests run on
                        // mBackgroundHandler.
                        manager.mPreviewSession.setRepeatingRequest(manager.mCaptureRequestBuilder.build(), null, manager.mBackgroundHandler);
                        if (manager.onSurfaceCreatedListener != null) {
                            manager.onSurfaceCreatedListener.onSurfaceCreatedListener();

                        }

                    } catch (CameraAccessException ex) {
                        CameraManagerSurface.AppendLogError("CameraManager::StartPreviewNew::" + ex.toString());
                    } catch (Exception ex) {
                        CameraManagerSurface.AppendLogError("CameraManager::StartPreviewNew::" + ex.toString());
                        // A generic failure leaves the switch and skips StartCameraRear. A
                        // CameraAccessException falls through and still reaches the filter-type
                        // check.
                        break;
                    }
                    // The second camera opens only after the main session is configured, and only
                    // when selectedFilterType is 4.
                    if (manager.mSharedPreferences.getInt("selectedFilterType", 0) == 4)
                        manager.StartCameraRear();
                    break;
                }
                default: {
                    // The permit is returned before the null check, so it is freed even when the
                    // session is discarded.
                    manager.mCameraRearOpenCloseLock.release();
                    if (manager.mCameraRearDevice2 == null) {

                        return;
                    }
                    manager.mPreviewRearSession = cameraCaptureSession;

                    try {

                       CaptureRequest.Builder builder = manager.mCaptureRearRequestBuilder;
                        // Finally, we start displaying the camera preview.
                        cameraCaptureSession.setRepeatingRequest(builder.build(), null, manager.mBackgroundRearHandler);
                    } catch (Exception ex) {
                        Log.e("BVRUltimateTAG", "CameraFragment::StartPreviewRearNew::" + ex.toString());
                    }
                    break;
                }
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            switch (this.kind) {
                case 0: {
                    CameraManagerSurface.AppendLogError("CameraManager::onConfigureFailed");
                    // The failed session is still stored, so StopCameraManagerCamera closes it.
                    manager.mPreviewSession = cameraCaptureSession;
                    break;
                }
                default: {
                    Log.e("BVRUltimateTAG", "CameraFragment::onConfigureFailed:Filter:rear");
                    manager.mCameraRearOpenCloseLock.release();
                    // Stored for the same reason, so StopCameraRear closes it.
                    manager.mPreviewRearSession = cameraCaptureSession;
                    Log.e("BVRUltimateTAG", "CameraFragment::Preview:Filter::On Configured Failed");
                    break;
                }
            }
        }
    }
