/*
 * Turns a Camera2 device's CameraCharacteristics and CamcorderProfile data into the lists the app
 * offers: cameras, video qualities, picture and motion-picture sizes and autofocus modes. Those
 * lists are written serialized into SharedPreferences, and selections and video lists use
 * per-camera keys from buildPrefKey. Static helpers compute single answers from characteristics
 * passed in, such as a YUV size, a zoom crop rectangle, a field of view or a stabilization setup
 * on a CaptureRequest.Builder. Instance methods share the cached cameraManager and
 * cameraCharacteristics fields plus the inherited context, preferences and camera ids.
 * reloadCameraSettings or isFrontFacing must fill cameraCharacteristics before
 * reloadQualityProfiles, reloadPictureProfiles or getAutofocusItems run, because those read the
 * field, and reloadVideoProfiles clears both caches again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.Camera.CameraItem;
import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Static helpers take their CameraCharacteristics as an argument and keep no state. Instance
 * methods work through the two cached fields below and the inherited context, preferences,
 * cameraId and selectedCameraId.
 */
public final class Camera2ApiManager extends CameraSettingsManager {
    /**
     * Created lazily from the context's camera service by isFrontFacing, enumerateCameras and
     * getPhysicalCameraItems. reloadCameraSettings replaces it and reloadVideoProfiles sets it to
     * null. reloadAutofocusItems uses it without a null check, so a null here ends in that
     * method's catch and it returns false.
     */
    public CameraManager cameraManager;
    /**
     * Characteristics of the current camera, read by getAutofocusItems, hasDistortionCorrection,
     * applyCaptureSettings and the reload methods. isFrontFacing overwrites it with the camera it
     * inspects, so checking another id changes what those methods see.
     */
    public CameraCharacteristics cameraCharacteristics;

    public Camera2ApiManager(Context context) {
        super(context);
        // useCamera2 selects the "_API2" suffix in buildPrefKey, so every per-camera key written
        // by this class differs from keys built with useCamera2 false.
        super.useCamera2 = true;
    }

    /**
     * Linear scan: an empty array gives false. A null array throws NullPointerException, which
     * ends in the callers' catch blocks; applyStabilization, for example, then returns false.
     */
    public static boolean containsInt(int value, int[] values) {
        for (int index = 0; index < values.length; index++) {
            if (values[index] == value) return true;
        }
        return false;
    }

    /**
     * True when the map lists at least one high-speed frame-rate range for this exact size. A null
     * or empty result gives false, and an exception thrown for the size is logged and also gives
     * false.
     */
    public static boolean hasHighSpeedVideo(StreamConfigurationMap streamConfigurationMap, Size size) {
        try {
            Range<Integer>[] highSpeedVideoFpsRangesFor = streamConfigurationMap.getHighSpeedVideoFpsRangesFor(size);
            if (highSpeedVideoFpsRangesFor != null) {
                if (highSpeedVideoFpsRangesFor.length != 0) return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return false;
        }
    }

    /**
     * Re-reads the capability array on every step and stops once the index passes its length. It
     * returns nothing and stores nothing. A missing array throws on the length read, which is
     * logged and ends the loop.
     */
    public static void checkCapabilities(CameraCharacteristics cameraCharacteristics) {
        int i = 0;
        while (true) {
            try {
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                if (i >= ((int[]) cameraCharacteristics.get(key)).length) return;
                if (((int[]) cameraCharacteristics.get(key))[i] != 0) {
                    if (((int[]) cameraCharacteristics.get(key))[i] != 2) {
                        if (((int[]) cameraCharacteristics.get(key))[i] != 1) {
                            int capability = ((int[]) cameraCharacteristics.get(key))[i];
                        }
                    }
                }
                i++;
                continue;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                return;
            }
        }
    }

    /**
     * Builds a "Beta" quality item only when the exact width x height appears among the recorder
     * output sizes, or among the SurfaceTexture sizes when the recorder list is null. Orientation
     * matters: asking for 1600 x 1200 returns null on a camera that lists only 1200 x 1600.
     */
    public static CameraQualityItem buildResolutionItem(int cameraId, CameraCharacteristics cameraCharacteristics, int width, int height, int key) {
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = streamConfigurationMap.getOutputSizes(MediaRecorder.class);
        if (outputSizes == null) {
            outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        }
        if (outputSizes == null) {
            return null;
        }
        // Profile 6, labelled Full HD in buildQualityItems, is taken first, but profile 1 replaces
        // it whenever present, so 6 is used only when 1 is missing. Only the profile's rates are
        // used here, never its frame size.
        CamcorderProfile profile = CamcorderProfile.hasProfile(cameraId, 6) ? CamcorderProfile.get(cameraId, 6) : null;
        if (CamcorderProfile.hasProfile(cameraId, 1)) {
            profile = CamcorderProfile.get(cameraId, 1);
        }
        Size size = null;
        for (int i = 0; i < outputSizes.length; i++) {
            if (height == outputSizes[i].getHeight() && width == outputSizes[i].getWidth()) {
                size = outputSizes[i];
                break;
            }
        }
        if (size == null) {
            return null;
        }
        // Without any profile the item gets fixed rates: 30 fps, 36 Mbit/s video, and 48 kHz audio
        // at 96 kbit/s.
        if (profile == null) {
            return new CameraQualityItem(key, SizeLabel.format(width, height, "Beta ", "x"), size.getHeight(), size.getWidth(), 30, 36000000, 48000, 96000, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
        }
        return new CameraQualityItem(key, SizeLabel.format(width, height, "Beta ", "x"), size.getHeight(), size.getWidth(), profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
    }

    // Tries preview stabilization first, then optical, then plain video stabilization.
    public static boolean applyStabilization(CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics, boolean previewStabilization, boolean videoStabilization, int frameRate) {
        // The floor only matters on the preview-stabilization path, where the auto-exposure range
        // is pinned to this single rate. A request for 24 fps becomes the range [30, 30].
        if (frameRate < 30) {
            frameRate = 30;
        }
        try {
            // Values 1 and 2 are the standard Camera2 constants for video stabilization on and
            // preview stabilization; mode 2 needs API 33, hence the version check.
            if (videoStabilization) {
                if (Build.VERSION.SDK_INT >= 33 && previewStabilization) {
                    int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                    if (modes != null && containsInt(2, modes)) {
                        // A range whose lower and upper bounds are equal fixes the frame rate
                        // while preview stabilization is active.
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(frameRate, frameRate));
                        builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2);
                        return true;
                    }
                }
                int[] modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                // Reached when preview stabilization was not requested, or was requested but mode
                // 2 is absent or the API is below 33. The test looks for mode 2 being listed,
                // while mode 1 is the value written.
                if (!previewStabilization && modes != null && containsInt(2, modes)) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1);
                    return true;
                }
            }
            // When videoStabilization is false the method starts here, so optical stabilization
            // takes priority. Turning it on also sets video stabilization off, so the two are
            // never enabled together by this method.
            int[] opticalModes = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            if (opticalModes != null && containsInt(1, opticalModes)) {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1);
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0);
                return true;
            }
            // A null videoModes makes containsInt throw; the empty catch below turns that into a
            // false return.
            int[] videoModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            if (previewStabilization && Build.VERSION.SDK_INT >= 33 && containsInt(2, videoModes)) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 2);
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
                return true;
            }
            // Last option: plain video stabilization, with optical stabilization explicitly off.
            if (containsInt(1, videoModes)) {
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1);
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
                return true;
            }
        } catch (Exception e) {
        }
        // False means no branch above completed, including every case that threw.
        return false;
    }

    /**
     * Sets optical stabilization on with no capability check; an exception from the builder is
     * logged with the "Stabilization ERROR" prefix.
     */
    public static void setOpticalStabilization(CaptureRequest.Builder builder) {
        try {
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Stabilization ERROR"), "BVRUltimateTAG");
        }
    }

    /**
     * Walks the sizes for format 4101 in array order. A size replaces the current best only when
     * both its width and height exceed it, starting from 480 x 640. For example, [1920x1080,
     * 4000x3000] ends at 4000x3000, while a 1440x1440 entry after 1920x1080 is skipped because
     * 1440 < 1920. When nothing beats the start, 480 x 640 is returned as built, whether or not
     * the device lists it.
     */
    public static Size getLargestOutputSize(CameraCharacteristics cameraCharacteristics) {
        try {
            Size[] outputSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(4101);
            if (outputSizes == null) return null;
            int width = 480;
            int height = 640;
            for (int index = 0; index < outputSizes.length; index++) {
                if (outputSizes[index].getWidth() > width && outputSizes[index].getHeight() > height) {
                    width = outputSizes[index].getWidth();
                    height = outputSizes[index].getHeight();
                }
            }
            return new Size(width, height);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
    }

    /**
     * Returns the first listed size for format i from a fixed preference list. With z the order is
     * 1280 x 720, 1920 x 1080, 960 x 720, 3840 x 2160, 640 x 480. Without z, or when none of those
     * is listed, the square sizes 1080, 1088 and 2448 come first. If nothing matches, the device's
     * first size is used, and a null list yields 640 x 480.
     */
    public static Size chooseYuvSize(CameraCharacteristics cameraCharacteristics, int i, boolean z) {
        Size[] outputSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(i);
        if (outputSizes == null) {
            Log.e("BVRUltimateTAG", "YUV:Format:NO YUV::Size iSNULL");
            return new Size(640, 480);
        }
        if (z) {
            if (containsSize(1280, 720, outputSizes)) return new Size(1280, 720);
            if (containsSize(1920, 1080, outputSizes)) return new Size(1920, 1080);
            if (containsSize(960, 720, outputSizes)) return new Size(960, 720);
            if (containsSize(3840, 2160, outputSizes)) return new Size(3840, 2160);
            if (containsSize(640, 480, outputSizes)) return new Size(640, 480);
        }
        if (containsSize(1080, 1080, outputSizes)) return new Size(1080, 1080);
        if (containsSize(1088, 1088, outputSizes)) return new Size(1088, 1088);
        if (containsSize(2448, 2448, outputSizes)) return new Size(2448, 2448);
        if (containsSize(1920, 1080, outputSizes)) return new Size(1920, 1080);
        if (containsSize(1280, 960, outputSizes)) return new Size(1280, 960);
        if (containsSize(640, 480, outputSizes)) return new Size(640, 480);
        if (containsSize(720, 480, outputSizes)) return new Size(720, 480);
        if (containsSize(640, 360, outputSizes)) return new Size(640, 360);
        if (containsSize(800, 600, outputSizes)) return new Size(800, 600);
        if (containsSize(1280, 720, outputSizes)) return new Size(1280, 720);
        if (containsSize(1920, 1080, outputSizes)) return new Size(1920, 1080);
        return new Size(outputSizes[0].getWidth(), outputSizes[0].getHeight());
    }

    /**
     * Chooses a YUV_420_888 size near 320 x 240 when z is true, or near 640 x 480 otherwise. The
     * stages run in order: exact match, rotated match, smallest same-ratio size not below the
     * target, a weighted score (z only), nearest-area same-ratio size, then nearest area overall.
     * The first stage that finds something returns the device's own Size object.
     */
    public static Size chooseClosestYuvSize(CameraCharacteristics cameraCharacteristics, boolean z) {
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        int targetWidth;
        int targetHeight;
        if (z) {
            targetWidth = 320;
            targetHeight = 240;
        } else {
            targetWidth = 640;
            targetHeight = 480;
        }
        // Both targets are 4:3, so targetRatio is about 1.333, and the ratio tests below accept
        // sizes within 0.04 of it; 1.36 passes, while 1.5 does not.
        float targetRatio = (float) targetWidth / targetHeight;
        if (streamConfigurationMap == null) {
            Log.e("BVRUltimateTAG", "YUV: StreamConfigurationMap is null");
            return new Size(targetWidth, targetHeight);
        }
        Size[] outputSizes = streamConfigurationMap.getOutputSizes(35);
        if (outputSizes == null || outputSizes.length == 0) {
            Log.e("BVRUltimateTAG", "YUV: No YUV_420_888 sizes");
            return new Size(targetWidth, targetHeight);
        }
        for (Size size : outputSizes) {
            if (size.getWidth() == targetWidth && size.getHeight() == targetHeight) {
                size.getWidth();
                size.getHeight();
                return size;
            }
        }
        for (Size size : outputSizes) {
            // A portrait entry such as 240 x 320 is accepted before any search by ratio or area.
            if (size.getWidth() == targetHeight && size.getHeight() == targetWidth) {
                size.getWidth();
                size.getHeight();
                return size;
            }
        }
        // Smallest size with the target aspect ratio that is not below the target
        Size bestSize = null;
        // Areas are long products, and ties keep the earlier entry because the comparison is
        // strict. Take target 640 x 480 with sizes 1920 x 1080, 1280 x 960 and 800 x 600. 1920 x
        // 1080 fails the ratio (1.78), and 800 x 600 (480000) beats 1280 x 960 (1228800).
        long bestArea = Long.MAX_VALUE;
        for (Size candidate : outputSizes) {
            int width = candidate.getWidth();
            int height = candidate.getHeight();
            boolean sameRatio = Math.abs((float) width / height - targetRatio) < 0.04f;
            boolean largeEnough = width >= targetWidth && height >= targetHeight;
            if (sameRatio && largeEnough) {
                long area = (long) width * height;
                if (bestSize == null || area < bestArea) {
                    bestArea = area;
                    bestSize = candidate;
                }
            }
        }
        if (bestSize != null) {
            bestSize.getWidth();
            bestSize.getHeight();
            return bestSize;
        }
        // Reached only when no same-ratio size is at least the target in both dimensions.
        long targetArea = (long) targetWidth * targetHeight;
        if (z) {
            Size closestSize = null;
            long closestScore = Long.MAX_VALUE;
            for (Size candidate : outputSizes) {
                int width = candidate.getWidth();
                int height = candidate.getHeight();
                // The z path ignores sizes below 240 x 180 and scores the rest by area distance
                // plus ratio distance weighted by the target area. For target 320 x 240 (76800):
                // 176 x 144 is dropped, and 352 x 288 scores |101376 - 76800| + 0.111 * 76800 =
                // 24576 + 8533 = 33109. The lowest score wins.
                if (width >= 240 && height >= 180) {
                    long score = Math.abs((long) width * height - targetArea)
                            + (long) (Math.abs((float) width / height - targetRatio) * targetArea);
                    if (closestSize == null || score < closestScore) {
                        closestScore = score;
                        closestSize = candidate;
                    }
                }
            }
            if (closestSize != null) {
                closestSize.getWidth();
                closestSize.getHeight();
                return closestSize;
            }
        }
        // Used for the non-z target, or for z when every size is below 240 x 180. Picks the
        // nearest area among sizes within 0.04 of the ratio, whether they are larger or smaller
        // than the target.
        long closestDifference = Long.MAX_VALUE;
        Size sameRatioSize = null;
        for (Size candidate : outputSizes) {
            int width = candidate.getWidth();
            int height = candidate.getHeight();
            if (Math.abs((float) width / height - targetRatio) < 0.04f) {
                long difference = Math.abs((long) width * height - targetArea);
                if (sameRatioSize == null || difference < closestDifference) {
                    sameRatioSize = candidate;
                    closestDifference = difference;
                }
            }
        }
        if (sameRatioSize != null) {
            sameRatioSize.getWidth();
            sameRatioSize.getHeight();
            return sameRatioSize;
        }
        // Final fallback: nearest area over all sizes, starting from the first, so the first entry
        // wins ties.
        Size closestAreaSize = outputSizes[0];
        long areaDifference = Math.abs((long) closestAreaSize.getWidth() * closestAreaSize.getHeight() - targetArea);
        for (Size candidate : outputSizes) {
            long difference = Math.abs((long) candidate.getWidth() * candidate.getHeight() - targetArea);
            if (difference < areaDifference) {
                closestAreaSize = candidate;
                areaDifference = difference;
            }
        }
        closestAreaSize.getWidth();
        closestAreaSize.getHeight();
        return closestAreaSize;
    }

    /**
     * The ratio is height over width, so 4:3 gives 0.75, 16:9 gives 0.5625 and 1:1 gives 1.0.
     * Sizes within 0.1 of it qualify, which lets the 4:3 request also admit 720 x 480 (0.667).
     */
    public static CameraQualityItem buildAspectQualityItem(int cameraId, CameraCharacteristics cameraCharacteristics, int ratioWidth, int ratioHeight, int key, CameraQualityItem highestItem) {
        double ratio = (double) ratioHeight / ratioWidth;
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = streamConfigurationMap.getOutputSizes(MediaRecorder.class);
        if (outputSizes == null) {
            Log.e("BVRUltimateTAG", "MediaRecorder.class is NULL");
            outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        }
        if (outputSizes == null) {
            return null;
        }
        // Rates come from profile 1 when it exists; otherwise they are the fixed 30 fps, 36
        // Mbit/s, 48 kHz and 96 kbit/s set.
        CamcorderProfile profile = CamcorderProfile.hasProfile(cameraId, 1) ? CamcorderProfile.get(cameraId, 1) : null;
        // Largest size with the requested aspect ratio other than the highest one
        Size size = null;
        for (int i = 0; i < outputSizes.length; i++) {
            // Excluding the exact size of highestItem keeps this item from repeating the "Highest
            // Beta" entry that buildQualityItems adds first. Areas here are int products.
            if ((highestItem.Height != outputSizes[i].getHeight() || highestItem.Width != outputSizes[i].getWidth())
                    && Math.abs((double) outputSizes[i].getHeight() / outputSizes[i].getWidth() - ratio) < 0.1) {
                if (size == null) {
                    size = outputSizes[i];
                } else if (outputSizes[i].getHeight() * outputSizes[i].getWidth() > size.getHeight() * size.getWidth()) {
                    size = outputSizes[i];
                }
            }
        }
        // No qualifying size, for instance when the only size of that ratio is highestItem's own,
        // gives no item.
        if (size == null) {
            return null;
        }
        String description = RatioLabel.builder("Beta ", ratioWidth, ":", ratioHeight, "(").append(size.getWidth()).append("x").append(size.getHeight()).append(")").toString();
        if (profile != null) {
            return new CameraQualityItem(key, description, size.getHeight(), size.getWidth(), profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
        }
        return new CameraQualityItem(key, description, size.getHeight(), size.getWidth(), 30, 36000000, 48000, 96000, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
    }

    /**
     * Rounds down to a stop in 50, 100, 200 ... 6400. 1000 gives 800, anything from 6400 up gives
     * 6400, and anything below 100, including 0 or negatives, gives 50.
     */
    public static int roundIsoValue(int i) {
        if (i >= 6400) {
            return 6400;
        }
        if (i >= 3200) {
            return 3200;
        }
        if (i >= 1600) {
            return 1600;
        }
        if (i >= 800) {
            return 800;
        }
        if (i >= 400) {
            return 400;
        }
        if (i >= 200) {
            return 200;
        }
        return i >= 100 ? 100 : 50;
    }

    /**
     * Names for color effect modes 1 to 8; 0 and any other value read as "Off".
     */
    public static String getColorEffectName(int i) {
        switch (i) {
            case 1:
                return "Mono";
            case 2:
                return "Negative";
            case 3:
                return "Solarize";
            case 4:
                return "Sepia";
            case 5:
                return "Posterize";
            case 6:
                return "White board";
            case 7:
                return "Black board";
            case 8:
                return "Aqua";
            default:
                return "Off";
        }
    }

    /**
     * Default autofocus key for video. It prefers "3" (Continuous video), then "1" (Auto), then
     * "4" (Continuous picture), else "0", matching the labels in getAutofocusItems. A null mode
     * list gives "0" and an exception gives null; reloadAutofocusItems stores the result as the
     * camera's default.
     */
    public static String getVideoAfModeKey(CameraCharacteristics cameraCharacteristics) {
        try {
            int[] iArr = (int[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (iArr == null) return "0";
            if (containsInt(3, iArr)) return "3";
            if (containsInt(1, iArr)) return "1";
            return containsInt(4, iArr) ? "4" : "0";
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
    }

    /**
     * Same search for still pictures, with "4" and "3" swapped in priority.
     */
    public static String getPictureAfModeKey(CameraCharacteristics cameraCharacteristics) {
        try {
            int[] iArr = (int[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (iArr == null) return "0";
            if (containsInt(4, iArr)) return "4";
            if (containsInt(1, iArr)) return "1";
            return containsInt(3, iArr) ? "3" : "0";
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
    }

    /**
     * Horizontal field of view in radians, 2 * atan(sensor width / (2 * focal length)), using the
     * first listed focal length. A 6.4 mm wide sensor with a 4.0 mm lens gives 2 * atan(0.8),
     * about 1.349. A missing focal length list, a missing sensor size or any other error gives
     * 1.1.
     */
    public static float getHorizontalFov(CameraCharacteristics cameraCharacteristics) {
        try {
            SizeF sizeF = (SizeF) cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] fArr = (float[]) cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (fArr != null && fArr.length > 0) {
                return (float) (Math.atan(sizeF.getWidth() / (fArr[0] * 2.0f)) * 2.0d);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("GetHFOV: "), "BVRUltimateTAG");
        }
        return 1.1f;
    }

    /**
     * A missing value fails on unboxing, and -1 is returned to mark the failure.
     */
    public static float getMaxZoom(CameraCharacteristics cameraCharacteristics) {
        try {
            return ((Float) cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)).floatValue();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "GetMaxZoom::Error during camera init");
            return -1.0f;
        }
    }

    /**
     * Builds the video quality list for camera i from three sources. These are CamcorderProfile
     * qualities, the sizes the recorder stream accepts, and fixed beta sizes. Flags keep the same
     * quality from being added twice. Every item passes through limitFrameRate before it is
     * stored. Keys 1 to 13 are the CamcorderProfile quality numbers passed to hasProfile and get;
     * 2001 and up mark sizes taken from the stream map.
     */
    public static CameraQualityItem[] buildQualityItems(int i, CameraCharacteristics cameraCharacteristics) {
        // Only the labels for 8, 13 and the named qualities 2 to 8 are read back below; the
        // "Highest" and beta labels are built as strings instead.
        HashMap hashMap = new HashMap();
        hashMap.put(1, "Highest");
        hashMap.put(13, "8K UHD(7680 x 4320)");
        hashMap.put(8, "4K UHD(3840 x 2160)");
        hashMap.put(7, "QVGA(320 x 240)");
        hashMap.put(6, "Full HD(1920 x 1080)");
        hashMap.put(5, "HD(1280 x 720)");
        hashMap.put(4, "480p(720 x 480)");
        hashMap.put(3, "cif(352 x 288)");
        hashMap.put(2, "qcif(176 x 144)");
        hashMap.put(2001, "Beta");
        hashMap.put(2002, "Beta4on3");
        hashMap.put(2003, "Beta16on9");
        hashMap.put(2004, "Beta1on1");
        hashMap.put(2005, "Beta1600");
        hashMap.put(2006, "Beta2560x1920");
        hashMap.put(2007, "Beta2560x1440");
        hashMap.put(2008, "Beta1440");
        ArrayList arrayList = new ArrayList();
        // Both null checks return an empty array, which populateVideoParams treats as failure.
        if (cameraCharacteristics == null) {
            Log.e("BVRUltimateTAG", "GetProfilesKeysCamera2API: characteristics is null");
            return new CameraQualityItem[0];
        }
        StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap == null) {
            Log.e("BVRUltimateTAG", "GetProfilesKeysCamera2API: StreamConfigurationMap is null");
            return new CameraQualityItem[0];
        }
        Size[] sizes = null;
        try {
            // Recorder sizes are preferred, and SurfaceTexture sizes stand in when the recorder
            // list is null or empty. A failure leaves sizes null, which turns off the size-based
            // 8K and 4K entries below.
            sizes = streamConfigurationMap.getOutputSizes(MediaRecorder.class);
            if (sizes == null || sizes.length == 0) {
                sizes = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
            }
            if (sizes != null) {
                for (Size size : sizes) {
                    size.getWidth();
                    size.getHeight();
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Cannot load video output sizes", e);
        }

        // 8K is offered when the sensor exposes the size, even without a matching profile
        boolean added8K = false;
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                boolean has8KSize = sizes != null && containsSize(7680, 4320, sizes);
                boolean has8KProfile;
                try {
                    has8KProfile = CamcorderProfile.hasProfile(i, 13);
                } catch (Exception e) {
                    Log.w("BVRUltimateTAG", "8K CamcorderProfile check failed for camID=" + i, e);
                    has8KProfile = false;
                }
                // 8K is added only when 7680 x 4320 is listed; an 8K profile alone adds nothing in
                // this block. Profile 13 is tried first, then profile 1.
                if (has8KSize) {
                    CamcorderProfile profile = null;
                    if (has8KProfile) {
                        try {
                            profile = CamcorderProfile.get(i, 13);
                        } catch (Exception e) {
                            Log.w("BVRUltimateTAG", "Cannot read QUALITY_8KUHD profile", e);
                            profile = null;
                        }
                    }
                    if (profile == null) {
                        try {
                            if (CamcorderProfile.hasProfile(i, 1)) {
                                profile = CamcorderProfile.get(i, 1);
                            }
                        } catch (Exception e) {
                            Log.w("BVRUltimateTAG", "Cannot read QUALITY_HIGH for 8K fallback", e);
                        }
                    }
                    // A profile whose own frame size is 7680 x 4320 supplies its bit rate. A
                    // fallback profile 1 at another size supplies only frame rate and audio, with
                    // video set to 100 Mbit/s. With no profile at all the item gets 30 fps, 100
                    // Mbit/s, 48 kHz and 128 kbit/s.
                    int videoFrameRate;
                    int videoBitRate;
                    int audioSampleRate;
                    int audioBitRate;
                    if (profile != null) {
                        videoFrameRate = profile.videoFrameRate;
                        audioSampleRate = profile.audioSampleRate;
                        audioBitRate = profile.audioBitRate;
                        if (profile.videoFrameWidth == 7680 && profile.videoFrameHeight == 4320) {
                            videoBitRate = profile.videoBitRate;
                        } else {
                            videoBitRate = 100000000;
                        }
                    } else {
                        audioSampleRate = 48000;
                        videoFrameRate = 30;
                        videoBitRate = 100000000;
                        audioBitRate = 128000;
                    }
                    // Height is passed before width in every CameraQualityItem here, matching
                    // buildResolutionItem and buildAspectQualityItem.
                    CameraQualityItem item = new CameraQualityItem(13, (String) hashMap.get(13), 4320, 7680, videoFrameRate, videoBitRate, audioSampleRate, audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    added8K = true;
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Camera2 8K check failed", e);
            }
        }

        boolean has4K = false;
        boolean has1080 = false;
        boolean has720 = false;
        boolean has480 = false;
        boolean hasCif = false;
        boolean hasQvga = false;
        boolean hasQcif = false;
        // Profile 1's frame size decides which named entry it fills, and the matching flag stops
        // the per-quality pass below from adding that entry again. For each named size, the
        // dedicated profile (8 for 3840 x 2160, 6 for 1920 x 1080, and so on) replaces profile 1
        // when present, so its rates are used.
        if (CamcorderProfile.hasProfile(i, 1)) {
            try {
                CamcorderProfile profile = CamcorderProfile.get(i, 1);
                int videoFrameWidth = profile.videoFrameWidth;
                int videoFrameHeight = profile.videoFrameHeight;
                // The 8K entry comes from profile 1 only if the block above did not add one and
                // the size is listed. An 8K profile 1 seen after 8K was already added falls
                // through to the generic "Highest (W x H)" branch at the end.
                if (videoFrameWidth == 7680 && videoFrameHeight == 4320 && !added8K
                        && Build.VERSION.SDK_INT >= 31 && sizes != null && containsSize(7680, 4320, sizes)) {
                    CameraQualityItem item = new CameraQualityItem(13, (String) hashMap.get(13), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    added8K = true;
                } else if (videoFrameWidth == 3840 && videoFrameHeight == 2160) {
                    if (CamcorderProfile.hasProfile(i, 8)) {
                        profile = CamcorderProfile.get(i, 8);
                    }
                    CameraQualityItem item = new CameraQualityItem(8, (String) hashMap.get(8), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    has4K = true;
                } else if (videoFrameWidth == 1920 && videoFrameHeight == 1080) {
                    if (CamcorderProfile.hasProfile(i, 6)) {
                        profile = CamcorderProfile.get(i, 6);
                    }
                    CameraQualityItem item = new CameraQualityItem(6, (String) hashMap.get(6), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    has1080 = true;
                } else if (videoFrameWidth == 1280 && videoFrameHeight == 720) {
                    if (CamcorderProfile.hasProfile(i, 5)) {
                        profile = CamcorderProfile.get(i, 5);
                    }
                    CameraQualityItem item = new CameraQualityItem(5, (String) hashMap.get(5), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    has720 = true;
                } else if (videoFrameWidth == 720 && videoFrameHeight == 480) {
                    if (CamcorderProfile.hasProfile(i, 4)) {
                        profile = CamcorderProfile.get(i, 4);
                    }
                    CameraQualityItem item = new CameraQualityItem(4, (String) hashMap.get(4), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    has480 = true;
                } else if (videoFrameWidth == 352 && videoFrameHeight == 288) {
                    if (CamcorderProfile.hasProfile(i, 3)) {
                        profile = CamcorderProfile.get(i, 3);
                    }
                    CameraQualityItem item = new CameraQualityItem(3, (String) hashMap.get(3), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    hasCif = true;
                } else if (videoFrameWidth == 320 && videoFrameHeight == 240) {
                    if (CamcorderProfile.hasProfile(i, 7)) {
                        profile = CamcorderProfile.get(i, 7);
                    }
                    CameraQualityItem item = new CameraQualityItem(7, (String) hashMap.get(7), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    hasQvga = true;
                } else if (videoFrameWidth == 176 && videoFrameHeight == 144) {
                    if (CamcorderProfile.hasProfile(i, 2)) {
                        profile = CamcorderProfile.get(i, 2);
                    }
                    CameraQualityItem item = new CameraQualityItem(2, (String) hashMap.get(2), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                    hasQcif = true;
                } else {
                    // A size outside the named set, such as 2560 x 1440, becomes key 1 labelled
                    // "Highest (2560 x 1440)".
                    CameraQualityItem item = new CameraQualityItem(1, "Highest (" + videoFrameWidth + " x " + videoFrameHeight + ")", profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                    limitFrameRate(item);
                    arrayList.add(item);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Reading QUALITY_HIGH failed", e);
            }
        }

        // 4K is also offered from the size list when profile 1 did not yield a 4K entry. The bit
        // rate rules mirror the 8K block, with 48 Mbit/s in place of 100 Mbit/s.
        if (!has4K && sizes != null && containsSize(3840, 2160, sizes)) {
            CamcorderProfile profile;
            try {
                profile = CamcorderProfile.hasProfile(i, 8) ? CamcorderProfile.get(i, 8) : null;
            } catch (Exception e) {
                Log.w("BVRUltimateTAG", "4K CamcorderProfile unavailable for camID=" + i, e);
                profile = null;
            }
            if (profile == null) {
                try {
                    if (CamcorderProfile.hasProfile(i, 1)) {
                        profile = CamcorderProfile.get(i, 1);
                    }
                } catch (Exception e) {
                    Log.w("BVRUltimateTAG", "QUALITY_HIGH unavailable while creating Camera2 4K profile", e);
                }
            }
            int videoFrameRate;
            int videoBitRate;
            int audioSampleRate;
            int audioBitRate;
            if (profile != null) {
                videoFrameRate = profile.videoFrameRate;
                audioSampleRate = profile.audioSampleRate;
                audioBitRate = profile.audioBitRate;
                if (profile.videoFrameWidth == 3840 && profile.videoFrameHeight == 2160) {
                    videoBitRate = profile.videoBitRate;
                } else {
                    videoBitRate = 48000000;
                }
            } else {
                audioSampleRate = 48000;
                videoFrameRate = 30;
                videoBitRate = 48000000;
                audioBitRate = 128000;
            }
            CameraQualityItem item = new CameraQualityItem(8, (String) hashMap.get(8), 2160, 3840, videoFrameRate, videoBitRate, audioSampleRate, audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        // The remaining qualities come straight from their profiles, skipping those already added
        // from profile 1. These calls sit outside any try, so a failure propagates to
        // populateVideoParams, which catches it and returns false.
        if (!has1080 && CamcorderProfile.hasProfile(i, 6)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 6);
            CameraQualityItem item = new CameraQualityItem(6, (String) hashMap.get(6), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        if (!has720 && CamcorderProfile.hasProfile(i, 5)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 5);
            CameraQualityItem item = new CameraQualityItem(5, (String) hashMap.get(5), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        if (!has480 && CamcorderProfile.hasProfile(i, 4)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 4);
            CameraQualityItem item = new CameraQualityItem(4, (String) hashMap.get(4), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        if (!hasCif && CamcorderProfile.hasProfile(i, 3)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 3);
            CameraQualityItem item = new CameraQualityItem(3, (String) hashMap.get(3), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        if (!hasQvga && CamcorderProfile.hasProfile(i, 7)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 7);
            CameraQualityItem item = new CameraQualityItem(7, (String) hashMap.get(7), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }
        if (!hasQcif && CamcorderProfile.hasProfile(i, 2)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 2);
            CameraQualityItem item = new CameraQualityItem(2, (String) hashMap.get(2), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            limitFrameRate(item);
            arrayList.add(item);
        }

        // The highest entry is the largest recorder size by area, or SurfaceTexture size when the
        // recorder list is null, keyed 2001. Its rates come from profile 1 or from the fixed
        // defaults. Only when no sizes exist and profile 1 does, profile 1's own size becomes a
        // key-1 "Highest" item.
        StreamConfigurationMap configurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = configurationMap.getOutputSizes(MediaRecorder.class);
        if (outputSizes == null) {
            outputSizes = configurationMap.getOutputSizes(SurfaceTexture.class);
        }
        CameraQualityItem highestItem;
        if (outputSizes == null && CamcorderProfile.hasProfile(i, 1)) {
            CamcorderProfile profile = CamcorderProfile.get(i, 1);
            highestItem = new CameraQualityItem(1, "Highest", profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
        } else {
            Size size = outputSizes[0];
            CamcorderProfile profile = CamcorderProfile.hasProfile(i, 1) ? CamcorderProfile.get(i, 1) : null;
            // The area comparison is strict, so the first of equally large sizes wins. For
            // example, 4000 x 3000 (12000000) beats 4032 x 2268 (9144576).
            for (int j = 1; j < outputSizes.length; j++) {
                if (outputSizes[j].getHeight() * outputSizes[j].getWidth() > size.getHeight() * size.getWidth()) {
                    size = outputSizes[j];
                }
            }
            if (profile != null) {
                highestItem = new CameraQualityItem(2001, "Highest Beta(" + size.getWidth() + " x " + size.getHeight() + ")", size.getHeight(), size.getWidth(), profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
            } else {
                highestItem = new CameraQualityItem(2001, "Highest Beta(" + size.getWidth() + " x " + size.getHeight() + ")", size.getHeight(), size.getWidth(), 30, 36000000, 48000, 96000, "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
            }
        }
        // Skip the highest item when it duplicates the 8K profile already added
        if (!added8K || highestItem.Width != 7680 || highestItem.Height != 4320) {
            limitFrameRate(highestItem);
            arrayList.add(highestItem);
        }
        // Each aspect item is the largest size of that ratio other than highestItem's exact size.
        // With highest 4000 x 3000, the 4:3 item would be 3264 x 2448 if listed.
        CameraQualityItem item4on3 = buildAspectQualityItem(i, cameraCharacteristics, 4, 3, 2002, highestItem);
        if (item4on3 != null) {
            limitFrameRate(item4on3);
            arrayList.add(item4on3);
        }
        CameraQualityItem item16on9 = buildAspectQualityItem(i, cameraCharacteristics, 16, 9, 2003, highestItem);
        // The 16:9 item is dropped when it equals an 8K entry already in the list.
        if (item16on9 != null && (!added8K || item16on9.Width != 7680 || item16on9.Height != 4320)) {
            limitFrameRate(item16on9);
            arrayList.add(item16on9);
        }
        CameraQualityItem item1on1 = buildAspectQualityItem(i, cameraCharacteristics, 1, 1, 2004, highestItem);
        if (item1on1 != null) {
            limitFrameRate(item1on1);
            arrayList.add(item1on1);
        }
        // The fixed beta sizes are added only when the exact width x height is listed; see
        // buildResolutionItem.
        CameraQualityItem item1600 = buildResolutionItem(i, cameraCharacteristics, 1600, 1200, 2005);
        if (item1600 != null) {
            limitFrameRate(item1600);
            arrayList.add(item1600);
        }
        CameraQualityItem item2560x1920 = buildResolutionItem(i, cameraCharacteristics, 2560, 1920, 2006);
        if (item2560x1920 != null) {
            limitFrameRate(item2560x1920);
            arrayList.add(item2560x1920);
        }
        CameraQualityItem item2560x1440 = buildResolutionItem(i, cameraCharacteristics, 2560, 1440, 2007);
        if (item2560x1440 != null) {
            limitFrameRate(item2560x1440);
            arrayList.add(item2560x1440);
        }
        CameraQualityItem item1440 = buildResolutionItem(i, cameraCharacteristics, 1920, 1440, 2008);
        if (item1440 != null) {
            limitFrameRate(item1440);
            arrayList.add(item1440);
        }
        arrayList.size();
        // The result is ordered as: 8K, the profile-1 entry, 4K from sizes, the remaining profile
        // qualities from 1080 down, highest beta, aspect items, then fixed beta sizes.
        // reloadQualityProfiles uses the first element as a fallback default.
        return (CameraQualityItem[]) arrayList.toArray(new CameraQualityItem[0]);
    }

    /**
     * Reads the upper exposure compensation bound once per camera id and caches it in the given
     * preferences under a key built from the prefix and the id. Later calls return the cached
     * value without touching the camera. A failure returns 0 without caching, so the next call
     * tries again.
     */
    public static int getExposureCompensationMax(Context context, String str, SharedPreferences sharedPreferences) {
        String key = StringConcat.join("ExposureCompensationMax", str);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        }
        try {
            Range<Integer> range = ((CameraManager) context.getSystemService("camera")).getCameraCharacteristics(str).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            // Touching the lower bound makes a null bound throw into the catch as well. commit()
            // writes synchronously before the value is returned.
            range.getLower().getClass();
            int intValue = range.getUpper().intValue();
            sharedPreferences.edit().putInt(key, intValue).commit();
            return intValue;
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }
    }

    /**
     * Names for scene modes; values with no case here (0, 11, 14 and anything above 18) read as
     * "Disable".
     */
    public static String getSceneModeName(int i) {
        switch (i) {
            case 1:
                return "Face Priority";
            case 2:
                return "Action";
            case 3:
                return "Portrait";
            case 4:
                return "Landscape";
            case 5:
                return "Night";
            case 6:
                return "Night Portrait";
            case 7:
                return "Theatre";
            case 8:
                return "Beach";
            case 9:
                return "Snow";
            case 10:
                return "Sunset";
            case 12:
                return "Fireworks";
            case 13:
                return "Sports";
            case 15:
                return "Candle Light";
            case 16:
                return "Barcode";
            case 17:
                return "High Speed Video";
            case 18:
                return "HDR";
            default:
                return "Disable";
        }
    }

    /**
     * Mirror of getExposureCompensationMax for the lower bound, cached under its own
     * "ExposureCompensationMin" key with the same 0-on-failure rule.
     */
    public static int getExposureCompensationMin(Context context, String str, SharedPreferences sharedPreferences) {
        String key = StringConcat.join("ExposureCompensationMin", str);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        }
        try {
            Range<Integer> range = ((CameraManager) context.getSystemService("camera")).getCameraCharacteristics(str).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int intValue = range.getLower().intValue();
            // The upper bound is touched only so that a null upper bound also lands in the catch.
            range.getUpper().getClass();
            sharedPreferences.edit().putInt(key, intValue).commit();
            return intValue;
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }
    }

    /**
     * Names for white balance modes 1 to 8; 0 and any other value read as "Off".
     */
    public static String getWhiteBalanceName(int i) {
        switch (i) {
            case 1:
                return "Auto";
            case 2:
                return "Incandescent";
            case 3:
                return "Fluorescent";
            case 4:
                return "Warm fluorescent";
            case 5:
                return "Day light";
            case 6:
                return "Cloudy daylight";
            case 7:
                return "Twilight";
            case 8:
                return "Shade";
            default:
                return "Off";
        }
    }

    /**
     * Exact width-and-height match, so 1080 x 1920 does not match 1920 x 1080. A null array
     * throws, for example when a stream map lists no sizes for a format.
     */
    public static boolean containsSize(int width, int height, Size[] sizes) {
        for (int index = 0; index < sizes.length; index++) {
            if (sizes[index].getWidth() == width && sizes[index].getHeight() == height) return true;
        }
        return false;
    }

    /**
     * Same exact-match test as containsSize.
     */
    public static boolean containsResolution(int width, int height, Size[] sizes) {
        for (int index = 0; index < sizes.length; index++) {
            if (sizes[index].getWidth() == width && sizes[index].getHeight() == height) return true;
        }
        return false;
    }

    // Caps the frame rate at 30 fps and scales the bit rate down accordingly
    public static void limitFrameRate(CameraQualityItem cameraQualityItem) {
        // A rate of 30 or less, or a non-positive bit rate, leaves the item untouched. Otherwise
        // 60 fps at 40000000 becomes 30 fps at round(0.5 * 40000000) = 20000000, so the bits per
        // frame stay the same.
        int frameRate = cameraQualityItem.VideoFrameRate;
        if (frameRate > 30) {
            int bitRate = cameraQualityItem.VideoBitRate;
            if (bitRate > 0) {
                cameraQualityItem.VideoBitRate = (int) Math.round((30.0d / frameRate) * bitRate);
                cameraQualityItem.VideoFrameRate = 30;
            }
        }
    }

    /**
     * Largest by area using long products, so large sensor sizes cannot overflow. Ties keep the
     * earlier entry, and null or empty input gives null, which callers treat as no size.
     */
    public static Size getLargestSize(Size[] sizeArr) {
        if (sizeArr != null) {
            if (sizeArr.length != 0) {
                Size size = sizeArr[0];
                for (int i = 1; i < sizeArr.length; i++) {
                    Size candidate = sizeArr[i];
                    if ((long) candidate.getWidth() * candidate.getHeight() > (long) size.getWidth() * size.getHeight()) {
                        size = candidate;
                    }
                }
                return size;
            }
        }
        return null;
    }

    /**
     * Crop rectangle for digital zoom factor f; a factor of 1 or less returns the full active
     * array. Otherwise each dimension shrinks to 1/f and the margin is split equally on both
     * sides. A 4000 x 3000 array at f = 2 gives margins 2000 and 1500, and the rect (1000, 750,
     * 3000, 2250). Coordinates are measured from (0, 0) using only the array's width and height.
     */
    public static Rect getZoomRect(float f, CameraCharacteristics cameraCharacteristics) {
        try {
            Rect rect = (Rect) cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (f <= 1.0f) {
                return rect;
            }
            float scale = 1.0f / f;
            int width = rect.width() - Math.round(rect.width() * scale);
            int height = rect.height() - Math.round(rect.height() * scale);
            return new Rect(width / 2, height / 2, rect.width() - (width / 2), rect.height() - (height / 2));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "getZoomRect::Error during camera init");
            return null;
        }
    }

    /**
     * Skips a null array and null entries, and formats each area in megapixels to one decimal;
     * 4000 x 3000 gives "12.0". The long cast keeps large areas from overflowing int.
     */
    public static void logMegapixels(Size[] sizeArr) {
        if (sizeArr != null) {
            for (Size size : sizeArr) {
                if (size != null) {
                    Object[] objArr = new Object[1];
                    double megapixels = (long) size.getWidth() * size.getHeight() / 1000000.0d;
                    objArr[0] = Double.valueOf(megapixels);
                    String.format(Locale.US, "%.1f", objArr);
                    size.getWidth();
                    size.getHeight();
                }
            }
        }
    }

    /**
     * Sets the compensation unless builder or characteristics is null, or min and max are both 0.
     * Errors from the builder are ignored.
     */
    public static void applyExposureCompensation(int compensation, CaptureRequest.Builder builder, CameraCharacteristics cameraCharacteristics, int min, int max) {
        if (cameraCharacteristics == null || builder == null) return;
        if (min == 0 && max == 0) return;
        try {
            // The value is passed through as given; min and max act only as the all-zero gate
            // above, not as clamps.
            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, Integer.valueOf(compensation));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Looks the id up in the manager's list as a string, so only listed ids are read. As a side
     * effect it replaces the shared cameraCharacteristics with that camera's. True only for
     * LENS_FACING 0 (front). A missing facing, an unknown id, an access failure or any other error
     * gives false.
     */
    @Override
    public final boolean isFrontFacing(int i) {
        try {
            CameraManager cameraManager = this.cameraManager;
            if (cameraManager == null) {
                cameraManager = (CameraManager) this.context.getSystemService("camera");
                this.cameraManager = cameraManager;
            }
            if (cameraManager == null) {
                Log.e("BVRUltimateTAG", "CameraManager is null");
                return false;
            }
            String[] cameraIdList = cameraManager.getCameraIdList();
            String valueOf = String.valueOf(i);
            for (String str : cameraIdList) {
                if (str.equals(valueOf)) {
                    this.cameraCharacteristics = this.cameraManager.getCameraCharacteristics(valueOf);
                    Integer num = (Integer) this.cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (num == null) {
                        Log.w("BVRUltimateTAG", "LENS_FACING characteristic is null");
                        return false;
                    }
                    return num.intValue() == 0;
                }
            }
            Log.w("BVRUltimateTAG", "Camera ID " + i + " not found in camera list");
            return false;
        } catch (CameraAccessException e) {
            Log.e("BVRUltimateTAG", "CameraAccessException: " + e.toString());
            return false;
        } catch (IllegalArgumentException e) {
            Log.e("BVRUltimateTAG", "Invalid camera ID: " + e.toString());
            return false;
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Unexpected error: "), "BVRUltimateTAG");
            return false;
        }
    }

    /**
     * Refreshes both caches for selectedCameraId, which the methods reading cameraCharacteristics
     * need first. If the characteristics lookup fails, the manager has already been replaced while
     * the old characteristics stay, and false is returned.
     */
    @Override
    public final boolean reloadCameraSettings() {
        try {
            this.cameraManager = (CameraManager) this.context.getSystemService("camera");
            this.cameraCharacteristics = this.cameraManager.getCameraCharacteristics(this.selectedCameraId);
            return true;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    @Override
    public final boolean reloadAutofocusItems() {
        CameraAutofocusItem[] autofocusItems;
        try {
            // Characteristics here come from selectedCameraId through the cached manager, while
            // getAutofocusItems below reads the shared cameraCharacteristics field. Both must
            // describe the same camera for the list and the defaults to agree.
            CameraCharacteristics cameraCharacteristics = this.cameraManager.getCameraCharacteristics(String.valueOf(this.selectedCameraId));
            autofocusItems = getAutofocusItems();
            Float f = (Float) cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            // A minimum focus distance above 0 means the lens is not fixed-focus, so an "Infinity"
            // entry with key "6" is appended. applyCaptureSettings handles key 6 as manual focus
            // at distance 0.
            boolean z = f != null && f.floatValue() > 0.0f;
            if (autofocusItems != null && z) {
                CameraAutofocusItem[] cameraAutofocusItemArr = (CameraAutofocusItem[]) Arrays.copyOf(autofocusItems, autofocusItems.length + 1);
                cameraAutofocusItemArr[autofocusItems.length] = new CameraAutofocusItem("6", "Infinity");
                autofocusItems = cameraAutofocusItemArr;
            }
            if (autofocusItems != null) {
                // The list is stored under a single key not tied to a camera id, so it holds
                // whichever camera was reloaded last.
                this.preferences.edit().putString("CameraAutofocusListKey", ObjectSerializer.serialize(autofocusItems)).commit();
            }
            // Default modes are written only when absent, so an existing selection survives
            // reloads. For cameraId 0 the key is "SelectedCameraAutofocusListKey_ID0_API2".
            String buildPrefKey = buildPrefKey(this.cameraId, "SelectedCameraAutofocusListKey");
            if (!this.preferences.contains(buildPrefKey)) {
                this.preferences.edit().putString(buildPrefKey, getVideoAfModeKey(cameraCharacteristics)).commit();
            }
            String imagesPrefKey = buildPrefKey(this.cameraId, "SelectedCameraAutofocusImagesListKey");
            if (!this.preferences.contains(imagesPrefKey)) {
                this.preferences.edit().putString(imagesPrefKey, getPictureAfModeKey(cameraCharacteristics)).commit();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "BVRCameraAPI2::ReloadAutofocusForCamera::" + e.toString(), e);
            return false;
        }
        // True only when getAutofocusItems produced a list, even though the defaults may have been
        // written regardless.
        return autofocusItems != null;
    }

    @Override
    public final boolean reloadPictureProfiles() {
        try {
            // populatePictureProfiles stores the list under a global key. The default below is
            // chosen separately, as the largest JPEG size (key 2001) of selectedCameraId, and only
            // when this camera has no stored selection.
            boolean populatePictureProfiles = populatePictureProfiles(this.cameraCharacteristics);
            if (!this.preferences.contains(buildPrefKey(this.cameraId, "SelectedCameraProfilesPictureListKey"))) {
                CameraPictureQualityItem pictureProfile = getInitPictureProfile();
                if (pictureProfile != null) {
                    this.preferences.edit().putString(buildPrefKey(this.cameraId, "SelectedCameraProfilesPictureListKey"), String.valueOf(pictureProfile.Key)).commit();
                } else {
                    Log.w("BVRUltimateTAG", "No Camera2 picture profile for ".concat(buildPrefKey(this.cameraId, "SelectedCameraProfilesPictureListKey")));
                }
            }
            return populatePictureProfiles;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    @Override
    public final boolean reloadPictureMotionProfiles() {
        try {
            // Same pattern for motion pictures: the list is rebuilt on each call, and the default
            // is stored only once per camera. A null stream map throws inside
            // populateMotionPictureProfiles and ends here with false.
            boolean populateMotionPictureProfiles = populateMotionPictureProfiles(this.cameraCharacteristics);
            String buildPrefKey = buildPrefKey(this.cameraId, "SelectedCameraProfilesPictureMotionListKey");
            if (!this.preferences.contains(buildPrefKey)) {
                CameraPictureQualityItem motionPictureProfile = getMotionPictureProfile();
                if (motionPictureProfile != null) {
                    this.preferences.edit().putString(buildPrefKey, String.valueOf(motionPictureProfile.Key)).commit();
                }
                String description = motionPictureProfile != null ? motionPictureProfile.Description : null;
            }
            return populateMotionPictureProfiles;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    @Override
    public final boolean reloadQualityProfiles() {
        try {
            // The list is stored per camera under "CameraProfilesListKey_ID<n>_API2". The default
            // comes from getDefaultQualityItem, or failing that from the first built item, which
            // means building the list a second time.
            boolean populateVideoParams = populateVideoParams(this.cameraId, this.cameraCharacteristics);
            String buildPrefKey = buildPrefKey(this.cameraId, "SelectedCameraProfilesListKey");
            if (!this.preferences.contains(buildPrefKey)) {
                CameraQualityItem defaultQualityItem = getDefaultQualityItem();
                if (defaultQualityItem != null) {
                    this.preferences.edit().putString(buildPrefKey, String.valueOf(defaultQualityItem.Key)).commit();
                } else {
                    CameraQualityItem[] buildQualityItems = buildQualityItems(this.cameraId, this.cameraCharacteristics);
                    if (buildQualityItems != null && buildQualityItems.length > 0) {
                        this.preferences.edit().putString(buildPrefKey, String.valueOf(buildQualityItems[0].Key)).commit();
                    }
                }
            }
            return populateVideoParams;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    /**
     * Returns the id of the camera with the widest (mode == 1) or narrowest (mode == 2) horizontal field
     * of view among those of the requested facing. The camera list comes from preferences first,
     * then from a cache reload, then from a direct Camera2 query.
     */
    public final int findCameraIdByFov(int mode, boolean front) {
        try {
            this.preferences = PreferencesHelper.getPreferences(this.context);
            CameraItem[] cameraItemArr = (CameraItem[]) ObjectSerializer.getObjectPreference(this.preferences, "CameraIdsListKey", CameraItem[].class);
            if (cameraItemArr == null || cameraItemArr.length == 0) {
                reloadCameraCache(true);
                cameraItemArr = (CameraItem[]) ObjectSerializer.getObjectPreference(this.preferences, "CameraIdsListKey", CameraItem[].class);
            }
            if (cameraItemArr == null || cameraItemArr.length == 0) {
                Log.w("BVRUltimateTAG", "Camera list unavailable from preferences; querying Camera2 directly");
                cameraItemArr = enumerateCameras();
            }
            if (cameraItemArr != null && cameraItemArr.length != 0) {
                CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
                // Field of view is in radians, so 99 lies above any real value and starts the
                // narrowest search, while 0 starts the widest. Strict comparisons keep the earlier
                // camera on ties. 0 is returned when no camera of the requested facing is found.
                float bestFov = mode == 2 ? 99.0f : 0.0f;
                int bestCameraId = 0;
                for (int index = 0; index < cameraItemArr.length; index++) {
                    if (cameraItemArr[index] != null) {
                        int cameraId = cameraItemArr[index].Key;
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
                        // When front is true only front cameras (LENS_FACING 0) are considered, and
                        // when it is false only the others. A camera without LENS_FACING throws on
                        // unboxing, which ends in the catch and returns 0.
                        if ((((Integer) cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)).intValue() == 0) == front) {
                            // getHorizontalFov returns 1.1 for a camera it cannot measure, so such
                            // a camera still competes with that value.
                            float horizontalFov = getHorizontalFov(cameraCharacteristics);
                            boolean better = mode == 1 ? horizontalFov > bestFov : horizontalFov < bestFov;
                            if (better) {
                                bestFov = horizontalFov;
                                bestCameraId = cameraId;
                            }
                        }
                    }
                }
                return bestCameraId;
            }
            Log.w("BVRUltimateTAG", "No cameras available when searching by FOV");
            return 0;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return 0;
        }
    }

    /**
     * Builds the selectable autofocus entries from the shared cameraCharacteristics in the
     * device's order, keeping only modes 0 to 5. A null mode list or a single-mode list yields
     * just "Off". A null cameraCharacteristics throws, is logged, and gives null.
     */
    public final CameraAutofocusItem[] getAutofocusItems() {
        try {
            CameraCharacteristics cameraCharacteristics = this.cameraCharacteristics;
            int[] iArr = (int[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            ArrayList arrayList = new ArrayList();
            HashMap hashMap = new HashMap();
            hashMap.put("3", new String("Continuous video"));
            hashMap.put("4", new String("Continuous picture"));
            hashMap.put("5", new String("EOF"));
            hashMap.put("1", new String("Auto"));
            hashMap.put("0", new String("Off"));
            hashMap.put("2", new String("Macro"));
            if (iArr != null && iArr.length > 1) {
                for (int i = 0; i < iArr.length; i++) {
                    if (iArr[i] != 0) {
                        if (iArr[i] != 1) {
                            if (iArr[i] != 2) {
                                if (iArr[i] != 3) {
                                    if (iArr[i] != 4) {
                                        if (iArr[i] != 5) {
                                            // Mode numbers outside 0 to 5 are skipped without an
                                            // entry.
                                            String.valueOf(iArr[i]);
                                        } else {
                                            arrayList.add(new CameraAutofocusItem("5", (String) hashMap.get("5")));
                                        }
                                    } else {
                                        arrayList.add(new CameraAutofocusItem("4", (String) hashMap.get("4")));
                                    }
                                } else {
                                    arrayList.add(new CameraAutofocusItem("3", (String) hashMap.get("3")));
                                }
                            } else {
                                arrayList.add(new CameraAutofocusItem("2", (String) hashMap.get("2")));
                            }
                        } else {
                            arrayList.add(new CameraAutofocusItem("1", (String) hashMap.get("1")));
                        }
                    } else {
                        arrayList.add(new CameraAutofocusItem("0", (String) hashMap.get("0")));
                    }
                }
            } else {
                arrayList.add(new CameraAutofocusItem("0", (String) hashMap.get("0")));
            }
            return (CameraAutofocusItem[]) arrayList.toArray(new CameraAutofocusItem[0]);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("BVRCamera2APIManager:GetCamera2APISupportedAutoFocus:"), "BVRUltimateTAG");
            return null;
        }
    }

    @Override
    public final void applyCaptureSettings(CaptureRequest.Builder builder, int i) {
        try {
            // Characteristics are refetched from selectedCameraId when missing, so this still
            // works after reloadVideoProfiles cleared them.
            if (this.cameraCharacteristics == null) {
                this.cameraCharacteristics = ((CameraManager) this.context.getSystemService("camera")).getCameraCharacteristics(this.selectedCameraId);
            }
            // Key 6 is the "Infinity" entry added by reloadAutofocusItems: autofocus off (mode 0)
            // and focus distance 0, which in Camera2's diopter units is infinity. Lenses reporting
            // a minimum focus distance of 0, or none, are left unchanged.
            if (i == 6) {
                Float f = (Float) this.cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                if (f == null) return;
                if (f.floatValue() <= 0.0f) return;
                builder.set(CaptureRequest.CONTROL_AF_MODE, 0);
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, Float.valueOf(0.0f));
            } else {
                // Other keys are used directly as AF modes, but only when the device lists them;
                // an unlisted key leaves the builder as it is.
                int[] iArr = (int[]) this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (iArr == null) return;
                int length = iArr.length;
                int j = 0;
                while (true) {
                    if (j >= length) {
                        break;
                    }
                    if (iArr[j] == i) {
                        CaptureRequest.Key key = CaptureRequest.CONTROL_AF_MODE;
                        // The mode is written only when it differs from the builder's current
                        // value; a missing value counts as different.
                        Integer num = (Integer) builder.get(key);
                        if (num == null || num.intValue() != i) {
                            builder.set(key, Integer.valueOf(i));
                        }
                        break;
                    } else {
                        j++;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "ChooseFocusMode::" + e.toString(), e);
        }
    }

    @Override
    public final boolean reloadVideoProfiles() {
        // Drops both caches and always reports success. applyCaptureSettings, isFrontFacing,
        // enumerateCameras and getPhysicalCameraItems recreate what they need. getAutofocusItems
        // and hasDistortionCorrection return null or false until reloadCameraSettings runs again.
        this.cameraManager = null;
        this.cameraCharacteristics = null;
        return true;
    }

    /**
     * Largest JPEG size (format 256) of selectedCameraId, keyed 2001. Any failure, including an
     * empty size list, gives null.
     */
    public final CameraPictureQualityItem getInitPictureProfile() {
        CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
        if (cameraManager == null) {
            Log.e("BVRUltimateTAG", "GetInitProfilePictureForCamera: CameraManager null");
            return null;
        }
        try {
            StreamConfigurationMap streamConfigurationMap = cameraManager.getCameraCharacteristics(this.selectedCameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                Log.e("BVRUltimateTAG", "Normal StreamConfigurationMap null");
                return null;
            }
            Size largestSize = getLargestSize(streamConfigurationMap.getOutputSizes(256));
            if (largestSize == null) return null;
            return new CameraPictureQualityItem(2001, "Highest normal (" + largestSize.getWidth() + " x " + largestSize.getHeight() + ")", largestSize.getHeight(), largestSize.getWidth(), "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "GetInitProfilePictureForCamera failed", e);
            return null;
        }
    }

    /**
     * Default motion-picture size: the first of 640 x 480, 720 x 480, 1280 x 720 and 1920 x 1080
     * found in the JPEG list, so smaller sizes win. None found gives null. Only the
     * characteristics lookup is guarded, so a null map or size list throws to the caller.
     */
    public final CameraPictureQualityItem getMotionPictureProfile() {
        CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
        CameraCharacteristics cameraCharacteristics;
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(this.selectedCameraId);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(4, new String("480p(720 x 480)"));
        hashMap.put(9, new String("480p(640 x 480)"));
        hashMap.put(6, new String("1080p(1920 x 1080)"));
        hashMap.put(5, new String("720p(1280 x 720)"));
        Size[] outputSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(256);
        if (containsSize(640, 480, outputSizes)) {
            return new CameraPictureQualityItem(9, (String) hashMap.get(9), 480, 640, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
        }
        if (containsSize(720, 480, outputSizes)) {
            return new CameraPictureQualityItem(4, (String) hashMap.get(4), 480, 720, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
        }
        if (containsSize(1280, 720, outputSizes)) {
            return new CameraPictureQualityItem(5, (String) hashMap.get(5), 720, 1280, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
        }
        if (containsSize(1920, 1080, outputSizes)) {
            return new CameraPictureQualityItem(6, (String) hashMap.get(6), 1080, 1920, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
        }
        return null;
    }

    /**
     * Lists every camera id with a label by facing. The first back camera is "Main" and later ones
     * "Main Wide". Front cameras are "Selfie" then "Selfie Wide", external ones are numbered, and
     * anything else is "Other". Ids 0 back, 1 front, 2 back, 3 front give Main, Selfie, Main Wide,
     * Selfie Wide. A non-numeric id or a missing facing throws, and the items gathered so far are
     * returned.
     */
    @Override
    public final CameraItem[] enumerateCameras() {
        ArrayList arrayList = new ArrayList();
        Context context = this.context;
        // Falls back to the application context when none is set, and keeps it for later calls.
        if (context == null) {
            context = BVRApplication.appContext;
            this.context = context;
        }
        if (this.preferences == null) {
            this.preferences = PreferencesHelper.getPreferences(context);
        }
        try {
            if (this.cameraManager == null) {
                this.cameraManager = (CameraManager) this.context.getSystemService("camera");
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        try {
            int externalCount = 0;
            boolean hasMain = false;
            boolean physicalChecked = false;
            boolean hasSelfie = false;
            for (String cameraId : this.cameraManager.getCameraIdList()) {
                CameraManager cameraManager = this.cameraManager;
                if (cameraManager == null) {
                    cameraManager = (CameraManager) this.context.getSystemService("camera");
                    this.cameraManager = cameraManager;
                }
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                if (((Integer) cameraCharacteristics.get(key)).intValue() == 1) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (hasMain) {
                            arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Main Wide"));
                        } else {
                            arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Main"));
                            hasMain = true;
                        }
                        // Only the first back camera is examined for physical cameras. physicalChecked is set
                        // even when it has none, so a later front camera is not examined either.
                        // If it has capability 11 and physical ids, its first physical id is
                        // stored under "listTestPrefCamera", and an existing value is never
                        // overwritten.
                        if (!physicalChecked) {
                            boolean multiCamera = containsInt(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA, (int[]) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES));
                            Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
                            if (multiCamera && physicalCameraIds != null && physicalCameraIds.size() > 0 && !this.preferences.contains("listTestPrefCamera")) {
                                this.preferences.edit().putString("listTestPrefCamera", (String) physicalCameraIds.stream().findFirst().get()).apply();
                            }
                            physicalChecked = true;
                        }
                    } else if (hasMain) {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Main Wide"));
                    } else {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Main"));
                        hasMain = true;
                    }
                } else if (((Integer) cameraCharacteristics.get(key)).intValue() == 0) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // A front camera's physical id is stored only if no back camera was
                        // examined earlier. Unlike the back branch, physicalChecked is set only
                        // when physical ids exist, and just the first id in the set's order is
                        // kept.
                        if (!physicalChecked) {
                            boolean multiCamera = containsInt(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA, (int[]) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES));
                            Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
                            if (multiCamera && physicalCameraIds != null && physicalCameraIds.size() > 0) {
                                for (String physicalId : physicalCameraIds) {
                                    if (!physicalChecked) {
                                        if (!this.preferences.contains("listTestPrefCamera")) {
                                            this.preferences.edit().putString("listTestPrefCamera", physicalId).apply();
                                        }
                                        physicalChecked = true;
                                    }
                                }
                            }
                        }
                        if (hasSelfie) {
                            arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Selfie Wide"));
                        } else {
                            arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Selfie"));
                            hasSelfie = true;
                        }
                    } else if (hasSelfie) {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Selfie Wide"));
                    } else {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Selfie"));
                        hasSelfie = true;
                    }
                } else if (((Integer) cameraCharacteristics.get(key)).intValue() == 2) {
                    // The second external camera is numbered 1, so labels run External, External
                    // 1, External 2.
                    if (externalCount == 0) {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "External"));
                        externalCount++;
                    } else {
                        arrayList.add(new CameraItem(Integer.parseInt(cameraId), "External " + externalCount));
                        externalCount++;
                    }
                } else {
                    arrayList.add(new CameraItem(Integer.parseInt(cameraId), "Other"));
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return (CameraItem[]) arrayList.toArray(new CameraItem[0]);
    }

    /**
     * Lists the physical cameras behind the logical camera cameraId, in the set's iteration order. The
     * first is named "Main", or "Selfie" for a front camera, and the rest get " Wide" appended.
     * Returns null below API 28, without capability 11, with no physical ids, with a non-numeric
     * physical id, or on any error.
     */
    public final CameraItem[] getPhysicalCameraItems(String cameraId) {
        ArrayList arrayList = new ArrayList();
        if (this.preferences == null) {
            this.preferences = PreferencesHelper.getPreferences(BVRApplication.appContext);
        }
        boolean firstAdded = false;
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) this.context.getSystemService("camera");
        }
        try {
            // Characteristics are fetched before the API check, so an unknown id returns null
            // through the catch on every API level.
            CameraCharacteristics cameraCharacteristics = this.cameraManager.getCameraCharacteristics(cameraId);
            if (Build.VERSION.SDK_INT < 28) return null;
            if (!containsInt(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA, (int[]) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES))) return null;
            Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
            String baseName = "Main";
            Integer num = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (num != null && num.intValue() == 0) {
                baseName = "Selfie";
            }
            // A front-facing logical camera names its physical cameras "Selfie" and "Selfie Wide";
            // a missing facing keeps "Main".
            if (physicalCameraIds == null || physicalCameraIds.size() <= 0) return null;
            Iterator<String> it = physicalCameraIds.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (firstAdded) {
                    arrayList.add(new CameraItem(Integer.parseInt(next), baseName + " Wide"));
                } else {
                    arrayList.add(new CameraItem(Integer.parseInt(next), baseName));
                    firstAdded = true;
                }
            }
            return (CameraItem[]) arrayList.toArray(new CameraItem[0]);
        } catch (CameraAccessException e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return null;
        }
    }

    /**
     * Per-camera preference key built as str + "_ID" + id + "_API" + "2" or "1". (1,
     * "SelectedCameraProfilesListKey") gives "SelectedCameraProfilesListKey_ID1_API2", since the
     * constructor sets useCamera2.
     */
    public final String buildPrefKey(int i, String str) {
        return new StringBuilder(str).append("_ID").append(i).append("_API").append(this.useCamera2 ? "2" : "1").toString();
    }

    @Override
    public final String buildPrefKey(String str) {
        return buildPrefKey(this.cameraId, str);
    }

    /**
     * True when any listed distortion correction mode is non-zero, that is, anything besides off.
     * Below API 28, without a list, or with no cached characteristics, the answer is false.
     */
    public final boolean hasDistortionCorrection() {
        try {
            if (Build.VERSION.SDK_INT < 28) {
                return false;
            }
            int[] iArr = (int[]) this.cameraCharacteristics.get(CameraCharacteristics.DISTORTION_CORRECTION_AVAILABLE_MODES);
            if (iArr == null) {
                return false;
            }
            for (int i : iArr) {
                if (i != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return false;
        }
    }

    /**
     * Stores the built quality list per camera. An empty list or an empty serialized string fails
     * without writing; otherwise the result is commit()'s own success flag.
     */
    public final boolean populateVideoParams(int i, CameraCharacteristics cameraCharacteristics) {
        try {
            CameraQualityItem[] buildQualityItems = buildQualityItems(i, cameraCharacteristics);
            if (buildQualityItems != null && buildQualityItems.length != 0) {
                String buildPrefKey = buildPrefKey(i, "CameraProfilesListKey");
                String serialize = ObjectSerializer.serialize(buildQualityItems);
                // An empty string from ObjectSerializer.serialize is treated as a serialization
                // failure.
                if (serialize.isEmpty()) {
                    Log.e("BVRUltimateTAG", "PopulateCamera2APIParams: serialization failed for ".concat(buildPrefKey));
                    return false;
                }
                return this.preferences.edit().putString(buildPrefKey, serialize).commit();
            }
            Log.e("BVRUltimateTAG", "PopulateCamera2APIParams: no profiles generated for camera " + i);
            return false;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "PopulateCamera2APIParams failed cameraID=" + i, e);
            return false;
        }
    }

    /**
     * Builds the picture size list: named sizes the JPEG list contains from largest down, a
     * "Highest normal" entry (key 2001), and optionally a full-sensor entry (key 2050). The list
     * goes to the global "CameraProfilesPictureListKey", so it reflects the camera last passed in.
     * Every branch assigns an array, so an empty list is stored too and true is returned unless
     * something throws.
     */
    public final boolean populatePictureProfiles(CameraCharacteristics cameraCharacteristics) {
        CameraPictureQualityItem[] cameraPictureQualityItemArr;
        ArrayList arrayList = new ArrayList();
        if (cameraCharacteristics == null) {
            Log.e("BVRUltimateTAG", "GetProfilesKeysPictureCamera2API: characteristics=null");
            cameraPictureQualityItemArr = new CameraPictureQualityItem[0];
        } else {
            // The full-sensor option is tried only when the "chkUseMaximumResolutionSensor"
            // preference is on; this reads preferences fetched fresh from the context, not
            // this.preferences.
            boolean z = PreferencesHelper.getPreferences(this.context).getBoolean("chkUseMaximumResolutionSensor", false);
            HashMap hashMap = new HashMap();
            hashMap.put(13, "8K UHD (7680 x 4320)");
            hashMap.put(8, "4K UHD (3840 x 2160)");
            hashMap.put(6, "Full HD (1920 x 1080)");
            hashMap.put(5, "HD (1280 x 720)");
            hashMap.put(4, "480p (720 x 480)");
            hashMap.put(9, "480p (640 x 480)");
            StreamConfigurationMap streamConfigurationMap = null;
            try {
                streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Reading normal stream configuration map failed", e);
            }
            if (streamConfigurationMap == null) {
                Log.e("BVRUltimateTAG", "GetProfilesKeysPictureCamera2API: normal map=null");
                cameraPictureQualityItemArr = new CameraPictureQualityItem[0];
            } else {
                Size[] sizeArr = null;
                try {
                    sizeArr = streamConfigurationMap.getOutputSizes(256);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Reading normal JPEG sizes failed", e);
                }
                if (sizeArr != null && sizeArr.length != 0) {
                    logMegapixels(sizeArr);
                    // Named entries are added in descending size order, each only on an exact
                    // match in the normal JPEG list.
                    if (containsSize(7680, 4320, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(13, (String) hashMap.get(13), 4320, 7680, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    if (containsSize(3840, 2160, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(8, (String) hashMap.get(8), 2160, 3840, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    if (containsSize(1920, 1080, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(6, (String) hashMap.get(6), 1080, 1920, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    if (containsSize(1280, 720, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(5, (String) hashMap.get(5), 720, 1280, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    if (containsSize(720, 480, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(4, (String) hashMap.get(4), 480, 720, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    if (containsSize(640, 480, sizeArr)) {
                        arrayList.add(new CameraPictureQualityItem(9, (String) hashMap.get(9), 480, 640, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    }
                    // "Highest normal" is skipped when the largest size is exactly 7680 x 4320,
                    // since key 13 already lists it. A 4000 x 3000 largest size gives "Highest
                    // normal 12.0 MP (4000 x 3000)".
                    Size largestSize = getLargestSize(sizeArr);
                    boolean is8K = largestSize != null && largestSize.getWidth() == 7680 && largestSize.getHeight() == 4320;
                    if (largestSize != null && !is8K) {
                        Object[] labelArgs = new Object[3];
                        double megapixels = (long) largestSize.getWidth() * largestSize.getHeight() / 1000000.0d;
                        labelArgs[0] = Double.valueOf(megapixels);
                        labelArgs[1] = Integer.valueOf(largestSize.getWidth());
                        labelArgs[2] = Integer.valueOf(largestSize.getHeight());
                        arrayList.add(new CameraPictureQualityItem(2001, String.format(Locale.US, "Highest normal %.1f MP (%d x %d)", labelArgs), largestSize.getHeight(), largestSize.getWidth(), "Preference_ResolutionList_Show_Class.ShowLimitedBeta"));
                        Object[] megapixelArgs = new Object[1];
                        megapixelArgs[0] = Double.valueOf(megapixels);
                        String.format(Locale.US, "%.1f", megapixelArgs);
                        largestSize.getWidth();
                        largestSize.getHeight();
                    }
                    // Without the preference, or below API 31 where the maximum-resolution map is
                    // not available, the list ends with the entries above.
                    if (!z) {
                        cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                    } else if (Build.VERSION.SDK_INT < 31) {
                        cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                    } else {
                        boolean hasUltraHighResolution = false;
                        int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        if (capabilities != null) {
                            for (int i : capabilities) {
                                if (i == 16) {
                                    hasUltraHighResolution = true;
                                }
                            }
                        }
                        // A missing maximum-resolution map, or a missing size list in it, leaves
                        // the list as built so far.
                        StreamConfigurationMap maxResolutionMap = null;
                        try {
                            maxResolutionMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP_MAXIMUM_RESOLUTION);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", "Reading maximum-resolution map failed", e);
                        }
                        if (maxResolutionMap == null) {
                            cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                        } else {
                            Size[] maxResolutionSizes = null;
                            try {
                                maxResolutionSizes = maxResolutionMap.getOutputSizes(256);
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG", "Reading maximum-resolution JPEG sizes failed", e);
                            }
                            if (maxResolutionSizes != null) {
                                logMegapixels(maxResolutionSizes);
                            }
                            Size largestMaxResolutionSize = getLargestSize(maxResolutionSizes);
                            if (largestMaxResolutionSize == null) {
                                cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                            } else {
                                // The full-sensor entry is added only when its area beats the
                                // normal largest. 8000 x 6000 (48000000) against 4000 x 3000
                                // (12000000) adds "Full sensor 48.0 MP (8000 x 6000) - slow",
                                // while an equal area adds nothing.
                                long normalArea = largestSize != null ? (long) largestSize.getWidth() * largestSize.getHeight() : 0L;
                                long maxResolutionArea = (long) largestMaxResolutionSize.getWidth() * largestMaxResolutionSize.getHeight();
                                if (maxResolutionArea <= normalArea) {
                                    largestMaxResolutionSize.getWidth();
                                    largestMaxResolutionSize.getHeight();
                                    if (largestSize != null) {
                                        largestSize.getWidth();
                                        largestSize.getHeight();
                                    }
                                    cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                                } else {
                                    Object[] fullSensorLabelArgs = new Object[3];
                                    double d = maxResolutionArea / 1000000.0d;
                                    fullSensorLabelArgs[0] = Double.valueOf(d);
                                    fullSensorLabelArgs[1] = Integer.valueOf(largestMaxResolutionSize.getWidth());
                                    fullSensorLabelArgs[2] = Integer.valueOf(largestMaxResolutionSize.getHeight());
                                    arrayList.add(new CameraPictureQualityItem(2050, String.format(Locale.US, "Full sensor %.1f MP (%d x %d) - slow", fullSensorLabelArgs), largestMaxResolutionSize.getHeight(), largestMaxResolutionSize.getWidth(), "Preference_ResolutionList_Show_Class.ShowLimitedBeta"));
                                    Object[] fullSensorMegapixelArgs = new Object[1];
                                    fullSensorMegapixelArgs[0] = Double.valueOf(d);
                                    String.format(Locale.US, "%.1f", fullSensorMegapixelArgs);
                                    largestMaxResolutionSize.getWidth();
                                    largestMaxResolutionSize.getHeight();
                                    // Each physical camera's normal and maximum-resolution JPEG
                                    // sizes are passed to logMegapixels. A failure on one is
                                    // logged and the rest are still read, and no items are added
                                    // here.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        Set<String> physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
                                        Objects.toString(physicalCameraIds);
                                        CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
                                        if (cameraManager != null && physicalCameraIds != null) {
                                            for (String str : physicalCameraIds) {
                                                try {
                                                    CameraCharacteristics physicalCharacteristics = cameraManager.getCameraCharacteristics(str);
                                                    StreamConfigurationMap physicalMap = (StreamConfigurationMap) physicalCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                                                    logMegapixels(physicalMap != null ? physicalMap.getOutputSizes(256) : null);
                                                    if (Build.VERSION.SDK_INT >= 31) {
                                                        StreamConfigurationMap physicalMaxResolutionMap = (StreamConfigurationMap) physicalCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP_MAXIMUM_RESOLUTION);
                                                        logMegapixels(physicalMaxResolutionMap != null ? physicalMaxResolutionMap.getOutputSizes(256) : null);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("BVRUltimateTAG", "Inspect physical camera failed: " + str, e);
                                                }
                                            }
                                        }
                                    }
                                    cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
                                }
                            }
                        }
                    }
                } else {
                    Log.e("BVRUltimateTAG", "GetProfilesKeysPictureCamera2API: no normal JPEG sizes");
                    cameraPictureQualityItemArr = new CameraPictureQualityItem[0];
                }
            }
        }
        // The array is always non-null at this point, so the list is written with commit() and
        // true is returned.
        if (cameraPictureQualityItemArr != null) {
            this.preferences.edit().putString("CameraProfilesPictureListKey", ObjectSerializer.serialize(cameraPictureQualityItemArr)).commit();
            return true;
        }
        return false;
    }

    /**
     * Keeps the sizes the JPEG list contains, in the order 640 x 480, 720 x 480, 320 x 240, 1280 x
     * 720, 1920 x 1080. 320 x 240 appears here, although getMotionPictureProfile never picks it as
     * the default.
     */
    public final boolean populateMotionPictureProfiles(CameraCharacteristics cameraCharacteristics) {
        HashMap hashMap = new HashMap();
        hashMap.put(4, new String("480p(720 x 480)"));
        hashMap.put(9, new String("480p(640 x 480)"));
        hashMap.put(7, new String("QVGA(320 x 240)"));
        hashMap.put(6, new String("1080p(1920 x 1080)"));
        hashMap.put(5, new String("720p(1280 x 720)"));
        ArrayList arrayList = new ArrayList();
        // A null stream map or size list throws here; reloadPictureMotionProfiles catches it and
        // returns false.
        Size[] outputSizes = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(256);
        if (containsSize(640, 480, outputSizes)) {
            arrayList.add(new CameraPictureQualityItem(9, (String) hashMap.get(9), 480, 640, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
        }
        if (containsSize(720, 480, outputSizes)) {
            arrayList.add(new CameraPictureQualityItem(4, (String) hashMap.get(4), 480, 720, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
        }
        if (containsSize(320, 240, outputSizes)) {
            arrayList.add(new CameraPictureQualityItem(7, (String) hashMap.get(7), 240, 320, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
        }
        if (containsSize(1280, 720, outputSizes)) {
            arrayList.add(new CameraPictureQualityItem(5, (String) hashMap.get(5), 720, 1280, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
        }
        if (containsSize(1920, 1080, outputSizes)) {
            arrayList.add(new CameraPictureQualityItem(6, (String) hashMap.get(6), 1080, 1920, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
        }
        // toArray never returns null, so the list, even an empty one, is stored under the global
        // "CameraProfilesPictureMotionListKey" and true is returned.
        CameraPictureQualityItem[] cameraPictureQualityItemArr = (CameraPictureQualityItem[]) arrayList.toArray(new CameraPictureQualityItem[0]);
        if (cameraPictureQualityItemArr != null) {
            this.preferences.edit().putString("CameraProfilesPictureMotionListKey", ObjectSerializer.serialize(cameraPictureQualityItemArr)).commit();
            return true;
        }
        return false;
    }
}
