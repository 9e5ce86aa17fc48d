package unnamed;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.budiyev.android.codescanner.Point;

import java.util.List;

/**
 * Opens the scanner's camera off the main thread, fits its preview to the view, starts the decoder
 * and then posts the start of the preview. Camera id -1 is the first back camera.
 */
public final class InitializationThread extends Thread {
    public final QrCodeScanner scanner;
    public final int width;
    public final int height;

    public InitializationThread(QrCodeScanner scanner, int width, int height) {
        super("cs-init");
        this.scanner = scanner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        QrCodeScanner s = scanner;
        Camera camera = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = s.cameraId;
        if (cameraId == -1) {
            int count = Camera.getNumberOfCameras();
            for (int id = 0; id < count; id++) {
                Camera.getCameraInfo(id, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera = Camera.open(id);
                    break;
                }
            }
        } else {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, cameraInfo);
        }
        if (camera == null) {
            throw new RuntimeException("Unable to access camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            throw new RuntimeException("Unable to configure camera");
        }
        int orientation = CameraUtils.getDisplayOrientation(s.activity, cameraInfo);
        boolean portrait = orientation == 90 || orientation == 270;
        IntSize imageSize = CameraUtils.findSuitableImageSize(parameters, portrait ? height : width, portrait ? width : height);
        parameters.setPreviewSize(imageSize.width, imageSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        IntSize previewSize = CameraUtils.getPreviewSize(portrait ? imageSize.height : imageSize.width,
                portrait ? imageSize.width : imageSize.height, width, height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        boolean autoFocusSupported = focusModes != null && (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                || focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE));
        if (!autoFocusSupported) {
            s.autoFocusEnabled = false;
        }
        IntSize viewSize = new IntSize(width, height);
        if (autoFocusSupported && s.autoFocusEnabled) {
            CameraUtils.configureAutoFocus(s.autoFocusMode, parameters);
            FrameRect frameRect = s.scannerView.getFrameRect();
            if (frameRect != null) {
                int areaWidth = portrait ? imageSize.height : imageSize.width;
                int areaHeight = portrait ? imageSize.width : imageSize.height;
                CameraUtils.configureFocusArea(parameters,
                        CameraUtils.computeFocusArea(areaWidth, areaHeight, frameRect, previewSize, viewSize),
                        areaWidth, areaHeight, orientation);
            }
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        boolean flashSupported = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        if (!flashSupported) {
            s.flashEnabled = false;
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(orientation);
        synchronized (s.lock) {
            Decoder decoder = new Decoder(s.decoderStateListener, s.formats, s.decodeCallback);
            s.decoderWrapper = new DecoderWrapper(camera, decoder, imageSize, previewSize, viewSize, orientation,
                    autoFocusSupported, flashSupported, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            decoder.start();
            s.initializing = false;
            s.initialized = true;
        }
        s.mainHandler.post(new FinishInitializationTask(s, new Point(previewSize.width, previewSize.height)));
    }
}
