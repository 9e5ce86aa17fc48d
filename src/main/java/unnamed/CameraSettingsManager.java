/*
 * Keeps the camera selection and camera-derived lists in shared preferences as serialized strings
 * and rebuilds them when they are missing. The lists cover cameras, video quality profiles,
 * picture sizes, picture-motion sizes and autofocus modes. The constructor discards generated
 * caches when the stored cache version differs, then parses the selected camera id.
 * reloadCameraCache drives populateCameraPreferences and the abstract reload methods a subclass
 * supplies, and sets flag keys so later calls skip work unless forced. Lookups such as
 * getQualityItem, getPictureQualityItem and the camera-cycling methods read those caches, trigger
 * a reload when one is missing, and fall back to CamcorderProfile queries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.os.Handler;
import android.util.Log;
import android.util.Range;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.Camera.CameraItem;
import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement the six reload methods at the end. getQualityItem and getPictureQualityItem
 * read the caches again right after calling them, so those lookups depend on the reloads writing
 * the keys this class reads. For example, getQualityItems reads the key that buildPrefKey derives
 * from CAMERA_PROFILES_LIST_KEY.
 */
public abstract class CameraSettingsManager {

    public Context context;
    /**
     * Several lookup methods fetch preferences from context again before use. getCameraItems and
     * getQualityItems recreate it when it is null.
     */
    public SharedPreferences preferences;
    /**
     * The device a Camera2 preview has opened, with its id and the handler its requests run on,
     * handed over once the device is open.
     */
    public CameraDevice cameraDevice;
    public String myCameraId;
    public Handler mBackgroundHandler;


    /**
     * Chooses the _API2 or _API1 suffix in buildPrefKey, so caches for the two camera APIs live
     * under separate keys.
     */
    public boolean useCamera2 = false;
    /**
     * String and int forms of the current camera. The constructor, reloadCameraCache and
     * populateCameraPreferences set both from listprefCamera. selectedCameraId feeds buildPrefKey,
     * and cameraId feeds the CamcorderProfile queries in getDefaultProfileId and
     * getDefaultQualityItem.
     */
    public String selectedCameraId = "0";
    public int cameraId = 0;
    /**
     * The stored copy of CURRENT_CAMERA_CACHE_APP_VERSION. When it differs from the constant, the
     * constructor discards generated camera caches, so changing the constant forces those caches
     * to be rebuilt on the next construction.
     */
    public static final String CAMERA_CACHE_APP_VERSION_KEY = "CameraCacheAppVersion";
    public static final int CURRENT_CAMERA_CACHE_APP_VERSION = 31107;

    /**
     * Base name of the video quality cache. buildPrefKey derives the per-camera keys from it, and
     * the constructor removes both this key and any key that begins with it followed by _ID.
     */
    private static final String CAMERA_PROFILES_LIST_KEY = "CameraProfilesListKey";
    /**
     * These three keys are written together, once, by detectCameraCapabilities.
     * IS_LEGACY_CAM_PREF_KEY is also read by the fallback stages of getQualityItem and
     * getPictureQualityItem, where an absent value counts as false.
     */
    protected static final String CAMERA2_LIST_PREF_KEY = "chkcamera2";
    protected static final String SNAPSHOT_WHILE_FOCUS_FIRST_USE_KEY = "chkallowsnapshot";
    protected static final String IS_LEGACY_CAM_PREF_KEY = "IsLegacy";

    /**
     * Holds the first default profile id as a string. It is written only while absent, so a later
     * reload never replaces it.
     */
    protected static final String INIT_PROFILE_KEY = "InitProfile";



    /**
     * Clears stale generated caches before reading the stored selection, so the first lookups
     * after a version change rebuild from the current device. Any exception in the version check
     * is logged and construction continues with the selection step.
     */
    public CameraSettingsManager(Context context){


        this.context = context;
        preferences = PreferencesHelper.getPreferences(context);
        try {
            int currentVersion = CURRENT_CAMERA_CACHE_APP_VERSION;
            int storedVersion = preferences.getInt(CAMERA_CACHE_APP_VERSION_KEY, -1);
            // Three cases. Equal versions do nothing. A missing value (-1) only records the
            // current version. Any other stored value clears the generated caches.
            if (storedVersion != currentVersion) {
                if (storedVersion == -1) {
                    // First run: just identify current app version.
                    preferences.edit().putInt(CAMERA_CACHE_APP_VERSION_KEY, currentVersion).apply();
                } else {
                    // App changed: just clear generated camera cache, not user choices.
                    Log.w("BVRUltimateTAG", "App updated: clearing generated camera cache. old=" + storedVersion + " new=" + currentVersion);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Walks the full preference map and queues every removal on one editor, so
                    // they land in a single commit together with the new version number.
                    for (String key : preferences.getAll().keySet()) {
                        if (key == null) {
                            continue;
                        }

                        // Matches the base quality key and every per-camera variant. Other keys
                        // such as CameraProfilesPictureListKey or listprefCamera do not start with
                        // this prefix, so they survive.
                        if (key.equals(CAMERA_PROFILES_LIST_KEY) || key.startsWith(CAMERA_PROFILES_LIST_KEY + "_ID")) {
                            editor.remove(key);
                        }
                    }

                    // Clearing this flag makes the next unforced reloadCameraCache run its first
                    // stage again.
                    editor.remove("ReloadedCameraListMultiCamera7");
                    editor.putInt(CAMERA_CACHE_APP_VERSION_KEY, currentVersion);
                    // commit writes synchronously here, unlike the apply on the first-run branch.
                    editor.commit();
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "InvalidateCameraCacheAfterAppUpdate failed", e);
        }
        // Defaults to camera 0 when no camera has been chosen yet.
        selectedCameraId = preferences.getString("listprefCamera", "0");

        // A non-numeric stored id such as "abc" resets both fields to 0 and writes "0" back, so
        // later reads parse cleanly.
        try {
            cameraId = Integer.parseInt(selectedCameraId);
        } catch (NumberFormatException e) {
            Log.w("BVRUltimateTAG", "Invalid selected camera ID, using camera 0: " + selectedCameraId);
            cameraId = 0;
            selectedCameraId = "0";
            preferences.edit().putString("listprefCamera", selectedCameraId).apply();
        }


    }


    /**
     * Returns at the first camera whose level is FULL or LEVEL_3. LIMITED and LEGACY cameras never
     * count. An empty id list, or any exception, yields false.
     */
    public static boolean supportsCamera2(Context c){ // True if any camera reports FULL or LEVEL_3 hardware support

        try {
            CameraManager manager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = manager.getCameraIdList();

            if (cameraIds == null || cameraIds.length < 1)
                return false;


            for (int i = 0; i < cameraIds.length; ++i) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[i]);
                // A null characteristics object is treated as LEGACY, which can never pass the
                // check below.
                int level = characteristics != null ? characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) : CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                int level_internal = level;

                if(level_internal == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level_internal == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3){

                    return true;
                }
            }

        } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("BVRCameraManager::"), "BVRUltimateTAG");
        }

        return false;

    }

    /**
     * Decides from the first one or two camera ids only, in the order getCameraIdList returns
     * them. With one camera, LEGACY or LIMITED means legacy. With two or more, the result is
     * legacy only if camera 0 or camera 1 reports LEGACY, so LIMITED alone no longer counts.
     * Example: levels FULL and LIMITED give false, while a lone LIMITED camera gives true.
     */
    public static boolean isLegacyCamera(Context c){

        try {

            CameraManager manager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = manager.getCameraIdList();

            // An empty camera list is reported as legacy.
            if (cameraIds == null || cameraIds.length < 1)
                return true;

            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[0] );
            int level = characteristics != null ? characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) : CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;


            if(cameraIds.length < 2){
                if(level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                    return true;
                else
                    return false;
            }


            // Only reached with at least two ids. Later ids are never inspected.
            characteristics = manager.getCameraCharacteristics(cameraIds[1] );
            int level2 =  characteristics != null ? characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) : CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;



            // Legacy only if one of the first two cameras is LEGACY
            if(level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY && level2 != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                return false;
            return true;
        }catch (CameraAccessException ey){
            Log.e("BVRUltimateTAG","BVRMAnager:IsLegacy"+ey.toString());

        } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("BVRManager::IsLegacy"), "BVRUltimateTAG");
        }catch( AssertionError e ) {
            Log.e("BVRUltimateTAG",  "AssertionError::BVRManager::IsLegacy" + e.toString() );
        }


        // Each catch falls through to here, so an access error, any other exception or an
        // AssertionError is reported as legacy.
        return true;
    }

    /** The same as detectCameraCapabilities, under the name the settings screens use. */
    public static void initCameraPreferences(Context context) {
        detectCameraCapabilities(context);
    }

    // Stores the legacy flag and Camera2 defaults once
    public static void detectCameraCapabilities(Context context) {
        if (context == null) {
            context = BVRApplication.appContext;
        }
        SharedPreferences preferences = PreferencesHelper.getPreferences(context);
        if (!preferences.contains(IS_LEGACY_CAM_PREF_KEY)) {
            // isLegacyCamera queries the camera service, so this runs only on the first call,
            // before the guard key exists.
            boolean isLegacy = isLegacyCamera(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(IS_LEGACY_CAM_PREF_KEY, isLegacy);
            String.valueOf(isLegacy);
            if (supportsCamera2(context)) {
                editor.putBoolean(CAMERA2_LIST_PREF_KEY, true);
                editor.putBoolean(SNAPSHOT_WHILE_FOCUS_FIRST_USE_KEY, false);
            } else {
                editor.putBoolean(CAMERA2_LIST_PREF_KEY, true);
                editor.putBoolean(SNAPSHOT_WHILE_FOCUS_FIRST_USE_KEY, false);
            }
            // The legacy flag and both Camera2 keys are committed together, so a later call sees
            // the guard key only once all three are stored.
            editor.commit();
            return;
        }
        preferences.getBoolean(IS_LEGACY_CAM_PREF_KEY, true);
    }


    /**
     * Asks the legacy Camera API about an integer camera index. Any failure, such as an index past
     * the device's camera count, returns false, so an unreadable camera counts as not
     * front-facing.
     */
    public boolean isFrontFacing(int camId){

        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(camId, info);


            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }catch (Exception e){
            Log.e("BVRUltimateTAG", e.toString());
        }

        return false;


    }




    // Wraps around to the first camera after the last one
    public final int getNextCameraId( String cameraId){

        int newCameraId = 0;
        // Integer.parseInt runs before the try, so a non-numeric argument throws
        // NumberFormatException to the caller instead of falling back to the current id.
        int selectedCameraId  = Integer.parseInt(cameraId);
        try {

            preferences = PreferencesHelper.getPreferences(context);

            // Reads the array that populateCameraPreferences stores. When it cannot be read, a
            // forced reloadCameraCache rebuilds it and the read is tried once more.
            CameraItem[] cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            if (cameras == null) {
                reloadCameraCache(true);
                cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            }
            // The index starts at 0, which gives the wrap-around: matching the last camera leaves
            // it at 0, and so does an id that is not in the list. Example: with keys 0, 1, 2,
            // current 1 gives 2, and current 2 gives 0.
            int selectedCameraIdIndex = 0;

            for (int index = 0; index < cameras.length; ++index) {
                CameraItem ci = ((CameraItem) cameras[index]);
                if (ci.Key == selectedCameraId) {
                    if (index < cameras.length - 1)
                        selectedCameraIdIndex = index + 1;
                    break;
                }
            }

            CameraItem nextCameraItem = cameras[selectedCameraIdIndex];
            newCameraId = nextCameraItem.Key;
        }catch(Exception ex){
            // Any failure, including a still-missing or empty list, returns the current id
            // unchanged.
            newCameraId = selectedCameraId;
            Log.e("BVRUltimateTAG", ex.toString());
        }

        return newCameraId;
    }
    /**
     * Mirror of getNextCameraId: steps one entry back, and from index 0 wraps to the last entry.
     * Example: with keys 0, 1, 2, current 0 gives 2 and current 2 gives 1. An id not in the list
     * leaves the index at 0 and returns the first camera. A non-numeric argument throws before the
     * try.
     */
    public final int getPreviousCameraId( String cameraId){

        int newCameraId = 0;
        int selectedCameraId  = Integer.parseInt(cameraId);
        try {

            preferences = PreferencesHelper.getPreferences(context);

            CameraItem[] cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            if (cameras == null) {
                reloadCameraCache(true);
                cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            }
            int selectedCameraIdIndex = 0;

            for (int index = 0; index < cameras.length; ++index) {
                CameraItem ci = ((CameraItem) cameras[index]);
                if (ci.Key == selectedCameraId) {
                    selectedCameraIdIndex = index;
                    if (selectedCameraIdIndex != 0)
                        --selectedCameraIdIndex;
                    else{
                        selectedCameraIdIndex = cameras.length - 1;
                    }
                    break;
                }
            }

            CameraItem nextCameraItem = cameras[selectedCameraIdIndex];
            newCameraId = nextCameraItem.Key;
        }catch(Exception ex){
            // Errors, including an empty list, keep the current camera.
            newCameraId = selectedCameraId;
            Log.e("BVRUltimateTAG", ex.toString());
        }

        return newCameraId;
    }
    // Returns the first camera with the requested facing, else the last camera
    public final int getCameraIdByFacing( boolean selfieLense){

        int newCameraId = 0;

        try {

            // Reloads the shared preferences field, then reads the cached list the same way as the
            // cycling methods, forcing one rebuild when it is unreadable.
            preferences = PreferencesHelper.getPreferences(context);

            CameraItem[] cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            if (cameras == null) {
                reloadCameraCache(true);
                cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", ""));
            }
            int selectedCameraIdIndex = 0;

            // selectedCameraIdIndex follows the loop, so when no camera matches it ends on the
            // last index and the last camera is returned. Facing comes from isFrontFacing, which
            // gives false on errors, so an unreadable camera counts as rear. Example: with 0 rear
            // and 1 front, selfieLense false returns 0 and true returns 1.
            for (int index = 0; index < cameras.length; ++index) {
                CameraItem ci = ((CameraItem) cameras[index]);
                selectedCameraIdIndex = index;
                if( isFrontFacing(ci.Key) == selfieLense){
                    break;
                }

            }

            CameraItem nextCameraItem = cameras[selectedCameraIdIndex];
            newCameraId = nextCameraItem.Key;
        }catch(Exception ex){
            // Errors, including an empty or missing list, return camera 0.
            newCameraId = 0;
            Log.e("BVRUltimateTAG", ex.toString());
        }

        return newCameraId;
    }

    /**
     * Looks up a picture size by profile id in three stages. First it searches the cached picture
     * list, reloading it once if missing. On devices marked legacy it then takes the entry
     * matching getDefaultProfileId. Otherwise it builds a new item from the first of QUALITY_HIGH,
     * QUALITY_720P or QUALITY_LOW that the given camera offers. It returns null when no stage
     * applies or the last stages throw.
     */
    public final CameraPictureQualityItem getPictureQualityItem(int profileID, int cameraId) {


        CameraPictureQualityItem selected = null;
        CameraPictureQualityItem[] pictures = null;
        try {

            pictures = getPictureItems();
            if(pictures == null){
                // Only the picture list is rebuilt here, unlike getQualityItem, which reloads
                // every list.
                reloadPictureProfiles();
                pictures = getPictureItems();
            }


            if (pictures != null) {
                // The first entry with a matching Key wins, so later duplicates are never
                // returned.
                for (CameraPictureQualityItem pi : pictures) {
                    {
                        if (pi.Key == profileID) {
                            selected = pi;
                            break;
                        }
                    }

                }
            }
        }catch(Exception ex){
            Log.e("BVRUltimateTAG", ex.toString());
        }

        if(selected != null)
            return selected;


        try {
            CameraPictureQualityItem selectedPictureQuality = null;

            // Skipped when the legacy flag was never stored, because the default is false, and
            // when no picture list could be read.
            if (preferences.getBoolean(IS_LEGACY_CAM_PREF_KEY, false) && pictures != null) {

                // getDefaultProfileId checks the cameraId field, not this method's cameraId
                // parameter, which shadows it in the queries below.
                int defaultListPictureQuality = getDefaultProfileId();

                for (CameraPictureQualityItem pi : pictures) {
                    {
                        if (pi.Key == defaultListPictureQuality) {
                            selectedPictureQuality = pi;
                            break;
                        }
                    }

                }
            }
            if (selectedPictureQuality != null)
                return selectedPictureQuality;

            CamcorderProfile profile = null;

            // These items pass the profile's video frame height before its width and carry the
            // label "Highest" whichever quality matched.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                CameraPictureQualityItem newItem = new CameraPictureQualityItem(CamcorderProfile.QUALITY_HIGH, "Highest", profile.videoFrameHeight, profile.videoFrameWidth,
                        "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newItem;
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                CameraPictureQualityItem newItem = new CameraPictureQualityItem(CamcorderProfile.QUALITY_720P, "Highest", profile.videoFrameHeight, profile.videoFrameWidth,
                        "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newItem;
            } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW)) {
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                CameraPictureQualityItem newItem = new CameraPictureQualityItem(CamcorderProfile.QUALITY_HIGH, "Highest", profile.videoFrameHeight, profile.videoFrameWidth,
                        "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newItem;
            } else
                return null;
        }catch(Exception ex){
            Log.e("BVRUltimateTAG", ex.toString());
        }

        return null;
    }

    /**
     * Preference order is 1080p, then 2160p, 720p, 480p, QVGA and QCIF, checked against the
     * cameraId field. 1080p is tested before 2160p, so a camera offering both gets 1080p. When
     * none is offered, the result is QUALITY_720P.
     */
    public int getDefaultProfileId() {

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            return CamcorderProfile.QUALITY_1080P;
        }

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
            return CamcorderProfile.QUALITY_2160P;
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            return CamcorderProfile.QUALITY_720P;
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            return CamcorderProfile.QUALITY_480P;
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
            return CamcorderProfile.QUALITY_QVGA;
        }
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
            return CamcorderProfile.QUALITY_QCIF;
        }

        return CamcorderProfile.QUALITY_720P;

    }

    // Hook for subclasses; the base class sets nothing
    public void applyCaptureSettings(CaptureRequest.Builder captureBuilder, int theCameraId) {
    }

    /**
     * Each of these three readers deserializes one cache key into its array type. Any exception
     * while reading or casting is logged and gives null. None of them reloads, so the caller
     * decides whether to rebuild.
     */
    public final CameraPictureQualityItem[] getPictureMotionItems() {
        try {
            return (CameraPictureQualityItem[]) ObjectSerializer.deserializeSafely(this.preferences.getString("CameraProfilesPictureMotionListKey", ""));
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetPicturesMotionForCurrent::"), "BVRUltimateTAG");
            return null;
        }
    }
    public final CameraPictureQualityItem[] getPictureItems() {
        try {
            return (CameraPictureQualityItem[]) ObjectSerializer.deserializeSafely(this.preferences.getString("CameraProfilesPictureListKey", ""));
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetPicturesForCurrent::"), "BVRUltimateTAG");
            return null;
        }
    }
    public final CameraAutofocusItem[] getStoredAutofocusItems() {
        try {
            return (CameraAutofocusItem[]) ObjectSerializer.deserializeSafely(this.preferences.getString("CameraAutofocusListKey", ""));
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetAutofocus::"), "BVRUltimateTAG");
            return null;
        }
    }


    /**
     * Rebuilds caches in three stages, each with its own flag key. The first covers the camera
     * list, quality and autofocus lists. The second covers picture sizes and the third
     * picture-motion sizes. A stage runs when force is true or its flag is unset, and sets its
     * flag only when its reloads succeed, so a failed stage is retried on the next call. The
     * result ANDs the stage results, and a skipped stage counts as success.
     */
    public final boolean reloadCameraCache(boolean force) {
        boolean bResult = true;
        boolean bResult2 = true;
        boolean bResult3 = false;
        boolean bResult4 = false;

        try {

            if (force || !preferences.getBoolean("ReloadedCameraListMultiCamera7", false)) {

            // A failure here is only logged. The stage goes on with whatever camera list and
            // selection preferences already hold.
            if(!populateCameraPreferences())
                    Log.e("BVRUltimateTAG", "Cannot reolad cameras");

               // Read again after populateCameraPreferences, which may have chosen a default
               // camera. Integer.valueOf throws on a non-numeric id, and the catch below logs it
               // and skips the rest of this stage.
               selectedCameraId  = preferences.getString("listprefCamera", "0");
                cameraId = Integer.valueOf( selectedCameraId);

                // Refreshes settings before the list reloads. selectedCameraId and cameraId were
                // updated just above, and buildPrefKey and the CamcorderProfile queries read them.
                reloadCameraSettings();
                bResult = reloadQualityProfiles();
                bResult2 = reloadAutofocusItems();
                // The flag and INIT_PROFILE_KEY are written only when both lists reloaded. For
                // example, a failed autofocus reload leaves the flag unset, so the next unforced
                // call repeats this stage.
                if( bResult && bResult2){
                    preferences.edit().putBoolean("ReloadedCameraListMultiCamera7", true).commit();
                    int profile_id = getDefaultProfileId();
                    if(!preferences.contains(INIT_PROFILE_KEY))
                        preferences.edit().putString(INIT_PROFILE_KEY, String.valueOf(profile_id)).apply();
                }
                // Video profiles reload whatever the two results above were, and their own result
                // is not part of the return value.
                reloadVideoProfiles();

            }



        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // Stage two, for picture sizes. It sits outside the try, so an exception here reaches the
        // caller.
        if (preferences.getBoolean("ReloadedCameraListMultiCamera6Picture", false) && !force) {
            bResult3 = true;
        }else {

            reloadCameraSettings();
            selectedCameraId  = preferences.getString("listprefCamera", "0");
            cameraId = Integer.valueOf( selectedCameraId);

           bResult3 = reloadPictureProfiles();
            if (bResult3 ){
                PrefWriter.putBoolean(preferences, "ReloadedCameraListMultiCamera6Picture", true);
            }
            reloadVideoProfiles();
        }


        // Stage three repeats the pattern for picture-motion sizes under its own flag.
        if (preferences.getBoolean("ReloadedCameraListMultiCamera6PictureMotion", false) && !force) {
            bResult4 = true;
        }else {

            reloadCameraSettings();
            selectedCameraId  = preferences.getString("listprefCamera", "0");
            cameraId = Integer.valueOf( selectedCameraId);

            bResult4 = reloadPictureMotionProfiles();
            if (bResult4 ){
                PrefWriter.putBoolean(preferences, "ReloadedCameraListMultiCamera6PictureMotion", true);
            }
            reloadVideoProfiles();
        }

        return bResult && bResult2 && bResult3 && bResult4;
    }

    /**
     * Reads the serialized camera list, and an empty value forces a full reload before the read.
     * On any exception it forces a reload and returns a fresh enumeration. If that reload throws
     * too, it enumerates again directly. The result stays null only when enumeration itself fails.
     */
    public final CameraItem[] getCameraItems() {

        CameraItem[] cameras = null;
        try {

            if (preferences == null) {
                preferences = PreferencesHelper.getPreferences(context);
            }
            String cameraIdsKey = "CameraIdsListKey";
            String content = preferences.getString(cameraIdsKey, "");
            if (content == null || content.equals("")) {
                reloadCameraCache(true);
                content = preferences.getString(cameraIdsKey, "");
            }
            cameras = (CameraItem[]) ObjectSerializer.deserializeSafely(content);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());

            try{
                reloadCameraCache(true);
                // This result is the live enumeration, not the cache re-read, so it reflects the
                // device even if the reload did not store anything.
                cameras = enumerateCameras();
            }catch(Exception ek)
            {
                try{
                    cameras = enumerateCameras();
                }catch(Exception efatal){
                    Log.e("BVRUltimateTAG", efatal.toString());
                    Log.e("BVRUltimateTAG", ek.toString());
                }
            }
        }

        return cameras;
    }

    /**
     * Reads the quality list for the current camera and API from the buildPrefKey key. A missing
     * or empty string returns null. A value that is not a CameraQualityItem array, or an empty
     * array, is removed from preferences before returning null, so a bad entry is not read again.
     * It never reloads; getQualityItem does that.
     */
    public final CameraQualityItem[] getQualityItems( ) {

        try {
            if (preferences == null) {
                preferences = PreferencesHelper.getPreferences(context);
            }
            String cameraProfilesKey = buildPrefKey(CAMERA_PROFILES_LIST_KEY);
            String profilesContent = preferences.getString(cameraProfilesKey, "");
            if (profilesContent == null || profilesContent.isEmpty()) {
                Log.w("BVRUltimateTAG", "GetProfilesForCurrent: no cache for " + cameraProfilesKey);
                return null;
            }

            Object obj = ObjectSerializer.deserializeSafely(profilesContent);
            if (!(obj instanceof CameraQualityItem[])) {
                Log.e("BVRUltimateTAG", "GetProfilesForCurrent: invalid cache for " + cameraProfilesKey);
                preferences.edit().remove(cameraProfilesKey).commit();
                return null;
            }

            CameraQualityItem[] items = (CameraQualityItem[]) obj;
            if (items.length == 0) {
                Log.w("BVRUltimateTAG", "GetProfilesForCurrent: empty cache for " + cameraProfilesKey);
                preferences.edit().remove(cameraProfilesKey).commit();
                return null;
            }

            return items;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "GetProfilesForCurrent failed", ex);
            return null;
        }
    }

    /**
     * Same staged lookup as getPictureQualityItem, but a missing list triggers a reload of every
     * subclass list. The last stage builds a profile for theCameraId from QUALITY_HIGH, 720P or
     * LOW. If none exist, it uses CamcorderProfile.get(1), which asks the first back-facing camera
     * for quality value 1, the value of QUALITY_HIGH. If that throws, the result is null.
     */
    public final CameraQualityItem getQualityItem(int profile_id, int theCameraId) {
        CameraQualityItem selected = null;
        CameraQualityItem[] cameraProfilesItems = null;

        try {

            cameraProfilesItems =  getQualityItems();

            if(cameraProfilesItems == null){

                // reloadCameraSettings goes first, as in reloadCameraCache. The success flags are
                // only logged, and the list is read once more whatever they say.
                reloadCameraSettings();
                boolean qualityReloaded = reloadQualityProfiles();
                boolean autofocusReloaded = reloadAutofocusItems();
                boolean picturesReloaded = reloadPictureProfiles();
                reloadPictureMotionProfiles();
                reloadVideoProfiles();

                Log.e("BVRUltimateTAG","GetProfileID all reloaded " +  qualityReloaded + " : " + autofocusReloaded + " :  " + picturesReloaded);

                cameraProfilesItems = getQualityItems();
            }

            if (cameraProfilesItems != null) {
                for (CameraQualityItem qi : cameraProfilesItems) {
                    {
                        if (qi.Key == profile_id) {
                            selected = qi;
                            break;
                        }
                    }

                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }

        if (selected != null)
            return selected;


        try {
            CameraQualityItem selectedProfile = null;

            // Runs only when the stored legacy flag is true and a list was read. It then prefers
            // the entry whose Key equals getDefaultProfileId for the cameraId field.
            if (preferences.getBoolean(IS_LEGACY_CAM_PREF_KEY, false) && cameraProfilesItems != null) {
                int defaultListQuality = getDefaultProfileId();
                for (CameraQualityItem qi : cameraProfilesItems) {

                    if (qi.Key == defaultListQuality) {
                        selectedProfile = qi;
                        break;
                    }

                }
            }
            if (selectedProfile != null)
                return selectedProfile;

            CamcorderProfile profile = null;

            if (CamcorderProfile.hasProfile(theCameraId, CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(theCameraId, CamcorderProfile.QUALITY_HIGH);
            } else if (CamcorderProfile.hasProfile(theCameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(theCameraId, CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(theCameraId, CamcorderProfile.QUALITY_LOW)) {
                profile = CamcorderProfile.get(theCameraId, CamcorderProfile.QUALITY_LOW);
            }

            if (profile != null) {
                // Key is fixed at 1 instead of the matched quality, so every fallback profile
                // carries the same id.
                CameraQualityItem newProfile = new CameraQualityItem(1, "Highest", profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
                return newProfile;
            }


            profile = CamcorderProfile.get(1);
            CameraQualityItem newProfile = new CameraQualityItem(1, "Highest", profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                    profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            return newProfile;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }

        return null;
    }

    /**
     * Builds a quality item for the cameraId field, with Key set to the matched CamcorderProfile
     * constant and Description that number as text. It calls isLegacyCamera directly instead of
     * reading the stored flag, so each call queries the camera service. It returns null when the
     * camera offers none of the listed qualities.
     */
    public final CameraQualityItem getDefaultQualityItem() {


        if(context == null)
            context = BVRApplication.appContext;
        // Non-legacy order: 1080p, 2160p, 720p, 480p, QCIF, QVGA, CIF.
        if( isLegacyCamera(context) == false) {
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_1080P, String.valueOf(CamcorderProfile.QUALITY_1080P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_2160P, String.valueOf(CamcorderProfile.QUALITY_2160P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_720P, String.valueOf(CamcorderProfile.QUALITY_720P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_480P, String.valueOf(CamcorderProfile.QUALITY_480P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QCIF);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, String.valueOf(CamcorderProfile.QUALITY_QCIF), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, String.valueOf(CamcorderProfile.QUALITY_QVGA), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_CIF, String.valueOf(CamcorderProfile.QUALITY_CIF), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

        }else{

            // Legacy order favours smaller sizes: 720p, 480p, QCIF, QVGA, CIF, and only then 1080p
            // and 2160p.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_720P, String.valueOf(CamcorderProfile.QUALITY_720P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_480P, String.valueOf(CamcorderProfile.QUALITY_480P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QCIF);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, String.valueOf(CamcorderProfile.QUALITY_QCIF), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, String.valueOf(CamcorderProfile.QUALITY_QVGA), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_CIF, String.valueOf(CamcorderProfile.QUALITY_CIF), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }

            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_1080P, String.valueOf(CamcorderProfile.QUALITY_1080P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }


            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P);
                CameraQualityItem newProfile = new CameraQualityItem(CamcorderProfile.QUALITY_2160P, String.valueOf(CamcorderProfile.QUALITY_2160P), profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate,
                        profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");

                return newProfile;
            }
        }
        return null;
    }


    /**
     * Exceptions are caught here, so a null array or null element gives null. The CharSequence
     * variants below have no try and throw instead.
     */
    public static String[] getQualityKeyStrings(CameraQualityItem[] result) {
        try {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < result.length; ++i) {
                keys.add(String.valueOf(result[i].Key));
            }
            return keys.stream().toArray(size -> new String[size]);
        } catch (Exception ex) {
            ex.toString();
        }

        return null;
    }

    /**
     * Descriptions pass through String.valueOf, so a null description becomes the text "null"
     * instead of a null entry.
     */
    public static String[] getQualityDescriptionStrings(CameraQualityItem[] result) {
        try {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < result.length; ++i) {
                keys.add(String.valueOf(result[i].Description));
            }
            return keys.stream().toArray(size -> new String[size]);
        } catch (Exception ex) {
            ex.toString();
        }

        return null;
    }

    /**
     * Each key and description pair of helpers below keeps the input order, so index i in one
     * array matches index i in the other and the two can serve as parallel value and label lists.
     * A null input array throws.
     */
    public static CharSequence[] getQualityKeys(CameraQualityItem[] result) {

        List<CharSequence> keys = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            keys.add(String.valueOf(result[i].Key));
        }
        return keys.toArray(new CharSequence[keys.size()]);
    }
    /**
     * Descriptions are added as they are, so a null stays null, unlike
     * getQualityDescriptionStrings.
     */
    public static CharSequence[] getQualityDescriptions(CameraQualityItem[] result) {
        List<CharSequence> descs = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            descs.add(result[i].Description);
        }
        return descs.toArray(new CharSequence[descs.size()]);
    }

    /**
     * Picture keys become strings; their descriptions below are copied as they are.
     */
    public static CharSequence[] getPictureQualityKeys(CameraPictureQualityItem[] result) {

        List<CharSequence> keys = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            keys.add(String.valueOf(result[i].Key));
        }
        return keys.toArray(new CharSequence[keys.size()]);
    }
    public static CharSequence[] getPictureQualityDescriptions(CameraPictureQualityItem[] result) {
        List<CharSequence> descs = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            descs.add(result[i].Description);
        }
        return descs.toArray(new CharSequence[descs.size()]);
    }
    /**
     * Same pairing for autofocus items, with keys as strings and descriptions unchanged.
     */
    public static CharSequence[] getAutofocusKeys(CameraAutofocusItem[] result) {

        List<CharSequence> keys = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            keys.add(String.valueOf(result[i].Key));
        }
        return keys.toArray(new CharSequence[keys.size()]);
    }
    public static CharSequence[] getAutofocusDescriptions(CameraAutofocusItem[] result) {
        List<CharSequence> descs = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            descs.add(result[i].Description);
        }
        return descs.toArray(new CharSequence[descs.size()]);
    }
    /**
     * Camera labels as set by enumerateCameras; getCameraKeys gives the matching indices as
     * strings.
     */
    public static CharSequence[] getCameraDescriptions(CameraItem[] result) {
        List<CharSequence> descs = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            descs.add(result[i].Description);
        }
        return descs.toArray(new CharSequence[descs.size()]);
    }
    public static CharSequence[] getCameraKeys(CameraItem[] result) {

        List<CharSequence> keys = new ArrayList<>();
        for (int i = 0; i < result.length; ++i) {
            keys.add(String.valueOf(result[i].Key));
        }
        return keys.toArray(new CharSequence[keys.size()]);
    }

    /**
     * Combines the base name, _ID, the current selectedCameraId and an API suffix, so each camera
     * and API has its own cache entry. Changing selectedCameraId without reloading makes reads go
     * to a different key that may be empty.
     */
    public String buildPrefKey(String str) {
        if (useCamera2) {
            return StringJoinHelper.appendAndBuild(StringAppender.append(str, "_ID"), selectedCameraId, "_API2");
        }
        return StringJoinHelper.appendAndBuild(StringAppender.append(str, "_ID"), selectedCameraId, "_API1");
    }

    /**
     * Caches the Camera2 AE compensation lower bound per camera id. Once stored, it is returned
     * without opening the camera service. Any failure, such as an unknown id or a missing range,
     * returns 0 and stores nothing, so the next call queries again.
     */
    public static int getExposureCompensationMin( Context ctx,final String mCameraId, SharedPreferences preferences) {

        String cacheKey = StringConcat.join("ExposureCompensationMin", mCameraId);
        if (preferences.contains(cacheKey)) {
            return preferences.getInt(cacheKey, 0);
        }
        try {
            CameraManager cm=(CameraManager)ctx.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics cc=cm.getCameraCharacteristics(mCameraId);
            Range<Integer> expoRange = cc.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int lower = expoRange.getLower();
            int upper = expoRange.getUpper();
            preferences.edit().putInt(cacheKey, lower).commit();
            return lower;
        }
        catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }

    }

    /**
     * Same as the minimum, for the upper bound under its own cache key.
     */
    public static int getExposureCompensationMax( Context ctx, final String mCameraId, SharedPreferences preferences) {

        String cacheKey = StringConcat.join("ExposureCompensationMax", mCameraId);
        if (preferences.contains(cacheKey)) {
            return preferences.getInt(cacheKey, 0);
        }
        try {
            CameraManager cm=(CameraManager)ctx.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics cc=cm.getCameraCharacteristics(mCameraId);
            Range<Integer> expoRange = cc.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int lower = expoRange.getLower();
            int upper = expoRange.getUpper();
            preferences.edit().putInt(cacheKey, upper).commit();
            return upper;
        }
        catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }

    }

    /**
     * Unlike getDefaultProfileId, prefers the highest resolution, from 2160p down to CIF, for the
     * given camera index. It returns QUALITY_720P when none is found.
     */
    public static int findAvailableProfile(int theCameraId ) {

        if(CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_2160P ))
            return CamcorderProfile.QUALITY_2160P;

        if(CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_1080P ))
            return CamcorderProfile.QUALITY_1080P;

        if(CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_720P ))
            return CamcorderProfile.QUALITY_720P;


        if (CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_480P ))
            return CamcorderProfile.QUALITY_480P;
        if (CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_QVGA ))
            return CamcorderProfile.QUALITY_QVGA;
        if (CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_QCIF ))
            return CamcorderProfile.QUALITY_QCIF;

        if (CamcorderProfile.hasProfile( theCameraId, CamcorderProfile.QUALITY_CIF ))
            return CamcorderProfile.QUALITY_CIF;
        return CamcorderProfile.QUALITY_720P;

    }

    /**
     * Enumerates cameras, fills in defaults for unset selections, then stores the serialized list
     * under CameraIdsListKey. An empty enumeration returns false and leaves existing preferences
     * untouched.
     */
    public final boolean populateCameraPreferences() {


        try {
            CameraItem[] cameras = enumerateCameras();

            if (cameras == null || cameras.length == 0) {
                Log.w("BVRUltimateTAG", "ReloadCameraList: empty camera enumeration; keeping existing cache and preferences");
                return false;
            }

            if (!preferences.contains("listprefCamera")) {
                // The default selection is the camera labelled Main, else the first entry. Both
                // fields and the preference are set together.
                CameraItem defaultCamera = cameras[0];
                for (CameraItem cameraItem : cameras) {
                    if ("Main".equals(cameraItem.Description)) {
                        defaultCamera = cameraItem;
                        break;
                    }
                }
                selectedCameraId = String.valueOf(defaultCamera.Key);
                cameraId = defaultCamera.Key;
                preferences.edit().putString("listprefCamera", selectedCameraId).commit();
            }


            // Defaults to the first camera labelled Selfie. If there is none, the key stays unset
            // and is checked again on the next run.
            if (!preferences.contains("listprefRearCamera")) {

                for (CameraItem cameraItem : cameras) {
                    if ("Selfie".equals(cameraItem.Description)) {
                        preferences.edit().putString("listprefRearCamera", String.valueOf(cameraItem.Key)).apply();
                        break;
                    }
                }
            }



            // Written after the defaults. Its order is the order the cycling methods step through.
            preferences.edit().putString("CameraIdsListKey", ObjectSerializer.serialize(cameras)).commit();

            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return false;
        }
    }


    /**
     * Labels cameras by legacy Camera API index. The first back camera is Main, the first front
     * camera is Selfie, and every other camera is Wide or Other. Keys are the indices 0 to n-1 in
     * order. Example: back, front, back gives Main, Selfie, Wide or Other.
     * populateCameraPreferences picks defaults by these labels.
     */
    public CameraItem[] enumerateCameras() {

        List<CameraItem> cameras = new ArrayList<>();
        boolean foundBackFacing = false;
        boolean foundFacing = false;
        for (int camId = 0; camId < Camera.getNumberOfCameras(); camId++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(camId, info);



            if (!foundBackFacing && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                foundBackFacing = true;
                cameras.add(new CameraItem( camId, "Main"));
            } else if (!foundFacing && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                foundFacing = true;
                cameras.add(new CameraItem( camId, "Selfie"));
            } else {
                cameras.add(new CameraItem( camId, "Wide or Other"));
            }
        }

        return cameras.toArray(new CameraItem[0]);
    }

    /**
     * Subclass hooks that each rebuild one cached list and report success. reloadCameraCache sets
     * its flags from these results.
     */
    public abstract boolean reloadCameraSettings( );
    public abstract boolean reloadQualityProfiles();
    public abstract boolean reloadVideoProfiles();
    public abstract boolean reloadAutofocusItems();
    public abstract boolean reloadPictureProfiles();
    public abstract boolean reloadPictureMotionProfiles();
}
