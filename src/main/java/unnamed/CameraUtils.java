package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera parameter and frame geometry helpers of the code scanner.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /**
     * Auto-focus mode 1 (safe) uses single auto focus, repeated by the scanner; mode 2 uses
     * continuous focus where the camera has it.
     */
    public static void configureAutoFocus(int mode, Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null || modes.isEmpty()) {
            return;
        }
        String focusMode = parameters.getFocusMode();
        if (mode == 2 && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            if (!Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(focusMode)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                && !Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
    }

    public static void configureFlashMode(Camera.Parameters parameters, String flashMode) {
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(flashMode) && !flashMode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(flashMode);
        }
    }

    /**
     * Maps the view's frame rectangle onto the camera image. The preview is centred over the view
     * and may be larger than it, so the overhang is added before scaling to image pixels.
     */
    public static FrameRect computeFocusArea(int imageWidth, int imageHeight, FrameRect viewFrameRect,
                                             IntSize previewSize, IntSize viewSize) {
        int previewWidth = previewSize.width;
        int previewHeight = previewSize.height;
        int widthOverhang = (previewWidth - viewSize.width) / 2;
        int heightOverhang = (previewHeight - viewSize.height) / 2;
        float widthRatio = (float) imageWidth / previewWidth;
        float heightRatio = (float) imageHeight / previewHeight;
        int left = Math.max(Math.round((viewFrameRect.left + widthOverhang) * widthRatio), 0);
        int top = Math.max(Math.round((viewFrameRect.top + heightOverhang) * heightRatio), 0);
        int right = Math.min(Math.round((viewFrameRect.right + widthOverhang) * widthRatio), imageWidth);
        int bottom = Math.min(Math.round((viewFrameRect.bottom + heightOverhang) * heightRatio), imageHeight);
        return new FrameRect(left, top, right, bottom);
    }

    /**
     * Sets the focus and metering area to the given image area, turned back to the sensor's
     * orientation and mapped to the camera's -1000..1000 range.
     */
    public static void configureFocusArea(Camera.Parameters parameters, FrameRect area, int width, int height,
                                          int orientation) {
        int left = area.left;
        int top = area.top;
        int right = area.right;
        int bottom = area.bottom;
        int sensorWidth = width;
        int sensorHeight = height;
        // undo the display rotation, one quarter turn at a time
        for (int turn = 0; turn < ((orientation / 90) % 4 + 4) % 4; turn++) {
            int newLeft = top;
            int newTop = sensorWidth - right;
            int newRight = bottom;
            int newBottom = sensorWidth - left;
            left = newLeft;
            top = newTop;
            right = newRight;
            bottom = newBottom;
            int swap = sensorWidth;
            sensorWidth = sensorHeight;
            sensorHeight = swap;
        }
        List<Camera.Area> areas = new ArrayList<>(1);
        areas.add(new Camera.Area(new Rect(mapCoordinate(left, sensorWidth), mapCoordinate(top, sensorHeight),
                mapCoordinate(right, sensorWidth), mapCoordinate(bottom, sensorHeight)), 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
    }

    public static int mapCoordinate(int value, int size) {
        if (size <= 0) {
            return 0;
        }
        return Math.max(-1000, Math.min(1000, Math.round(value / (float) size * 2000F - 1000F)));
    }

    /**
     * Turns an NV21 frame by 0, 90, 180 or 270 degrees clockwise.
     */
    public static byte[] rotateYuv(byte[] source, int width, int height, int rotation) {
        if (rotation == 0 || rotation == 360) {
            return source;
        }
        if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
            throw new IllegalArgumentException("Invalid rotation (valid: 0, 90, 180, 270)");
        }
        byte[] output = new byte[source.length];
        int frameSize = width * height;
        boolean swap = rotation % 180 != 0;
        boolean flipX = rotation % 270 != 0;
        boolean flipY = rotation >= 180;
        int outWidth = swap ? height : width;
        int outHeight = swap ? width : height;
        boolean hasChroma = source.length >= frameSize + frameSize / 2;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int swappedX = swap ? j : i;
                int swappedY = swap ? i : j;
                int outX = flipX ? outWidth - swappedX - 1 : swappedX;
                int outY = flipY ? outHeight - swappedY - 1 : swappedY;
                output[outY * outWidth + outX] = source[j * width + i];
                if (hasChroma) {
                    int uIn = frameSize + (j >> 1) * width + (i & ~1);
                    int uOut = frameSize + (outY >> 1) * outWidth + (outX & ~1);
                    output[uOut] = source[uIn];
                    output[uOut + 1] = source[uIn + 1];
                }
            }
        }
        return output;
    }

    /**
     * The clockwise turn the preview needs to look upright on the current display.
     */
    public static int getDisplayOrientation(Context context, Camera.CameraInfo cameraInfo) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    /**
     * The supported preview size whose shape is nearest to the frame's, the larger on a tie.
     */
    public static IntSize findSuitableImageSize(Camera.Parameters parameters, int frameWidth, int frameHeight) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty() || frameWidth <= 0 || frameHeight <= 0) {
            return new IntSize(current.width, current.height);
        }
        float frameRatio = (float) frameWidth / frameHeight;
        Camera.Size best = null;
        float bestDifference = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float difference = Math.abs((float) size.width / size.height - frameRatio);
            if (best == null || difference < bestDifference - 0.001F
                    || (Math.abs(difference - bestDifference) <= 0.001F && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDifference = difference;
            }
        }
        return new IntSize(best.width, best.height);
    }

    /**
     * The size the preview is laid out at so that it covers the frame keeping its shape.
     */
    public static IntSize getPreviewSize(int imageWidth, int imageHeight, int frameWidth, int frameHeight) {
        if (imageWidth == frameWidth && imageHeight == frameHeight) {
            return new IntSize(frameWidth, frameHeight);
        }
        int resultWidth = imageWidth * frameHeight / imageHeight;
        if (resultWidth < frameWidth) {
            return new IntSize(frameWidth, imageHeight * frameWidth / imageWidth);
        }
        return new IntSize(resultWidth, frameHeight);
    }
}
