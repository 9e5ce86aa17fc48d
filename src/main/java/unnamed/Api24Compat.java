/*
 * Static helpers that wrap platform calls and bundle small utilities used elsewhere in the app.
 * One path copies camera capture-result fields into an EXIF builder. Another turns a content or
 * document URI into a file path, and every database lookup it makes goes through getDataColumn.
 * storeArray and loadArray share one key scheme in SharedPreferences (name_size plus name_i per
 * element), so one method reads what the other wrote. The locale helpers change the process-wide
 * default locale as well as the resource configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.camera.camera2.pipe.compat.AndroidFrameMetadata;
import androidx.camera.core.impl.utils.ExifData;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

import java.util.stream.IntStream;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.Cookie$Companion;

public abstract class Api24Compat {

    /**
     * Fills the builder from the capture result and skips any key the result does not report.
     * Orientation goes through setOrientationDegrees; every other field is written as a string
     * into the builder's mAttributes list.
     */
    public static final void _access$populateExifData(AndroidFrameMetadata metadata, ExifData.Builder builder) {
        ArrayList attributes = builder.mAttributes;
        // Reading the orientation can throw BufferUnderflowException. A failure only logs, and
        // only when warn logging is on, so the fields below are still written.
        try {
            Integer orientation = metadata.captureResult.get(CaptureResult.JPEG_ORIENTATION);
            if (orientation != null) {
                builder.setOrientationDegrees(orientation.intValue());
            }
        } catch (BufferUnderflowException e) {
            if (Cookie$Companion.isWarnEnabled()) {
                Log.w("CXCP", "Failed to get JPEG orientation.");
            }
        }
        CaptureResult captureResult = metadata.captureResult;
        Long exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // Worked example: 16,666,666 ns divided as a double gives the string "0.016666666".
        if (exposureTime != null) {
            // Nanoseconds to seconds
            builder.setAttributeInternal("ExposureTime", String.valueOf((double) exposureTime.longValue() / 1000000000L), attributes);
        }
        Float aperture = captureResult.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            builder.setAttributeInternal("FNumber", String.valueOf(aperture.floatValue()), attributes);
        }
        Integer sensitivity = captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (sensitivity != null) {
            int iso = sensitivity.intValue();
            // The value is capped at 65535, so ISO 100000 is stored as 65535.
            builder.setAttributeInternal("SensitivityType", String.valueOf(3), attributes);
            builder.setAttributeInternal("PhotographicSensitivity", String.valueOf(Math.min(65535, iso)), attributes);
            if (Build.VERSION.SDK_INT >= 24) {
                Integer boost = captureResult.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
                if (boost != null) {
                    // The boost is a percentage, and the factor is cut to an int before the
                    // multiply. A boost of 200 at ISO 400 gives 800, which overwrites the value
                    // written just above.
                    int boostedIso = iso * (int) (boost.intValue() / 100.0F);
                    builder.setAttributeInternal("SensitivityType", String.valueOf(3), attributes);
                    builder.setAttributeInternal("PhotographicSensitivity", String.valueOf(Math.min(65535, boostedIso)), attributes);
                }
            }
        }
        Float focalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            // The focal length is stored as a rational with denominator 1000, the float times 1000
            // cut to a long; 4.5 mm becomes "4500/1000".
            builder.setAttributeInternal("FocalLength", (long) (focalLength.floatValue() * 1000.0F) + "/1000", attributes);
        }
        Integer awbMode = captureResult.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            // An AWB mode of 0 selects MANUAL and any other value selects AUTO; an ordinal outside
            // 0 and 1 would pass null.
            ExifData.WhiteBalanceMode mode = awbMode.intValue() == 0 ? ExifData.WhiteBalanceMode.MANUAL : ExifData.WhiteBalanceMode.AUTO;
            int ordinal = mode.ordinal();
            // EXIF WhiteBalance value taken from the mode's ordinal
            builder.setAttributeInternal("WhiteBalance",
                    ordinal == 0 ? String.valueOf(0) : ordinal == 1 ? String.valueOf(1) : null, attributes);
        }
    }

    /**
     * Forwards to PixelCopy.request; the result reaches the listener on the given handler's
     * thread.
     */
    public static void pixelCopyRequest(SurfaceView src, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler listenerThread) {
        PixelCopy.request(src, dest, listener, listenerThread);
    }

    /**
     * Forwards the lost-buffer notification for the given surface and frame number to the
     * callback.
     */
    public static final void onCaptureBufferLost(final CameraCaptureSession.CaptureCallback captureCallback, final CameraCaptureSession session, final CaptureRequest request, final Surface target, final long frameNumber) {
        captureCallback.onCaptureBufferLost(session, request, target, frameNumber);
    }

    public static int getTimestamp(AudioRecord audioRecord, AudioTimestamp audioTimestamp) {
        // Timebase 0 is AudioTimestamp.TIMEBASE_MONOTONIC. The return value is getTimestamp's
        // status code, and on success audioTimestamp is filled in.
        return audioRecord.getTimestamp(audioTimestamp, 0);
    }

    /**
     * Queries only the "_data" column and returns its value from the first row. It returns null
     * for a null cursor, no rows or any exception, and the finally closes the cursor on every
     * return path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String result = null;
        Cursor cursor = null;
        String[] filedName = {"_data"};
        try {
            try {
                cursor = context.getContentResolver().query(uri, filedName, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Throws if the provider has no such column; the catch below turns that into
                    // null.
                    int column_index = cursor.getColumnIndexOrThrow(filedName[0]);
                    result = cursor.getString(column_index);
                    return result;
                }
                return null;
            } catch (Exception exception) {
                Log.w("BVRUltimateTAG", "getDataColumn failed: " + exception);
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * For example, name "labels" with two elements writes labels_size=2, labels_0 and labels_1,
     * and commit writes them synchronously. A null element fails on unboxing, and then the
     * exception is logged and nothing is committed.
     */
    public static void storeArray(SharedPreferences prefs, Boolean[] array, String arrayName) {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(arrayName.concat("_size"), array.length);
            for (int i = 0; i < array.length; i++) {
                editor.putBoolean(arrayName + "_" + i, array[i].booleanValue());
            }
            editor.commit();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public static Boolean[] loadArray(SharedPreferences prefs, String arrayName) {
        try {
            // A missing size key reads as 0, which sends the result to the default below.
            int size = prefs.getInt(arrayName.concat("_size"), 0);
            Boolean[] array = new Boolean[size];
            for (int i = 0; i < size; i++) {
                array[i] = Boolean.valueOf(prefs.getBoolean(arrayName + "_" + i, false));
            }
            // A stored empty array and a never-stored one both return the default {true, false,
            // false, false}.
            return size == 0 ? new Boolean[]{true, false, false, false} : array;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return new Boolean[]{true, false, false, false};
        }
    }

    /**
     * Always reads 21 fixed keys, and a missing key reads as false.
     */
    public static Boolean[] loadArrayCameraX(SharedPreferences prefs) {
        try {
            Boolean[] array = new Boolean[21];
            for (int i = 0; i < 21; i++) {
                array[i] = Boolean.valueOf(prefs.getBoolean("MotionSense2XSelectedLabels" + "_" + i, false));
            }
            // When the first key was never written, index 0 is set true so a fresh install starts
            // with the first entry selected.
            if (!prefs.contains("MotionSense2XSelectedLabels_0")) {
                array[0] = true;
            }
            return array;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            // On an exception it returns this fixed fallback, whose length differs from the 21
            // read above.
            return new Boolean[]{true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
        }
    }

    /**
     * Sets the JVM default locale and edits the resources' configuration object. On API 24+ it
     * also builds a configuration context from it; below 24 it updates the resources in place.
     */
    public static void setAppLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            config.setLocales(localeList);
            context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Works like setAppLocale but returns the context to use. On API 24+ that is the new
     * configuration context; below 24 it is the same context after an in-place update. A null or
     * empty language falls back to "en".
     */
    public static Context wrap(Context context, String language) {
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            resources.updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return context;
    }

    /**
     * Tries file URIs first, then document URIs by provider authority, then any content URI
     * through its _data column. Anything else gives null.
     */
    public static String getRealPathFromUri(SpacePhotoActivity activity, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form "volume:relative path". Only "primary" maps to the
                // external storage root plus that path; other volumes fall through to the content
                // check below.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id holds the path itself. Otherwise the id is parsed as a long, and a
                // non-numeric id throws NumberFormatException from here.
                if (id != null && id.startsWith("raw:")) {
                    return id.substring("raw:".length());
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                return getDataColumn(activity, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId2 = DocumentsContract.getDocumentId(uri);
                String[] split2 = docId2.split(":");
                String type2 = split2[0];
                Uri contentUri2 = null;
                if ("image".equals(type2)) {
                    contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type2)) {
                    contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type2)) {
                    contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after the colon is passed as the _id selection against the image, video
                // or audio collection.
                return getDataColumn(activity, contentUri2, "_id=?", new String[]{split2[1]});
            }
        }
        // Reached for content URIs not resolved above, including document URIs from other
        // authorities.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(activity, uri, null, null);
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Unboxes element by element, and a null element throws NullPointerException.
     */
    public static boolean[] toPrimitiveArray(Boolean[] array) {
        boolean[] temp = new boolean[array.length];
        int i = 0;
        for (Boolean b : array) {
            temp[i] = b.booleanValue();
            i++;
        }
        return temp;
    }

    /**
     * Boxes each value, so the result has the same length and order as the input.
     */
    public static Boolean[] fromPrimitiveArray(boolean[] array) {
        Boolean[] temp = new Boolean[array.length];
        int i = 0;
        for (boolean b : array) {
            temp[i] = Boolean.valueOf(b);
            i++;
        }
        return temp;
    }

    /**
     * Activity.isInMultiWindowMode was added in API 24.
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /**
     * Both stream methods are default methods of CharSequence: chars yields UTF-16 units and
     * codePoints joins surrogate pairs.
     */
    public static IntStream chars(CharSequence _this) {
        return _this.chars();
    }

    public static IntStream codePoints(CharSequence _this) {
        return _this.codePoints();
    }
}
