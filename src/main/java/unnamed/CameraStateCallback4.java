/*
 * Reacts to camera device lifecycle events for a ScreenRecordService by writing straight into that
 * service's shared fields. When the camera opens while the preview view is available and
 * aspectRatio is set, it replaces any existing capture session with a new one. The new session
 * feeds both the preview texture and the media recorder's surface, and PreviewSessionCallback on
 * the service's handler carries on from there. Disconnect and error both release faceLogic, close
 * the device and clear the service's camera reference.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;
import android.view.View;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.ArrayList;
import java.util.List;

public final class CameraStateCallback4 extends CameraDevice.StateCallback {
 public final ScreenRecordService service;

 public CameraStateCallback4(ScreenRecordService service) {
  this.service = service;
 }

 @Override
 public final void onOpened(CameraDevice camera) {
  service.cameraDevice = camera;
  if (service.cameraDevice != null && service.uiView.isAvailable() && (service.aspectRatio != null)) {
   try {
    // The previous session is closed and cleared before a new one is built, so the service never
    // keeps a reference to a session that has been replaced.
    if (service.cameraCaptureSession != null) {
     service.cameraCaptureSession.close();
     service.cameraCaptureSession = null;
    }
    SurfaceTexture texture = service.uiView.getSurfaceTexture();
    // Sizing the texture buffer to aspectRatio makes preview frames arrive at the chosen width and
    // height instead of the view's default buffer size.
    texture.setDefaultBufferSize(service.aspectRatio.getWidth(), service.aspectRatio.getHeight());
    service.captureRequestBuilder = service.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
    List<Surface> surfaces = new ArrayList<>();
    Surface previewSurface = new Surface(texture);
    surfaces.add(previewSurface);
    service.captureRequestBuilder.addTarget(previewSurface);
    // The recorder surface is both a session output and a target of this request, so frames
    // captured with it reach the recording as well as the preview.
    surfaces.add(service.mediaRecorder.getSurface());
    service.captureRequestBuilder.addTarget(service.mediaRecorder.getSurface());
    service.cameraDevice.createCaptureSession(surfaces, new PreviewSessionCallback(service), service.handler);
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
  // faceLogic is released and the transform reconfigured on every open, even when the session was
  // not rebuilt or setup threw.
  service.faceLogic.release();
  if (service.uiView != null) {
   service.configureTransform(service.uiView.getWidth(), service.uiView.getHeight());
  }
 }

 @Override
 public final void onDisconnected(CameraDevice camera) {
  service.faceLogic.release();
  camera.close();
  service.cameraDevice = null;
 }

 @Override
 public final void onError(CameraDevice camera, int error) {
  service.faceLogic.release();
  camera.close();
  service.cameraDevice = null;
 }
}
