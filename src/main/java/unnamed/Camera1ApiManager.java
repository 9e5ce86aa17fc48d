/*
 * Opens a camera through the legacy android.hardware.Camera API, reads its Camera.Parameters and
 * CamcorderProfile table, and turns them into video, picture, motion-picture and autofocus option
 * lists. These lists are serialized into the preferences along with a default selection for each.
 * reloadCameraSettings must run first: it releases any held camera, opens cameraId and caches its
 * parameters in the public fields camera and parameters, which the list builders then read,
 * refilling parameters from camera when it is null. Each reload* method builds an array, stores it
 * under a fixed key, and writes a default selection under a key from buildPrefKey only when none
 * is stored yet, so an earlier choice survives reloads. reloadVideoProfiles writes no preferences;
 * it releases the camera and clears both fields. The static helpers work on plain Parameters and
 * need no instance.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.Log;
import android.util.Size;

import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings manager for the legacy camera path. cameraId, preferences, buildPrefKey,
 * getDefaultQualityItem and useCamera2 are not declared here and come from CameraSettingsManager.
 */
public final class Camera1ApiManager extends CameraSettingsManager {
    /**
     * Cached parameters of the open camera. Methods that need them fetch them from camera when
     * this is null, and reloadVideoProfiles sets it back to null.
     */
    public Camera.Parameters parameters = null;
    /**
     * Set by reloadCameraSettings. When both this and parameters are null, every method that
     * fetches parameters hits a NullPointerException, and its own catch turns that into a null or
     * false result.
     */
    public Camera camera = null;

    public Camera1ApiManager(Context context){
        super(context);
        // Records in the inherited flag that this instance uses the legacy API rather than
        // Camera2.
        useCamera2 = false;
    }

    /**
     * Looks for an exact width and height match, so 480 x 640 does not match 640 x 480. Used by
     * getVideoProfiles to decide on the 640 x 480 entry and by getDefaultProfileId to vet
     * CamcorderProfile tiers.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSizeSupported(Camera.Parameters p, int width, int height) {
        // sizes count as supported when the parameters or the size list are unknown
        boolean res = true;
        if (null != p) {
            // getSupportedVideoSizes returns null on devices whose video and preview sizes are the
            // same, which is why preview sizes are the fallback.
            List<Camera.Size> szList = p.getSupportedVideoSizes();
            if (null == szList){
                szList = p.getSupportedPreviewSizes();
            }
            if (null != szList) {
                // Once a list exists the answer starts as false, so only an entry equal in both
                // dimensions makes it true. An empty list therefore yields false.
                res = false;
                for (int i = 0; i < szList.size(); i++) {
                    if (szList.get(i).width == width && szList.get(i).height == height) {
                        res = true;
                        break;
                    }
                }
            } else {
                res = true;
            }
        }

        return res;
    }


    /**
     * Returns a size for still pictures. A null p throws a NullPointerException to the caller, and
     * an empty size list makes get(0) throw as well.
     */
    public static Size getPreferredPictureSize(Camera.Parameters p){
        List<Camera.Size> supportedPictureSizes = p.getSupportedPictureSizes();
        Size ret;
        //prefer small common resolutions, otherwise take the first supported size
        if (supportedPictureSizes==null){
            // When the device reports no picture sizes at all, 640 x 480 is returned without any
            // support check.
            ret=new Size(640, 480);
        } else if(containsSize(640,480,supportedPictureSizes)){
            ret=new Size(640, 480);
        }else if(containsSize(720,480,supportedPictureSizes)){
            ret=new Size(720, 480);
        }else if(containsSize(800,600,supportedPictureSizes)){
            ret=new Size(800, 600);
        }else if(containsSize(1280,720,supportedPictureSizes)){
            ret=new Size(1280, 720);
        }else{
            // None of the four candidates is reported, so the first reported entry is used as it
            // is, which is not necessarily the largest.
            ret=new Size(supportedPictureSizes.get(0).width,supportedPictureSizes.get(0).height);
        }
        return ret;
    }

    /**
     * Returns the video size, or the preview size when no video list exists, with the largest
     * pixel area. Returns null when neither list exists or the scan throws. The getParameters call
     * sits outside the try, so a null camera or a failing call reaches the caller as an exception.
     */
    @SuppressWarnings("deprecation")
    public static Size getMaxVideoSize(Camera camera){
        Size ret = null;
        Camera.Parameters cp = camera.getParameters();

        try {
            List<Camera.Size> szList = cp.getSupportedVideoSizes();
            if (null == szList){
                szList = cp.getSupportedPreviewSizes();
            }
            if (szList==null){
                return null;
            }

            //get maximum resolution
            Camera.Size maxSize=szList.get(0);
            // The strict greater-than keeps the earlier entry on ties. 1920 x 1080 (2,073,600
            // pixels) replaces 1280 x 720 (921,600), but a later 1440 x 1440 with the same
            // 2,073,600 pixels does not replace 1920 x 1080.
            for (int i = 1; i < szList.size(); i++) {
                if((szList.get(i).width*szList.get(i).height)>(maxSize.width*maxSize.height)){
                    maxSize=szList.get(i);
                }
            }
            ret=new Size(maxSize.width,maxSize.height);
        } catch (Exception e) {
            // An empty size list makes get(0) throw; that is logged here and null is returned.
            Log.e("BVRUltimateTAG", e.toString());
        }

        return ret;
    }

    /**
     * Builds the catch-all video entry with key 2001. Its frame size is the largest video or
     * preview size, while frame rate, video bit rate, audio sample rate and audio bit rate come
     * from the QUALITY_HIGH profile, so size and rates can belong to different resolutions.
     * Returns null when no size list exists, the list is empty, cp is null or the profile lookup
     * throws.
     */
    public static CameraQualityItem getHighestBetaVideoProfile(int cameraId, Camera.Parameters cp){
        CameraQualityItem ret=null;
        try {
            List<Camera.Size> szList = cp.getSupportedVideoSizes();
            if (null == szList){
                szList = cp.getSupportedPreviewSizes();
            }
            if (szList==null){
                return null;
            }

            //get maximum resolution
            Camera.Size maxSize=szList.get(0);
            for (int i = 1; i < szList.size(); i++) {
                if((szList.get(i).width*szList.get(i).height)>(maxSize.width*maxSize.height)){
                    maxSize=szList.get(i);
                }
            }
            CamcorderProfile hiProfile=CamcorderProfile.get(cameraId,CamcorderProfile.QUALITY_HIGH);
            // A largest size of 4000 x 3000 gives the label "Highest Beta(4000 x 3000)". Height is
            // passed before width, as in every other CameraQualityItem call in this class.
            ret=new CameraQualityItem(2001,"Highest Beta" +
                        "(" +
                        maxSize.width +
                        " x " +
                        maxSize.height

                        +
                        ")",
                maxSize.height,
                maxSize.width,

                hiProfile.videoFrameRate,
                hiProfile.videoBitRate,
                hiProfile.audioSampleRate,
                hiProfile.audioBitRate,
                "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        return ret;
    }

    /**
     * Picture counterpart of the key 2001 entry. It takes the largest-area element of a size list
     * the caller already chose, and ties keep the first entry. The raw List must hold Camera.Size
     * objects. A null or empty list ends in the catch and returns null.
     */
    public static CameraPictureQualityItem createHighestBetaPictureProfile(List szList) {
        CameraPictureQualityItem ret=null;
        try {
            //get maximum resolution
            Camera.Size maxSize=(android.hardware.Camera.Size) szList.get(0);
            for (int i = 1; i < szList.size(); i++) {
                if((((android.hardware.Camera.Size) szList.get(i)).width*((android.hardware.Camera.Size) szList.get(i)).height)>(maxSize.width*maxSize.height)){
                    maxSize=(android.hardware.Camera.Size) szList.get(i);
                }
            }
            // Uses the same "Highest Beta(W x H)" label as the video entry and the same
            // height-then-width argument order as the fixed picture entries.
            ret=new CameraPictureQualityItem(2001,"Highest Beta" +
                        "(" +
                        maxSize.width +
                        " x " +
                        maxSize.height

                        +
                        ")",
                maxSize.height,
                maxSize.width,

                "Preference_ResolutionList_Show_Class.ShowLimitedBeta");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }

        return ret;
    }

    /**
     * Picks a default focus mode for recording, trying continuous-video, continuous-picture,
     * infinity, auto and fixed in that order. The first five strings are Camera.Parameters
     * focus-mode values. A null cp gives "off". A null list, or one with none of the five, gives
     * "noautofocus", which is also a key of the label map in reloadAutofocusItems. For example, a
     * device listing auto, infinity and continuous-picture gets "continuous-picture".
     */
    public static String GetPreferredVideoFocusMode(Camera.Parameters cp){
        String ret = "off";
        if(cp!=null){
            List<String> supportedFocusModes = cp.getSupportedFocusModes();
            if (supportedFocusModes ==null) {
                ret = "noautofocus";
            }else if (supportedFocusModes.contains("continuous-video")) {
                ret = "continuous-video";
            }else if (supportedFocusModes.contains("continuous-picture")) {
                ret = "continuous-picture";
            }else if (supportedFocusModes.contains("infinity")) {
                ret = "infinity";
            }else if (supportedFocusModes.contains("auto")) {
                ret = "auto";
            }else if (supportedFocusModes.contains("fixed")) {
                ret = "fixed";
            }else {
                ret = "noautofocus";
            }
        }

        return ret;
    }

    /**
     * Uses the same scheme for still pictures, but in the order continuous-picture, auto,
     * continuous-video, infinity, fixed. A device listing only auto and continuous-video gets
     * "auto" here, while its video default is "continuous-video".
     */
    public static String GetPreferredPictureFocusMode(Camera.Parameters cp){
        String ret = "off";
        if(cp!=null){
            List<String> supportedFocusModes = cp.getSupportedFocusModes();
            if (supportedFocusModes==null){
                ret = "noautofocus";
            }else if (supportedFocusModes.contains("continuous-picture")) {
                ret = "continuous-picture";
            }else if (supportedFocusModes.contains("auto")) {
                ret = "auto";
            }else if (supportedFocusModes.contains("continuous-video")) {
                ret = "continuous-video";
            }else if (supportedFocusModes.contains("infinity")) {
                ret = "infinity";
            }else if (supportedFocusModes.contains("fixed")) {
                ret = "fixed";
            }else {
                ret = "noautofocus";
            }
        }

        return ret;
    }

    /**
     * Exact-match search over a raw list whose elements are cast to Camera.Size. Other element
     * types throw ClassCastException and a null list throws NullPointerException; both are left to
     * the caller's catch. An empty list returns false.
     */
    public static boolean containsSize(int width, int height, List list){
        for (int i = 0; i < list.size(); i++) {
            if (((Camera.Size)list.get(i)).width == width && ((Camera.Size)list.get(i)).height == height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reopens the camera. The call to reloadVideoProfiles first releases any previously held
     * Camera and clears parameters before Camera.open runs for cameraId. Returns true once
     * parameters are cached. On any failure both fields end up null again and false is returned.
     */
    @Override
    public final boolean reloadCameraSettings(){
        boolean ret;
        try{
            reloadVideoProfiles();
            camera = Camera.open(this.cameraId);
            if (camera == null) {
                // A null result is turned into an exception so that it takes the same cleanup path
                // as a failed open.
                throw new RuntimeException("Camera.open returned null");
            }
            // Cached here, so the list builders reuse this object instead of calling getParameters
            // again.
            parameters = camera.getParameters();//get camera settings
            ret = true;
        }catch (Exception e) {
            Log.e("BVRUltimateTAG", "Camera1 initialization failed camera=" + this.cameraId, e);
            // Releases a camera that opened but whose getParameters call failed, leaving both
            // fields null.
            reloadVideoProfiles();
            ret = false;
        }

        return ret;
    }
    /**
     * Builds CameraAutofocusItem entries for the supported focus modes, stores them serialized
     * under CameraAutofocusListKey, then makes sure per-camera default selections exist for video
     * and pictures. If parameters cannot be fetched or the device reports no focus-mode list, the
     * exception goes to ExceptionLogger and the method returns false. The default selections are
     * still written in that case.
     */
    @Override
    public final boolean reloadAutofocusItems() {
        CameraAutofocusItem[] ret=null;

        try{
            List list = new ArrayList<>();

            // Reuses the parameters cached by reloadCameraSettings. Otherwise it fetches them from
            // camera, which throws when no camera is open.
            if(this.parameters ==null) {
                this.parameters = camera.getParameters();
            }

            // Display labels per mode string; each item below takes its label from here.
            Map<String, String> autofocusListMap= new HashMap<String, String>();
            autofocusListMap.put("continuous-video",new String("Continuous video"));
            autofocusListMap.put("continuous-picture",new String("Continuous picture"));
            autofocusListMap.put("infinity",new String("Infinity"));
            autofocusListMap.put("auto",new String("Auto"));
            autofocusListMap.put("fixed",new String("Fixed"));
            autofocusListMap.put("noautofocus",new String("No Autofocus"));

            List<String> afList = this.parameters.getSupportedFocusModes();

            // Items are added in this fixed order, whatever order the device reports. A device
            // reporting none of the five gives an empty array, which still counts as success.
            if (afList.contains ("continuous-video")){
                list.add(new CameraAutofocusItem("continuous-video",autofocusListMap.get("continuous-video")));
            }
            if (afList.contains ("continuous-picture")){
                list.add(new CameraAutofocusItem("continuous-picture",autofocusListMap.get("continuous-picture")));
            }
            if (afList.contains ("infinity")){
                list.add(new CameraAutofocusItem("infinity",autofocusListMap.get("infinity")));
            }
            if (afList.contains ("auto")){
                list.add(new CameraAutofocusItem("auto",autofocusListMap.get("auto")));
            }
            if (afList.contains ("fixed")){
                list.add(new CameraAutofocusItem("fixed",autofocusListMap.get("fixed")));
            }

            ret = (CameraAutofocusItem[]) list.toArray(new CameraAutofocusItem[0]);

        } catch (Exception e) {
            ExceptionLogger.logException(e,new StringBuilder("BVRCamera1APIManager::"),"BVRUltimateTAG");
        }
        // Only a successfully built array is stored, so a failed reload leaves any previously
        // saved list in place.
        if (ret!=null) {
            preferences.edit().putString("CameraAutofocusListKey", ObjectSerializer.serialize(ret)).commit();
        }

        String settingName="SelectedCameraAutofocusListKey";
        String fullSettingName=buildPrefKey(settingName);

        // The selection is written only when absent, so a stored choice is kept. After a failed
        // parameter fetch above, parameters is null and the stored default becomes "off".
        if (!preferences.contains(fullSettingName)) {
            String AF = GetPreferredVideoFocusMode(parameters);
            preferences.edit().putString(fullSettingName, AF).commit();
        }

        settingName="SelectedCameraAutofocusImagesListKey";
        fullSettingName=buildPrefKey(settingName);

        if (!preferences.contains(fullSettingName)) {
            String AF = GetPreferredPictureFocusMode(parameters);
            preferences.edit().putString(fullSettingName, AF).commit();
        }

        return ret != null;
    }
    @Override
    public final boolean reloadPictureProfiles(){
        boolean ret = false;
        try {
            CameraPictureQualityItem[] lst=getPictureProfiles();
            if(lst!=null) {
                preferences.edit().putString("CameraProfilesPictureListKey", ObjectSerializer.serialize(lst)).commit();
            }

            String settingName="SelectedCameraProfilesPictureListKey";
            String fullSettingName=buildPrefKey(settingName);

            if(!preferences.contains(fullSettingName)){
                CameraPictureQualityItem item=getBestPictureProfile();
                // Keys are stored as strings. A device with 1920 x 1080 but not 3840 x 2160 in its
                // picture sizes stores "6".
                preferences.edit().putString(fullSettingName,String.valueOf(item.Key)).commit();
            }else{
                preferences.getString(fullSettingName,"000");
            }
            if (lst!=null){
                ret = true;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        return ret;
    }
    @Override
    public final boolean reloadPictureMotionProfiles(){
        boolean ret = false;
        try {
            CameraPictureQualityItem[] lst=getPictureMotionProfiles();
            if(lst!=null) {
                preferences.edit().putString("CameraProfilesPictureMotionListKey", ObjectSerializer.serialize(lst)).commit();
            }

            String settingName="SelectedCameraProfilesPictureMotionListKey";
            String fullSettingName=buildPrefKey(settingName);

            if(!preferences.contains(fullSettingName)){
                CameraPictureQualityItem item=getBestPictureMotionProfile();
                preferences.edit().putString(fullSettingName,String.valueOf(item.Key)).commit();
            }else{
                preferences.getString(fullSettingName,"0");
            }
            if (lst!=null){
                ret = true;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        return ret;
    }
    @Override
    public final boolean reloadQualityProfiles(){
        boolean ret = false;
        try {
            CameraQualityItem[] lst=getVideoProfiles();
            if(lst!=null){
                preferences.edit().putString("CameraProfilesListKey", ObjectSerializer.serialize(lst)).commit();
            }

            String settingName="SelectedCameraProfilesListKey";
            String fullSettingName=buildPrefKey(settingName);

            if(!preferences.contains(fullSettingName)){
                CameraQualityItem item=getDefaultQualityItem();
                preferences.edit().putString(fullSettingName,String.valueOf(item.Key)).commit();
            }else{
                preferences.getString(fullSettingName,"000");
            }
            if (lst!=null){
                ret = true;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        return ret;
    }

    /**
     * Picks the default still-picture size, preferring the largest standard size: 3840 x 2160,
     * then 1920 x 1080, 1280 x 720 and 720 x 480. Otherwise it uses the largest reported size as
     * the key 2001 entry. Returns null when no size list exists, when the list is empty, or on any
     * exception.
     */
    public final CameraPictureQualityItem getBestPictureProfile(){
        CameraPictureQualityItem ret =  null;

        // These local keys have the same values as CamcorderProfile.QUALITY_2160P (8),
        // QUALITY_1080P (6), QUALITY_720P (5), QUALITY_480P (4) and QUALITY_QVGA (7), so picture
        // keys and video keys share one numbering.
        final int quality_4k = 8;
        final int quality_1080 = 6;
        final int quality_720 = 5;
        final int quality_480 = 4;
        final int quality_low = 7;

        try{
            if(parameters ==null){
                parameters = camera.getParameters();
            }

            Map<Integer, String> imageListMap= new HashMap<Integer, String>();
            imageListMap.put(CamcorderProfile.QUALITY_HIGH,new String("Highest"));
            imageListMap.put(quality_4k,new String("4K UHD(3840 x 2160)"));
            imageListMap.put(quality_low,new String("QVGA(320 x 240)"));
            imageListMap.put(quality_1080,new String("Full HD(1920 x 1080)"));
            imageListMap.put(quality_720,new String("HD(1280 x 720)"));
            imageListMap.put(quality_480,new String("480p(720 x 480)"));
            imageListMap.put(CamcorderProfile.QUALITY_CIF,new String("Cif(352 x 288)"));
            imageListMap.put(CamcorderProfile.QUALITY_QCIF,new String("QCif(176 x 144)"));
            imageListMap.put(2001,new String("Beta"));

            // Starts from picture sizes with preview sizes as the fallback, unlike
            // isSizeSupported, which starts from video sizes.
            List<android.hardware.Camera.Size> szList = parameters.getSupportedPictureSizes();

            if (null == szList){
                szList = parameters.getSupportedPreviewSizes();
            }

            if (szList==null){
                return null;
            }

            if (containsSize(3840,2160,szList)){
                String szName=imageListMap.get(quality_4k);
                ret=new CameraPictureQualityItem(quality_4k, szName,2160,3840,"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            }else if (containsSize(1920,1080,szList)){
                String szName=imageListMap.get(quality_1080);
                ret=new CameraPictureQualityItem(quality_1080, szName,1080,1920,"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            }else if (containsSize(1280,720,szList)){
                String szName=imageListMap.get(quality_720);
                ret=new CameraPictureQualityItem(quality_720, szName,720,1280,"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            }else if (containsSize(720,480,szList)){
                String szName=imageListMap.get(quality_480);
                ret=new CameraPictureQualityItem(quality_480, szName,480,720,"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            }else{
                // A device whose largest picture size is 4000 x 3000 and that lacks all four
                // standard sizes gets "Highest Beta(4000 x 3000)" with key 2001.
                CameraPictureQualityItem pp=createHighestBetaPictureProfile(szList);
                if (pp!=null){
                    ret=pp;
                }
            }


        }catch (Exception e) {
            e.toString();
            ret=null;
        }


        return ret;
    }

    /**
     * Picks the default motion-picture size, preferring the smallest of the three sizes it knows:
     * 640 x 480, then 720 x 480, then 1280 x 720. This is the reverse of getBestPictureProfile's
     * direction. There is no largest-size fallback, so the result is null when none of the three
     * is reported, the list is missing, or an exception occurs.
     */
    public final CameraPictureQualityItem getBestPictureMotionProfile() {
        CameraPictureQualityItem ret = null;

        final int quality_720 = 5;
        final int quality_480 = 4;
        // Key 9 is also the key that getVideoProfiles and getPictureProfiles give their 640 x 480
        // entries.
        final int quality_480_640 = 9;

        try {
            if (parameters == null) {
                parameters = camera.getParameters();
            }

            Map<Integer, String> imageListMap = new HashMap<Integer, String>();
            imageListMap.put(quality_720, new String("HD(1280 x 720)"));
            imageListMap.put(quality_480, new String("480p(720 x 480)"));
            imageListMap.put(quality_480_640, new String("480p(640 x 480)"));


            List<android.hardware.Camera.Size> szList = parameters.getSupportedPictureSizes();

            if (null == szList) {
                szList = parameters.getSupportedPreviewSizes();
            }
            if (szList == null) {
                return null;
            }

            if (containsSize(640, 480, szList)) {
                String szName = imageListMap.get(quality_480_640);
                ret = new CameraPictureQualityItem(quality_480_640, szName, 480, 640, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            } else if (containsSize(720, 480, szList)) {
                String szName = imageListMap.get(quality_480);
                ret = new CameraPictureQualityItem(quality_480, szName, 480, 720, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            } else if (containsSize(1280, 720, szList)) {
                String szName = imageListMap.get(quality_720);
                ret = new CameraPictureQualityItem(quality_720, szName, 720, 1280, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
            }

        } catch (Exception e) {
            e.toString();
            ret = null;
        }


        return ret;
    }

    /**
     * Builds the video quality list from cameraId's CamcorderProfile table. The QUALITY_HIGH
     * profile is first matched against the known frame sizes. A match is listed under that tier's
     * key, using the tier's own profile when one exists, and sets a found flag that stops the
     * second pass from adding the tier again. The second pass adds every other tier the camera has
     * a profile for, then the 640 x 480 entry and the key 2001 entry. An exception outside the
     * inner try discards the whole list and returns null.
     */
    public final CameraQualityItem[] getVideoProfiles(){
        CameraQualityItem[] ret=null;

        try {
            if(this.parameters ==null){
                this.parameters = this.camera.getParameters();
            }

            Map<Integer, String> videoListMap = new HashMap<Integer, String>();
            videoListMap.put(CamcorderProfile.QUALITY_HIGH, "Highest");
            videoListMap.put(CamcorderProfile.QUALITY_2160P, "4K UHD(3840 x 2160)");
            videoListMap.put(CamcorderProfile.QUALITY_QVGA, "QVGA(320 x 240)");
            videoListMap.put(CamcorderProfile.QUALITY_1080P, "Full HD(1920 x 1080)");
            videoListMap.put(CamcorderProfile.QUALITY_720P, "HD(1280 x 720)");
            videoListMap.put(CamcorderProfile.QUALITY_480P, "480p(720 x 480)");
            videoListMap.put(9, "480p(640 x 480)");
            videoListMap.put(CamcorderProfile.QUALITY_CIF,"cif(352 x 288)");
            videoListMap.put(CamcorderProfile.QUALITY_QCIF,"qcif(176 x 144)");
            videoListMap.put(2001,"Beta");


            CamcorderProfile pp = null;
            boolean is4kFound = false;
            boolean isFDHFound = false;
            boolean isHDFound = false;
            boolean is480pFound = false;
            boolean isCIFFound = false;
            boolean isQVGAFound = false;
            boolean isQCIFFound = false;

            ArrayList qualityList = new ArrayList<>();
            // A QUALITY_HIGH profile of 1920 x 1080 yields a first entry keyed QUALITY_1080P with
            // the QUALITY_1080P profile's rates. It also sets isFDHFound, so the 1080P check
            // further down adds nothing.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
                pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                if (pp.videoFrameHeight==2160 && pp.videoFrameWidth==3840){
                    is4kFound=true;
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P);
                    }
                    // If the tier profile itself is missing, pp still holds the QUALITY_HIGH
                    // profile, so the entry carries the tier key with QUALITY_HIGH's size and
                    // rates.
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_2160P, videoListMap.get(CamcorderProfile.QUALITY_2160P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }else if (pp.videoFrameHeight==1080 && pp.videoFrameWidth==1920) {
                    isFDHFound = true;
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_1080P, videoListMap.get(CamcorderProfile.QUALITY_1080P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }else if (pp.videoFrameHeight==720 && pp.videoFrameWidth==1280) {
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_720P, videoListMap.get(CamcorderProfile.QUALITY_720P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    isHDFound = true;
                }else if (pp.videoFrameHeight==480 && pp.videoFrameWidth== 720) {
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P  )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P );
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_480P, videoListMap.get(CamcorderProfile.QUALITY_480P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    is480pFound = true;
                }else if (pp.videoFrameHeight==288 && pp.videoFrameWidth== 352) {
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF  )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF );
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_CIF, videoListMap.get(CamcorderProfile.QUALITY_CIF), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    isCIFFound = true;
                }else if (pp.videoFrameHeight==240 && pp.videoFrameWidth== 320) {
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA  )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA );
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, videoListMap.get(CamcorderProfile.QUALITY_QVGA), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    isQVGAFound = true;
                }else if (pp.videoFrameHeight==144 && pp.videoFrameWidth== 176) {
                    if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF  )) {
                        pp=CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QCIF );
                    }
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, videoListMap.get(CamcorderProfile.QUALITY_QCIF), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                    isQCIFFound = true;
                }else{
                    // A QUALITY_HIGH size outside the known tiers, such as 1920 x 1088, is listed
                    // under QUALITY_HIGH as "Highest (1920 x 1088)" and sets no flag. A 1080P
                    // profile can then still be added below as a separate entry.
                    qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_HIGH, "Highest (" + pp.videoFrameWidth + " x " + pp.videoFrameHeight + ")", pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
            }
            // Second pass in descending size order from 2160P down to QCIF. Together with the
            // first entry, it fixes the order of the stored list.
            if (!is4kFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_2160P, videoListMap.get(CamcorderProfile.QUALITY_2160P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!isFDHFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_1080P, videoListMap.get(CamcorderProfile.QUALITY_1080P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!isHDFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_720P, videoListMap.get(CamcorderProfile.QUALITY_720P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!is480pFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_480P, videoListMap.get(CamcorderProfile.QUALITY_480P), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!isCIFFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_CIF);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_CIF, videoListMap.get(CamcorderProfile.QUALITY_CIF), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!isQVGAFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QVGA);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, videoListMap.get(CamcorderProfile.QUALITY_QVGA), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (!isQCIFFound && CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
                pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_QCIF);

                qualityList.add(new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, videoListMap.get(CamcorderProfile.QUALITY_QCIF), pp.videoFrameHeight, pp.videoFrameWidth, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }

            // 640 x 480 entry, using the 480p profile's rates
            try {
                // Nested try: a failure while building this single entry is logged and the rest of
                // the list is kept. pp is reset so that a profile left over from above is not
                // reused when the checks fail.
                pp=null;
                // A null parameters object skips the entry, whereas isSizeSupported on its own
                // would count the size as supported.
                if(this.parameters !=null && isSizeSupported(this.parameters,640,480)){
                    if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                        pp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
                    }
                }

                if(pp!=null) {
                    // The frame size is fixed at height 480 and width 640 while the rates are
                    // borrowed. No profile of that exact size is consulted.
                    qualityList.add(new CameraQualityItem(9, videoListMap.get(9), 480, 640, pp.videoFrameRate, pp.videoBitRate, pp.audioSampleRate, pp.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }

            // Appended last, and skipped when getHighestBetaVideoProfile returns null.
            CameraQualityItem hiProfile = getHighestBetaVideoProfile(cameraId, this.parameters);
            if (hiProfile != null) {
                qualityList.add(hiProfile);
            }

            ret = (CameraQualityItem[])qualityList.toArray(new CameraQualityItem[0]);

        } catch (Exception e) {
            e.toString();
            ret=null;
        }

        return ret;
    }

    /**
     * Builds the full still-picture list. Each of 3840 x 2160, 1920 x 1080, 1280 x 720, 720 x 480
     * and 640 x 480 found in the picture or preview sizes gets an entry, in that order, followed
     * by the key 2001 entry for the largest size. That entry may repeat a fixed one: a camera
     * topping out at 1920 x 1080 gets both the 1080 entry and "Highest Beta(1920 x 1080)". An
     * empty size list yields an empty array, because the key 2001 entry is then null.
     */
    public final CameraPictureQualityItem[] getPictureProfiles(){
        CameraPictureQualityItem[] ret=null;

        final int quality_4k = 8;
        final int quality_1080 = 6;
        final int quality_720 = 5;
        final int quality_480 = 4;
        final int quality_480_640 = 9;
        final int quality_low = 7;

        try{
            if(parameters ==null){
                parameters = camera.getParameters();
            }

            Map<Integer, String> imageListMap= new HashMap<Integer, String>();
            imageListMap.put(CamcorderProfile.QUALITY_HIGH,new String("Highest"));
            imageListMap.put(quality_4k,new String("4K UHD(3840 x 2160)"));
            imageListMap.put(quality_low,new String("QVGA(320 x 240)"));
            imageListMap.put(quality_1080,new String("Full HD(1920 x 1080)"));
            imageListMap.put(quality_720,new String("HD(1280 x 720)"));
            imageListMap.put(quality_480,new String("480p(720 x 480)"));
            imageListMap.put(quality_480_640,new String("480p(640 x 480)"));
            imageListMap.put(CamcorderProfile.QUALITY_CIF,new String("cif(352 x 288)"));
            imageListMap.put(CamcorderProfile.QUALITY_QCIF,new String("qcif(176 x 144)"));
            imageListMap.put(2001,new String("Beta"));

            ArrayList qualityList = new ArrayList<>();

                List<android.hardware.Camera.Size> szList = parameters.getSupportedPictureSizes();
                if (szList==null){
                    szList = parameters.getSupportedPreviewSizes();
                }

                if (szList==null){
                    return null;
                }

                if (containsSize(3840,2160,szList)){
                    String szName=imageListMap.get(quality_4k);
                    qualityList.add(new CameraPictureQualityItem(quality_4k, szName,2160,3840,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
                if (containsSize(1920,1080,szList)){
                    String szName=imageListMap.get(quality_1080);
                    qualityList.add(new CameraPictureQualityItem(quality_1080, szName,1080,1920,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
                if (containsSize(1280,720,szList)){
                    String szName=imageListMap.get(quality_720);
                    qualityList.add(new CameraPictureQualityItem(quality_720, szName,720,1280,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
                if (containsSize(720,480,szList)){
                    String szName=imageListMap.get(quality_480);
                    qualityList.add(new CameraPictureQualityItem(quality_480, szName,480,720,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }
                if (containsSize(640,480,szList)){
                    String szName=imageListMap.get(quality_480_640);
                    qualityList.add(new CameraPictureQualityItem(quality_480_640, szName,480,640,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
                }

            CameraPictureQualityItem pp=createHighestBetaPictureProfile(szList);
            if (pp!=null) {
                qualityList.add(pp);
            }
            ret = (CameraPictureQualityItem[])qualityList.toArray(new CameraPictureQualityItem[0]);

        }catch (Exception e) {
            e.toString();
            ret=null;
        }

        return ret;
    }

    /**
     * Motion-picture list limited to 1280 x 720, 720 x 480 and 640 x 480, added in that order when
     * present. There is no key 2001 entry, so a camera with none of the three gives an empty,
     * non-null array.
     */
    public final CameraPictureQualityItem[] getPictureMotionProfiles(){
        CameraPictureQualityItem[] ret=null;

        final int quality_720 = 5;
        final int quality_480 = 4;
        final int quality_480_640 = 9;

        try{
            if(parameters ==null){
                parameters = camera.getParameters();
            }

            Map<Integer, String> imageListMap= new HashMap<Integer, String>();
            imageListMap.put(quality_720,new String("HD(1280 x 720)"));
            imageListMap.put(quality_480,new String("480p(720 x 480)"));
            imageListMap.put(quality_480_640,new String("480p(640 x 480)"));

            ArrayList qualityList = new ArrayList<>();



            List<android.hardware.Camera.Size> szList = parameters.getSupportedPictureSizes();

            if (szList==null){
                szList = parameters.getSupportedPreviewSizes();
            }

            if (szList==null){
                return null;
            }

            if (containsSize(1280,720,szList)){
                String szName=imageListMap.get(quality_720);
                qualityList.add(new CameraPictureQualityItem(quality_720, szName,720,1280,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (containsSize(720,480,szList)){
                String szName=imageListMap.get(quality_480);
                qualityList.add(new CameraPictureQualityItem(quality_480, szName,480,720,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }
            if (containsSize(640,480,szList)){
                String szName=imageListMap.get(quality_480_640);
                qualityList.add(new CameraPictureQualityItem(quality_480_640, szName,480,640,"Preference_ResolutionList_Show_Class.ShowBasicProfiles "));
            }

            ret = (CameraPictureQualityItem[])qualityList.toArray(new CameraPictureQualityItem[0]);

        }catch (Exception e) {
            e.toString();
            ret=null;
        }

        return ret;
    }

    /**
     * Releases the held camera and clears the cached parameters. Both fields are cleared before
     * release is tried, so a failing release still leaves them null and no later call reaches that
     * Camera object. Returns true when there was nothing to release or the release succeeded, and
     * false when release threw. reloadCameraSettings calls it both before opening and after a
     * failed open.
     */
    @Override
    public final boolean reloadVideoProfiles() {
        parameters = null;
        Camera c = camera;
        camera = null;

        if (c == null) {
            return true;
        }

        try {
            c.release();
            return true;
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "Camera1 release failed", e);
            return false;
        }
    }

    /**
     * Chooses a default video profile id from cameraId's CamcorderProfile table, with the order
     * set by the IsLegacy preference, which counts as true when absent. Size checks go through
     * isSizeSupported, which answers true when parameters is null, so without cached parameters
     * only profile existence decides. When no listed profile exists, QUALITY_720P is returned
     * anyway.
     */
    @Override
    public final int getDefaultProfileId() {
        boolean isLegacy = preferences.getBoolean("IsLegacy", true);

        if(isLegacy) {
            // Legacy order: 1080P only when 1920 x 1080 is also a supported size, then 2160P with
            // no size check, then 480P and 720P, each with a size check, then CIF, QVGA and QCIF.
            // A camera with 1080P and 2160P profiles but no 1920 x 1080 video size gets
            // QUALITY_2160P.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P) && isSizeSupported(parameters, 1920, 1080) ) {
                return CamcorderProfile.QUALITY_1080P;
            }
            else if(CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)){
                return CamcorderProfile.QUALITY_2160P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P) && isSizeSupported(parameters,720,480)) {
                return CamcorderProfile.QUALITY_480P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P) && isSizeSupported(parameters,1280,720) ) {
                return CamcorderProfile.QUALITY_720P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
                return CamcorderProfile.QUALITY_CIF;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
                return CamcorderProfile.QUALITY_QVGA;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
                return CamcorderProfile.QUALITY_QCIF;
            } else {return CamcorderProfile.QUALITY_720P;}
        }else{
            // Non-legacy order starts from the largest profile: 2160P, then 1080P, neither
            // size-checked, then 720P and 480P with size checks, then CIF, QVGA and QCIF. A camera
            // with only 1080P and 720P profiles gets QUALITY_1080P here even without 1920 x 1080
            // in its size list.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
                return CamcorderProfile.QUALITY_2160P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                return CamcorderProfile.QUALITY_1080P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P) && isSizeSupported(parameters,1280,720) ) {
                return CamcorderProfile.QUALITY_720P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P) && isSizeSupported(parameters,720,480)) {
                return CamcorderProfile.QUALITY_480P;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF)) {
                return CamcorderProfile.QUALITY_CIF;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) {
                return CamcorderProfile.QUALITY_QVGA;
            }
            else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) {
                return CamcorderProfile.QUALITY_QCIF;
            } else {return CamcorderProfile.QUALITY_720P;}

        }
    }

}
