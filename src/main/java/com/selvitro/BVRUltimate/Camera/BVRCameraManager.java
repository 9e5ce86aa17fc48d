/*
 * Detects the device's cameras and their video, picture and picture-motion capabilities, and keeps
 * them as serialized arrays in the default SharedPreferences, where the getters read them back.
 * Subclasses supply detection and the capability loaders. reloadCameras runs these loaders in
 * three stages, and each stage is skipped once its done flag is stored unless a reload is forced.
 * Lookups such as next or previous camera, camera by facing, and profile by id read the stored
 * camera list and force a reload when it is missing. Static helpers classify Camera2 hardware
 * levels, cache exposure compensation bounds, pick CamcorderProfile fallbacks and flatten profile
 * arrays into parallel label and value arrays for list preferences.
 */
package com.selvitro.BVRUltimate.Camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.util.Log;
import android.util.Range;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.ArrayList;

import unnamed.VideoProfile;
import unnamed.StringConcatEnd;
import unnamed.ListSerializer;
import unnamed.StringConcat;
import unnamed.ErrorLogger;
import unnamed.FocusModeOption;
import unnamed.CameraChoice;
import unnamed.KeyConcat;
import unnamed.PhotoProfile;

abstract public  class BVRCameraManager   {
    /**
     * Context used for preferences and Camera2 lookups; getDefaultProfile replaces it with
     * BVRApplication.appContext when it is null.
     */
    public Context mContext = null;
    /**
     * Default shared preferences. Several lookups reassign it from mContext before reading the
     * camera list, and getCameraList recreates it when it is null.
     */
    public SharedPreferences mPrefs = null;
    /**
     * Picks the "_API2" or "_API1" suffix in getPreferenceKey.
     */
    public boolean mUseApi2 = false;
    /**
     * Numeric form of mCameraIdPref. Both are re-read from "listprefCamera" before each loading
     * stage in reloadCameras, so the loaders see the current selection.
     */
    public int mCameraId = 0;
    public String mCameraIdPref = "0";
    /**
     * Reads the selected camera from "listprefCamera", defaulting to "0". A stored value that is
     * not an integer makes Integer.valueOf throw NumberFormatException out of the constructor.
     */
    public BVRCameraManager(Context context)       {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mCameraIdPref = mPrefs.getString("listprefCamera", "0");
        mCameraId = Integer.valueOf(mCameraIdPref);
    }

    /**
     * Maps each profile's name to a string, keeping array order so that index i lines up with
     * getProfileIds. A null array or null element throws inside the loop, and that ends in a null
     * result.
     */
    public static String[] getProfileNames(VideoProfile[] profiles) {
        try
        {
            ArrayList<String> ProfileNames = new ArrayList<>();
            for (int i= 0; i < profiles.length; i++) {
                ProfileNames.add(String.valueOf(profiles[i].name));
            }

            return ProfileNames.stream().toArray(String[]::new);
        }
        catch( Exception ex )
        {
            ex.toString();
        }
        return null;
    }

    /**
     * Collects each option's label in order, parallel to getAutofocusValues. There is no catch
     * here, so a null array throws to the caller.
     */
    public static CharSequence[] getAutofocusLabels(FocusModeOption[] profiles) {
        ArrayList<CharSequence> ProfileNames = new ArrayList<>();
        for (int i= 0; i < profiles.length; i++) {
            ProfileNames.add(profiles[i].label);
        }
        return ProfileNames.toArray(new CharSequence[ProfileNames.size()]);
    }


    /**
     * Same walk as getProfileNames but over id, so the two arrays can serve as the entries and
     * values of one list. Any failure returns null.
     */
    public static String[] getProfileIds(VideoProfile[] profiles){
        try
        {
            ArrayList<String> ProfileNames = new ArrayList<>();
            for (int i= 0; i < profiles.length; i++) {
                ProfileNames.add(String.valueOf(profiles[i].id));
            }
            return ProfileNames.stream().toArray(String[]::new);
        }
        catch( Exception ex )
        {
            ex.toString();
        }
        return null;

    }

    /**
     * Returns true as soon as any camera reports FULL or LEVEL_3. LIMITED and LEGACY cameras do
     * not count, and every exception is logged and yields false.
     */
    public static boolean hasFullLevelCamera(Context c) {
        try {
            CameraManager manager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
            String[] cameras = manager.getCameraIdList();
            if (cameras != null && cameras.length >= 1) {
                for (int i = 0; i < cameras.length; i++) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameras[i]);
                    // characteristics.get returns an Integer, and unboxing a missing value throws. That ends in
                    // the catch below and returns false.
                    int level =   characteristics!=null?characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL):CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                    if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex, new StringBuilder("BVRCameraManager::"), "BVRUltimateTAG");
        }
        return false;
    }

    /**
     * Classifies the device from at most the first two cameras in getCameraIdList order. With one
     * camera, LEGACY or LIMITED counts as legacy. With two or more, the result is false only when
     * neither of the first two is LEGACY, so LIMITED passes there. Example: levels [FULL, LEGACY]
     * give true, and [LIMITED, FULL] give false.
     */
    public static boolean isLegacyCamera(Context c) {
        try {
            CameraManager manager = (CameraManager) c.getSystemService(Context.CAMERA_SERVICE);
            String[] cameras = manager.getCameraIdList();
            if (cameras != null && cameras.length >= 1) {
                CameraCharacteristics firstCharacteristics = manager.getCameraCharacteristics(cameras[0]);
                int firstLevel =   firstCharacteristics!=null?firstCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL):CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                if (cameras.length < 2) {
                        return (firstLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || firstLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
                } else {
                    CameraCharacteristics secondCharacteristics = manager.getCameraCharacteristics(cameras[1]);
                    int secondLevel =   secondCharacteristics!=null?secondCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL):CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                    if ((firstLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY && secondLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
                    ) {
                        return false;
                    }
                }
            }
            // Reached with an empty camera list, or with two or more cameras where one of the
            // first two is LEGACY.
            return true;
        } catch (CameraAccessException ex) {
            Log.e("BVRUltimateTAG", "BVRMAnager:IsLegacy" + ex.toString());
            return true;
        }
        catch (Exception ex) {
            ErrorLogger.logException(ex, new StringBuilder("BVRManager::IsLegacy"), "BVRUltimateTAG");
            return true;
        } catch (AssertionError ex) {
            Log.e("BVRUltimateTAG", "AssertionError::BVRManager::IsLegacy" + ex.toString());
            return true;
        }
    }

    /**
     * Writes defaults only while "IsLegacy" is absent, so the key doubles as the marker that
     * defaults were stored. A null context is replaced by the application context.
     */
    public static void initDefaultPreferences(Context context){
        if(context==null)
            context = BVRApplication.appContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(!prefs.contains("IsLegacy")){
            // isLegacyCamera returns true on every failure path, so a camera error during this
            // first call stores IsLegacy as true.
            boolean isLegacy = isLegacyCamera(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("IsLegacy",isLegacy);
            String.valueOf(isLegacy);
            if(hasFullLevelCamera(context)){
               edit.putBoolean("chkcamera2",true);
               edit.putBoolean("chkallowsnapshot",false);
            }
            else{
                edit.putBoolean("chkcamera2",true);
                edit.putBoolean("chkallowsnapshot",false);
            }
            // The three keys are committed together in one synchronous write.
            edit.commit();
        }
        else{
            prefs.getBoolean("IsLegacy",true);
        }
    }

    /**
     * Runs up to three loading stages: cameras with video and multi-camera, then pictures, then
     * picture motion. A stage is skipped when its flag is already true, unless force is set. The
     * flag is written only after the stage's loaders succeed, so a failed stage runs again on the
     * next call. The result ANDs the outcome of every stage, and skipped stages count as true.
     * Example: with all three flags set and force false, nothing runs and true is returned.
     */
    public final boolean reloadCameras(boolean force) {
        boolean ret = true;
        boolean videoLoaded = true;
        boolean multiCameraReady = true;
        boolean pictureLoaded = true;
        try {
            // The outer catch only logs. If something throws before videoLoaded or
            // multiCameraReady is assigned, they keep their initial true.
            if(!mPrefs.getBoolean("ReloadedCameraListMultiCamera6",false) || force) {
                try {

                    // If detectCameras throws, nothing is written, and the rest of the stage runs
                    // against the list stored earlier.
                    CameraChoice[] ca = detectCameras();
                    mPrefs.edit().putString("CameraIdsListKey", ListSerializer.serialize( ca )).commit();
                    // An empty array is still serialized and stored; this check only adds a log
                    // line.
                    if(ca.length==0){
                        Log.e("BVRUltimateTAG","Cannot reolad cameras");
                    }
                }
                catch( Exception ex )
                {
                    Log.e("BVRUltimateTAG", ex.toString());
                    Log.e("BVRUltimateTAG","Cannot reolad cameras");
                }
                mCameraIdPref = mPrefs.getString("listprefCamera", "0");
                mCameraId = Integer.valueOf(mCameraIdPref);
                refreshCameraList();
                //Loading default profiles
                videoLoaded = loadVideoCapabilities();
                //Initializing multi camera list
                multiCameraReady = initMultiCamera();

                // InitProfile is stored as the subclass's default camera id together with the
                // stage flag, so only after both loaders succeed.
                if(videoLoaded && multiCameraReady){
                    mPrefs.edit().putBoolean("ReloadedCameraListMultiCamera6", true).commit();
                    int def = getDefaultCameraId();
                    mPrefs.edit().putString("InitProfile", String.valueOf(def)).commit();
                }
                // notifyCameraChanged runs whether or not the loaders succeeded.
                notifyCameraChanged();
            }
        }
        catch( Exception ex )
        {
            Log.e("BVRUltimateTAG", ex.toString());
        }
        // This stage and the next lie outside the try, so their exceptions, including a
        // non-numeric "listprefCamera", propagate to the caller.
        if(!mPrefs.getBoolean("ReloadedCameraListMultiCamera6Picture",false) || force) {
            refreshCameraList();
            mCameraIdPref = mPrefs.getString("listprefCamera", "0");
            mCameraId = Integer.valueOf(mCameraIdPref);
            pictureLoaded = loadPictureCapabilities();
            if(pictureLoaded)
                ErrorLogger.putBoolean(mPrefs, "ReloadedCameraListMultiCamera6Picture", true);
            notifyCameraChanged();
        }


        // Same pattern for picture-motion capabilities. Its outcome is held in ret and combined
        // with the other stages at the end.
        if(!mPrefs.getBoolean("ReloadedCameraListMultiCamera6PictureMotion",false) || force) {
            refreshCameraList();
            mCameraIdPref = mPrefs.getString("listprefCamera", "0");
            mCameraId = Integer.valueOf(mCameraIdPref);
            ret = loadPictureMotionCapabilities();
            if(ret)
                ErrorLogger.putBoolean(mPrefs, "ReloadedCameraListMultiCamera6PictureMotion", true);
            notifyCameraChanged();
        }

        return ret && videoLoaded && multiCameraReady && pictureLoaded;
    }


    /**
     * getCameraIdForFacing compares the result with its front argument, so true has to mean
     * front-facing.
     */
    public abstract boolean isCameraFacing(int id);
    /**
     * The return value of refreshCameraList is ignored at every call in this class.
     */
    public abstract boolean refreshCameraList();
    public abstract boolean initMultiCamera();
    /**
     * The loaders report success through their return value. reloadCameras sets a stage's done
     * flag only when the loaders of that stage return true.
     */
    public abstract boolean loadVideoCapabilities();
    public abstract boolean loadPictureCapabilities();
    public abstract boolean loadPictureMotionCapabilities();
    public abstract void applyCaptureSetting(CaptureRequest.Builder requestBuilder, int settingId);
    /**
     * The result is stored as InitProfile. For legacy devices it is also matched against profile
     * ids in getVideoProfile and getPictureProfile.
     */
    public abstract int getDefaultCameraId();
    public abstract void notifyCameraChanged();

    // Cached per camera in the preferences after the first lookup
    public static int getExposureCompensationMax(Context context, String camId, SharedPreferences prefs){
        String key = KeyConcat.join("ExposureCompensationMax", camId);
        // A cached value, including 0, is returned as is. A failed lookup is not cached, so it is
        // retried on the next call.
        if(prefs.contains(key))
            return prefs.getInt(key, 0);
        try {
            // The bounds are in compensation steps, not EV; multiply by
            // CONTROL_AE_COMPENSATION_STEP to get EV. A device without the key yields a null
            // range, which lands in the catch.
            Range<Integer> range = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(camId)
                    .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int max = range.getUpper();
            prefs.edit().putInt(key, max).commit();
            return max;
        }
        catch (Exception ex) {
            ErrorLogger.logException(ex, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }
    }

    // Cached per camera in the preferences after the first lookup
    public static int getExposureCompensationMin(Context context, String camId, SharedPreferences prefs){
        // Mirror of getExposureCompensationMax over the lower bound, under its own key. Failures
        // return 0 and are not cached.
        String key = KeyConcat.join("ExposureCompensationMin", camId);
        if(prefs.contains(key))
            return prefs.getInt(key, 0);
        try {
            Range<Integer> range = ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics(camId)
                    .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int min = range.getLower();
            prefs.edit().putInt(key, min).commit();
            return min;
        }
        catch (Exception ex) {
            ErrorLogger.logException(ex, new StringBuilder("Camera2Helper::"), "BVRUltimateTAG");
            return 0;
        }
    }


    /**
     * Steps backward through the stored camera list with wrap-around. Example: for ids [0, 1, 2],
     * camId "0" gives 2 and camId "2" gives 1. An id not in the list leaves index at 0 and returns
     * the first camera. An empty list throws inside the try, and the parsed camId is returned. A
     * non-numeric camId throws NumberFormatException before the try.
     */
    public final int getPreviousCameraId(String camId){
        int newId = Integer.parseInt(camId);
        try {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            CameraChoice[] ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));
            // A list that does not deserialize triggers a forced reload, which rewrites
            // CameraIdsListKey from detectCameras before the second read.
            if(ca==null){
                reloadCameras(true);
                ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));

            }
            int index=0;
            for(int i=0; i < ca.length; i++){
                if(ca[i].id==newId){
                    if(i!=0)
                        index = i-1;
                    else
                        index = ca.length-1;
                    break;
                }
            }
            newId = ca[index].id;
        }

        catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
        return newId;
    }

    /**
     * Steps forward with wrap-around. index starts at 0 and advances only when the match is not
     * the last entry, so for ids [0, 1, 2] camId "2" gives 0, and an unknown id also gives the
     * first camera. Empty lists and parse failures behave as in getPreviousCameraId.
     */
    public final int getNextCameraId(String camId){
        int newId = Integer.parseInt(camId);
        try {
            mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            CameraChoice[] ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));
            if(ca==null){
                reloadCameras(true);
                ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));
            }
            int index=0;
            for(int i=0; i < ca.length; i++){
                if(ca[i].id==newId){
                    if(i < ca.length-1)
                        index = i+1;
                    break;
                }
            }
            newId = ca[index].id;
        }

        catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
        return newId;
    }

    /**
     * Deserializes the options stored under "CameraAutofocusListKey", a key not written in this
     * class. Any failure is logged and returns null.
     */
    public final FocusModeOption[] getAutofocusList(){
        try {
            return (FocusModeOption[]) ListSerializer.deserialize(mPrefs.getString("CameraAutofocusListKey", ""));
        }
        catch (Exception ex) {
            ErrorLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetAutofocus::"), "BVRUltimateTAG");
        }
        return null;
    }

    /**
     * Reads the stored camera list, forcing a reload first when the stored string is empty. If
     * reading throws, it forces a reload and returns a fresh detectCameras result directly. If
     * that also throws, one more detectCameras attempt is made before null is returned.
     */
    public final CameraChoice[] getCameraList(){
        try {
            if(mPrefs==null)
                 mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String res = mPrefs.getString("CameraIdsListKey", "");
            if(res==null || res.equals("")){
                reloadCameras(true);
                res = mPrefs.getString("CameraIdsListKey", "");
            }
            return (CameraChoice[]) ListSerializer.deserialize(res);
        }
        catch (Exception ex) {
            Log.e("BVRUltimateTAG",ex.toString());
        }

        try{
           reloadCameras(true);
           return detectCameras();
        }
        catch (Exception ex) {
            try{
                return detectCameras();
            }
            catch (Exception e) {
                Log.e("BVRUltimateTAG",e.toString());
            }
           Log.e("BVRUltimateTAG",ex.toString());
        }
        return null;
    }

    public abstract CameraChoice[] detectCameras();

    /**
     * Camera ids as strings, in the same order as getCameraNames, for use as list values. A null
     * array throws to the caller.
     */
    static public CharSequence[] getCameraIds(CameraChoice[] videoProfiles){
        ArrayList<CharSequence> profileNames = new ArrayList<>();
        for (int i= 0; i < videoProfiles.length; i++) {
            profileNames.add(String.valueOf(videoProfiles[i].id));
        }
        return profileNames.toArray(new CharSequence[profileNames.size()]);
    }

    static public CharSequence[] getCameraNames(CameraChoice[] videoProfiles) {
        ArrayList<CharSequence> profileNames = new ArrayList<>();
        for (int i= 0; i < videoProfiles.length; i++) {
            profileNames.add(videoProfiles[i].name);
        }
        return profileNames.toArray(new CharSequence[profileNames.size()]);
    }

    /**
     * Values in the same order as getAutofocusLabels, so a label and its value share an index.
     */
    static public CharSequence[] getAutofocusValues(FocusModeOption[] videoProfiles){
        ArrayList<CharSequence> profileNames = new ArrayList<>();
        for (int i= 0; i < videoProfiles.length; i++) {
            profileNames.add(videoProfiles[i].value);
        }
        return profileNames.toArray(new CharSequence[profileNames.size()]);
    }

    /**
     * Passes name, "_ID", mCameraIdPref and an API suffix chosen by mUseApi2 to StringConcat.begin
     * and StringConcatEnd.finish to form the key. mCameraIdPref has to be current, which
     * reloadCameras and the constructor keep it.
     */
    public final String getPreferenceKey(String name){
        return StringConcatEnd.finish(StringConcat.begin(name, "_ID"), mCameraIdPref, (mUseApi2?"_API2":"_API1"));
    }

    /**
     * Returns the id of the first stored camera whose isCameraFacing result equals front. Example:
     * cameras [0 back, 1 front] with front true give 1. An empty list makes ca[index] throw, which
     * is logged and yields 0, as does every other failure.
     */
    public final int getCameraIdForFacing(boolean front) {
            try {
                mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                CameraChoice[] ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));
                if(ca==null){
                    reloadCameras(true);
                    ca = (CameraChoice[]) ListSerializer.deserialize(mPrefs.getString("CameraIdsListKey", ""));
                }
                // falls back to the last camera when none faces the requested way
                int index=ca.length-1;
                for(int i=0; i < ca.length; i++){
                    if(this.isCameraFacing(ca[i].id)==front){
                        index=i;
                        break;
                    }
                }
                return ca[index].id;
            }
            catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }
        return 0;
    }

    /**
     * Picks a CamcorderProfile for mCameraId in a fixed order. Legacy devices try 720P, 480P,
     * QCIF, QVGA, CIF, 1080P, then 2160P; others try 1080P, 2160P, 720P, 480P, QCIF, QVGA, then
     * CIF. The first supported quality becomes a VideoProfile whose id is the quality constant and
     * whose name is that constant as a string. The result is null when none is supported.
     */
    public final VideoProfile getDefaultProfile(){
        if(mContext==null)
            mContext = BVRApplication.appContext;
        CamcorderProfile profile = null;
        // Legacy status is queried live from Camera2 here, not read from the "IsLegacy"
        // preference.
        if(isLegacyCamera(mContext)){
            if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_720P);
                // Frame size, frame rate and the bit rates are copied from the platform profile
                // unchanged.
                return new VideoProfile(CamcorderProfile.QUALITY_720P,String.valueOf(CamcorderProfile.QUALITY_720P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
                return new VideoProfile(CamcorderProfile.QUALITY_480P,String.valueOf(CamcorderProfile.QUALITY_480P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QCIF)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QCIF);
                return new VideoProfile(CamcorderProfile.QUALITY_QCIF,String.valueOf(CamcorderProfile.QUALITY_QCIF),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QVGA)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QVGA);
                return new VideoProfile(CamcorderProfile.QUALITY_QVGA,String.valueOf(CamcorderProfile.QUALITY_QVGA),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_CIF)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_CIF);
                return new VideoProfile(CamcorderProfile.QUALITY_CIF,String.valueOf(CamcorderProfile.QUALITY_CIF),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            } else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_1080P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_1080P);
                return new VideoProfile(CamcorderProfile.QUALITY_1080P,String.valueOf(CamcorderProfile.QUALITY_1080P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            } else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_2160P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_2160P);
                return new VideoProfile(CamcorderProfile.QUALITY_2160P,String.valueOf(CamcorderProfile.QUALITY_2160P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
        }
        else{
            if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_1080P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_1080P);
                return new VideoProfile(CamcorderProfile.QUALITY_1080P,String.valueOf(CamcorderProfile.QUALITY_1080P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_2160P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_2160P);
                return new VideoProfile(CamcorderProfile.QUALITY_2160P,String.valueOf(CamcorderProfile.QUALITY_2160P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_720P);
                return new VideoProfile(CamcorderProfile.QUALITY_720P,String.valueOf(CamcorderProfile.QUALITY_720P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_480P)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P);
                return new VideoProfile(CamcorderProfile.QUALITY_480P,String.valueOf(CamcorderProfile.QUALITY_480P),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QCIF)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QCIF);
                return new VideoProfile(CamcorderProfile.QUALITY_QCIF,String.valueOf(CamcorderProfile.QUALITY_QCIF),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QVGA)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QVGA);
                return new VideoProfile(CamcorderProfile.QUALITY_QVGA,String.valueOf(CamcorderProfile.QUALITY_QVGA),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }
            else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_CIF)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_CIF);
                return new VideoProfile(CamcorderProfile.QUALITY_CIF,String.valueOf(CamcorderProfile.QUALITY_CIF),profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            }

        }

        return null;
    }


    /**
     * Deserializes the profiles stored under "CameraProfilesPictureMotionListKey". Failures are
     * logged and return null.
     */
    public final PhotoProfile[] getPictureMotionProfiles(){
        try {
            return (PhotoProfile[]) ListSerializer.deserialize(mPrefs.getString("CameraProfilesPictureMotionListKey", ""));
        }
        catch( Exception ex )
        {
            ErrorLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetPicturesMotionForCurrent::"), "BVRUltimateTAG");
        }
        return null;
    }

    /**
     * Looks up id in the stored picture profiles, loading picture capabilities once if none are
     * stored. With no match, devices flagged "IsLegacy" try the profile whose id equals
     * getDefaultCameraId. After that it builds a "Highest" profile from the video frame size of
     * defaultId's first supported quality among HIGH, 720P and LOW. The result is null when all of
     * these fail.
     */
    public final PhotoProfile getPictureProfile(int id,int defaultId){
        PhotoProfile selected = null;
        PhotoProfile[] profiles = null;
        try {
            profiles = getPictureProfiles();
            if(profiles==null) {
                // Only the picture loader runs here; the stage flag that reloadCameras keeps is
                // not updated.
                loadPictureCapabilities();
                profiles = getPictureProfiles();
            }
            if(profiles!=null){
                for (PhotoProfile allProfile : profiles) {
                    if (allProfile.id == id) {
                        selected = allProfile;
                        break;
                    }
                }
            }
            if(selected!=null)
                return selected;
        }
        catch( Exception ex )
        {
            Log.e("BVRUltimateTAG",ex.toString());
        }
        try {
            if(mPrefs.getBoolean("IsLegacy", false) && profiles!=null){
                int cId = getDefaultCameraId();
                for (PhotoProfile allProfile : profiles) {
                    if (allProfile.id == cId) {
                        selected = allProfile;
                        break;
                    }
                }
                if(selected!=null)
                    return selected;
            }
            // defaultId is passed to CamcorderProfile as a camera id, not as a profile id.
            if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_HIGH)) {
                CamcorderProfile profile = CamcorderProfile.get(defaultId, CamcorderProfile.QUALITY_HIGH);
                return new PhotoProfile("Highest", CamcorderProfile.QUALITY_HIGH, profile.videoFrameHeight, profile.videoFrameWidth);
            } else if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_720P)) {
                CamcorderProfile profile = CamcorderProfile.get(defaultId, CamcorderProfile.QUALITY_720P);
                return new PhotoProfile("Highest", CamcorderProfile.QUALITY_720P, profile.videoFrameHeight, profile.videoFrameWidth);
            } else if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_LOW)) {
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
                return new PhotoProfile("Highest", CamcorderProfile.QUALITY_HIGH, profile.videoFrameHeight, profile.videoFrameWidth);
            }
        }
        catch( Exception ex )
        {
            Log.e("BVRUltimateTAG",ex.toString());
        }
        return null;
    }

    /**
     * Reads the profiles stored under "CameraProfilesPictureListKey". Failures are logged and
     * return null, and getPictureProfile takes null as the cue to load.
     */
    public final PhotoProfile[] getPictureProfiles() {
        try {
            return (PhotoProfile[]) ListSerializer.deserialize(mPrefs.getString("CameraProfilesPictureListKey", ""));
        }
        catch( Exception ex )
        {
          ErrorLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetPicturesForCurrent::"), "BVRUltimateTAG");
        }
        return null;
    }

    /**
     * Ids in the same order as getPictureProfileNames, so they can serve as the values of one list
     * preference.
     */
    static public CharSequence[] getPictureProfileIds(PhotoProfile[] pictureProfiles){
        ArrayList<CharSequence> profileNames = new ArrayList<>();
        for (int i= 0; i < pictureProfiles.length; i++) {
            profileNames.add(String.valueOf(pictureProfiles[i].id));
        }
        return profileNames.toArray(new CharSequence[profileNames.size()]);
    }

    /**
     * Names parallel to getPictureProfileIds. Like the other list helpers, a null array throws to
     * the caller.
     */
    static public  CharSequence[] getPictureProfileNames(PhotoProfile[] pictureProfiles){
        ArrayList<CharSequence> profileNames = new ArrayList<>();
        for (int i= 0; i < pictureProfiles.length; i++) {
            profileNames.add(pictureProfiles[i].name);
        }
        return profileNames.toArray(new CharSequence[profileNames.size()]);
    }

    /**
     * Walks from 2160P down through 1080P, 720P, 480P, QVGA and QCIF to CIF, and returns the first
     * quality the camera supports. QUALITY_720P is also returned when none is supported, so the
     * result alone does not prove support.
     */
    public static int getBestCamcorderQuality(int cameraId){
        int quality = CamcorderProfile.QUALITY_720P;
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
            quality = CamcorderProfile.QUALITY_2160P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            quality = CamcorderProfile.QUALITY_1080P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            quality = CamcorderProfile.QUALITY_720P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            quality = CamcorderProfile.QUALITY_480P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
            quality = CamcorderProfile.QUALITY_QVGA;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
            quality = CamcorderProfile.QUALITY_QCIF;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
            quality = CamcorderProfile.QUALITY_CIF;
        }
        return quality;
    }

    /**
     * Same lookup-then-fallback scheme as getPictureProfile, with a heavier recovery. When no
     * video profiles are stored, it reruns every loader directly, bypassing reloadCameras and its
     * flags, logs their results and reads again. A profile built from CamcorderProfile carries id
     * QUALITY_HIGH and name "Highest" even when 720P or LOW supplied the sizes.
     */
    public final VideoProfile getVideoProfile(int id,int defaultId){
        VideoProfile selected = null;
        VideoProfile[] profiles = null;
        try {
            profiles = getVideoProfiles();
            if(profiles==null){
                this.refreshCameraList();
                boolean videoLoaded = this.loadVideoCapabilities();
                boolean multiCameraReady = this.initMultiCamera();
                boolean pictureLoaded = this.loadPictureCapabilities();
                this.loadPictureMotionCapabilities();
                this.notifyCameraChanged();
                Log.e("BVRUltimateTAG", "GetProfileID all reloaded " + String.valueOf(videoLoaded) + " : " + String.valueOf(multiCameraReady) + " :  " + String.valueOf(pictureLoaded));

                profiles = getVideoProfiles();
            }

            if(profiles!=null){
                for (VideoProfile allProfile : profiles) {
                    if (allProfile.id == id) {
                        selected = allProfile;
                        break;
                    }
                }
            }
            if(selected!=null)
                return selected;
        }
        catch( Exception ex )
        {
           Log.e("BVRUltimateTAG",ex.toString());
        }
        try {
            // The legacy match compares profile ids with a camera id, the same convention as in
            // getPictureProfile.
            if(mPrefs.getBoolean("IsLegacy", false) && profiles!=null){
                int cId = getDefaultCameraId();
                for (VideoProfile allProfile : profiles) {
                    if (allProfile.id == cId) {
                        selected = allProfile;
                        break;
                    }
                }
                if(selected!=null)
                    return selected;
            }
            CamcorderProfile profile = null;
            if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(defaultId, CamcorderProfile.QUALITY_HIGH);
            } else if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_720P)) {
                profile = CamcorderProfile.get(defaultId, CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(defaultId, CamcorderProfile.QUALITY_LOW)) {
                profile = CamcorderProfile.get(defaultId, CamcorderProfile.QUALITY_LOW);
            }
            if (profile != null) {
                return new VideoProfile(CamcorderProfile.QUALITY_HIGH,"Highest",profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);
            } else {
                // fall back to the default camera's high profile
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                return new VideoProfile(CamcorderProfile.QUALITY_HIGH,"Highest",profile.videoFrameHeight,profile.videoFrameWidth,profile.videoFrameRate,profile.videoBitRate,profile.audioSampleRate,profile.audioBitRate);

            }
        }
        catch( Exception ex )
        {
            Log.e("BVRUltimateTAG",ex.toString());
        }
        return null;
    }

    /**
     * Reads the profiles stored under "CameraProfilesListKey". Failures are logged and return
     * null, which getVideoProfile takes as the cue to reload all capabilities.
     */
    public final VideoProfile[] getVideoProfiles() {
        try {
            return (VideoProfile[]) ListSerializer.deserialize(mPrefs.getString("CameraProfilesListKey", ""));
        }
        catch( Exception ex )
        {
            ErrorLogger.logException(ex, new StringBuilder("BVRCamaeraManager::GetProfiles::"), "BVRUltimateTAG");
        }
        return null;
    }
}
