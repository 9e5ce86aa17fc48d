/*
 * Keeps per-camera capability lists (video profiles, picture sizes, motion picture sizes and
 * autofocus modes) in SharedPreferences as serialized arrays, and rebuilds them through abstract
 * hooks that a subclass implements against a camera API. The constructor removes generated cache
 * entries when the stored cache version differs from the current one, then resolves the selected
 * camera from "listprefCamera". reloadCameraCapabilities first refreshes the camera list through
 * saveCameraList, then decides for each list whether it is flagged incomplete or missing, calls
 * the subclass loaders, records one success flag per list and releases the camera once loading has
 * begun. findQualityItem and findPictureQualityItem read the cache keyed by camera id and API
 * level, reload on a miss for the selected camera and then fall back to CamcorderProfile data.
 * Camera cycling and facing lookups read the serialized CameraItem list under "CameraIdsListKey"
 * and force a reload when it cannot be read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.util.Log;
import android.util.Range;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.Camera.CameraItem;
import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraProfileCache {
	/**
	 * Base names of the four generated per-camera lists. The constructor's invalidation removes
	 * each base key and every key that starts with base + "_ID", which matches what buildCacheKey
	 * produces, for example "CameraProfilesListKey_ID0_API2".
	 */
	public static final String[] profileListKeys = {"CameraProfilesListKey","CameraProfilesPictureListKey","CameraProfilesPictureMotionListKey","CameraAutofocusListKey"};
	// true when the Camera2 API is in use; part of every generated cache key
	public boolean camera2Api = false;
	/**
	 * selectedCameraId and selectedCameraKey hold the same camera as an int and as a string, and
	 * the constructor, reloadCameraCapabilities and saveCameraList keep them in step;
	 * selectedCameraId feeds cacheKey, so it decides which cached lists are read and written.
	 */
	public int selectedCameraId = 0;public String selectedCameraKey = "0";public Context context;public SharedPreferences preferences;
	
	public CameraProfileCache(Context contextParam) {
		context = contextParam;
		preferences = PreferencesHelper.getPreferences(contextParam);
		// Drop generated camera caches written by an older app version
		try {
			// A missing value (-1) is treated as a first run: only the version is recorded and
			// nothing is removed. Any other value that differs from 31175 takes the removal
			// branch.
			int cachedVersion = preferences.getInt(CACHE_APP_VERSION_KEY, -1);
			if (cachedVersion != 31175) {
				if (cachedVersion == -1) {
					preferences.edit().putInt(CACHE_APP_VERSION_KEY, 31175).apply();
				} else {
					Log.w("BVRUltimateTAG", "App updated: clearing generated camera cache. old=" + cachedVersion + " new=31175");
					SharedPreferences.Editor editor = preferences.edit();
					// Removals go through the editor and take effect only at commit, so iterating
					// the live map returned by getAll while queuing removals does not disturb the
					// loop.
					for (String key : preferences.getAll().keySet()) {
						if (key == null) continue;
						for (String baseKey : profileListKeys) {
							if (key.equals(baseKey) || key.startsWith(baseKey + "_ID")) {
								editor.remove(key);
								break;
							}
						}
					}
					// The three completion flags are removed together with the lists, so the next
					// reloadCameraCapabilities call finds them false and rebuilds every list.
					editor.remove("ReloadedCameraListMultiCamera7").remove("ReloadedCameraListMultiCamera6Picture")
							.remove("ReloadedCameraListMultiCamera6PictureMotion");
					editor.putInt(CACHE_APP_VERSION_KEY, 31175);
					// commit writes synchronously and records the new version in the same write as
					// the removals, so the invalidation does not repeat on the next construction.
					editor.commit();
				}
			}
		} catch (Exception e) {
			// Any failure during invalidation is only logged; construction continues with whatever
			// cache entries remain.
			Log.e("BVRUltimateTAG", "InvalidateCameraCacheAfterAppUpdate failed", e);
		}
		selectedCameraKey = preferences.getString("listprefCamera", "0");
		// A non-numeric stored id falls back to camera 0, and the string is reset too so that both
		// fields name the same camera.
		try {
			selectedCameraId = Integer.parseInt(selectedCameraKey);
		} catch (NumberFormatException e) {
			Log.w("BVRUltimateTAG", "Invalid selected camera ID, using camera 0: " + selectedCameraKey);
			selectedCameraId = 0;
			selectedCameraKey = "0";
		}
	}
	
	/**
	 * Preference order is 1080p, 2160p, 720p, 480p, QVGA, QCIF; when the camera reports none of
	 * these, 720P is returned without being checked. Example: a camera with only 2160p and 720p
	 * profiles yields QUALITY_2160P. reloadCameraCapabilities stores this value as "InitProfile",
	 * and findPictureQualityItem uses it as its legacy fallback key.
	 */
	public int defaultProfileQuality(){if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_1080P))
				return CamcorderProfile.QUALITY_1080P;
		else if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_2160P))
				return CamcorderProfile.QUALITY_2160P;
		else if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_720P))
				return CamcorderProfile.QUALITY_720P;
		else if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_480P))
			return CamcorderProfile.QUALITY_480P;
		else if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QVGA))
				return CamcorderProfile.QUALITY_QVGA;
		else if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QCIF))
				return CamcorderProfile.QUALITY_QCIF;
		else
				return CamcorderProfile.QUALITY_720P;
	}
	/**
	 * Builds a CameraQualityItem from the first profile the selected camera supports, copying
	 * frame size, frame rate and bit rates from CamcorderProfile, with height passed before width.
	 * Non-legacy devices try 1080p, 2160p, 720p, 480p, QCIF, QVGA and then CIF; legacy devices
	 * start at 720p and try 1080p and 2160p last. Returns null when no listed profile exists. A
	 * null context is replaced by the application context first, because isLegacyDevice needs one
	 * for the camera service.
	 */
	public final CameraQualityItem createDefaultQualityItem(){
		if (context == null) context = BVRApplication.appContext;boolean isLegacy = isLegacyDevice(context);if (!isLegacy){
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_1080P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_1080P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_1080P, String.valueOf(CamcorderProfile.QUALITY_1080P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_2160P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_2160P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_2160P, String.valueOf(CamcorderProfile.QUALITY_2160P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_720P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_720P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_720P, String.valueOf(CamcorderProfile.QUALITY_720P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_480P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_480P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_480P, String.valueOf(CamcorderProfile.QUALITY_480P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QCIF)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_QCIF);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, String.valueOf(CamcorderProfile.QUALITY_QCIF), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QVGA)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_QVGA);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, String.valueOf(CamcorderProfile.QUALITY_QVGA), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_CIF)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_CIF);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_CIF, String.valueOf(CamcorderProfile.QUALITY_CIF), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}}else{
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_720P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_720P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_720P, String.valueOf(CamcorderProfile.QUALITY_720P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_480P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_480P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_480P, String.valueOf(CamcorderProfile.QUALITY_480P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QCIF)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_QCIF);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_QCIF, String.valueOf(CamcorderProfile.QUALITY_QCIF), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_QVGA)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_QVGA);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_QVGA, String.valueOf(CamcorderProfile.QUALITY_QVGA), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_CIF)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_CIF);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_CIF, String.valueOf(CamcorderProfile.QUALITY_CIF), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_1080P)){CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_1080P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_1080P, String.valueOf(CamcorderProfile.QUALITY_1080P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}
			if (CamcorderProfile.hasProfile(selectedCameraId, CamcorderProfile.QUALITY_2160P)){	
					CamcorderProfile currentCamcorderProfile = CamcorderProfile.get(selectedCameraId, CamcorderProfile.QUALITY_2160P);CameraQualityItem notDefaultQuality = new CameraQualityItem(CamcorderProfile.QUALITY_2160P, String.valueOf(CamcorderProfile.QUALITY_2160P), currentCamcorderProfile.videoFrameHeight, currentCamcorderProfile.videoFrameWidth, currentCamcorderProfile.videoFrameRate, currentCamcorderProfile.videoBitRate, currentCamcorderProfile.audioSampleRate, currentCamcorderProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");return notDefaultQuality;}}
		return null;  
	}
	
	/**
	 * Only the first one or two ids from getCameraIdList are examined. With two or more ids, the
	 * device is legacy if either reports LEGACY; with a single id, both LEGACY and LIMITED count
	 * as legacy. An empty id list, a CameraAccessException, any other Exception or an
	 * AssertionError all produce true.
	 */
	public static boolean isLegacyDevice(Context contextParam)
	{try
	{
	String legacy = "1";
	CameraManager manager;int hwlevel;
		manager = (CameraManager) contextParam.getSystemService(Context.CAMERA_SERVICE);
		String[] mCameraIdList = manager.getCameraIdList();
		
		if (mCameraIdList == null || mCameraIdList.length < 1)
			return true;
		
		CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraIdList[0]);
		if (characteristics != null)
			hwlevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
		else hwlevel = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
		
		
		// Example: ids "0" and "1" reporting FULL and LEGACY give true, two ids both reporting
		// LIMITED give false, and a single id reporting LIMITED gives true.
		if (mCameraIdList.length >= 2)
		{
			CameraCharacteristics characteristics2 = manager.getCameraCharacteristics(mCameraIdList[1]);
			int hwLevel2;				
			if (characteristics2 != null)
				hwLevel2 = characteristics2.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
			else hwLevel2 = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;	
			if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || hwLevel2 == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
				legacy = "1";
			else legacy = "0";
		}
		else{
			if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
				legacy = "1";
			else legacy = "0";
		}
		if (legacy.equals("1")) return true;
		else return false;
	}
	catch(CameraAccessException E){
		Log.e("BVRUltimateTAG", "BVRMAnager:IsLegacy" + E.toString());
		return true;
	}
	catch(Exception E){
		ExceptionLogger.logException(E,new StringBuilder("BVRManager::IsLegacy"),"BVRUltimateTAG");
		
		return true;}
	catch(AssertionError E){Log.e("BVRUltimateTAG", "AssertionError::BVRManager::IsLegacy" + E.toString());return true;}
	}
	
	/**
	 * Scans every camera id and returns true as soon as one reports FULL or LEVEL_3; cameras
	 * reporting LIMITED or LEGACY never qualify. No cameras, or any exception (which is logged),
	 * gives false.
	 */
	public static boolean supportsFullCamera2(Context contextParam)
	{ 
		try
		{
				CameraManager manager = (CameraManager) contextParam.getSystemService(Context.CAMERA_SERVICE);
				String[] mCameraIdList = manager.getCameraIdList();
				if (mCameraIdList == null || mCameraIdList.length < 1)
					return false;
				int hwlevel;  
				
					for (int i=0; i<mCameraIdList.length; i++)
					{
						CameraCharacteristics characteristics = manager.getCameraCharacteristics(mCameraIdList[i]);
						
						if (characteristics != null)
							hwlevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
						else hwlevel = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;	
						
						if (hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || hwlevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3)
							return true;
						
					}
				return false;
		}
		catch(Exception E){ExceptionLogger.logException(E,new StringBuilder("BVRCameraManager::"),"BVRUltimateTAG");}
		
		return false ;
	}

	
	/**
	 * The hardware probe runs only while "IsLegacy" is absent. Once that key is written, later
	 * calls skip straight to the else branch and leave all three settings as they are.
	 */
	public static void initDefaultSettings(Context contextParam){
		if (contextParam == null) contextParam = BVRApplication.appContext;
		SharedPreferences sharedPrefs = PreferencesHelper.getPreferences(contextParam);
		
	   if (sharedPrefs.contains("IsLegacy") == false){
		boolean islegacy = isLegacyDevice(contextParam);
		SharedPreferences.Editor sharedPrefEditor = sharedPrefs.edit();
		sharedPrefEditor.putBoolean("IsLegacy", islegacy);
		String.valueOf(islegacy);
		
		if (supportsFullCamera2(contextParam))
		{
			sharedPrefEditor.putBoolean("chkcamera2", true);
			sharedPrefEditor.putBoolean("chkallowsnapshot", false);
		}
		else		{
			sharedPrefEditor.putBoolean("chkcamera2", true);
			sharedPrefEditor.putBoolean("chkallowsnapshot", false);
		}
		// commit writes "IsLegacy", "chkcamera2" and "chkallowsnapshot" together, so either all of
		// them are stored or the probe runs again on the next call.
		sharedPrefEditor.commit(); 	}
		else{
			Boolean isLegacy = sharedPrefs.getBoolean("IsLegacy", true);
			
		}}
	/**
	 * Preference key under which the constructor keeps the cache version it compares against.
	 */
	private static final String CACHE_APP_VERSION_KEY = "CameraCacheAppVersion";
	
	/**
	 * Converts each camera's int Key to a string, keeping list order. Index i here and in
	 * cameraDescriptions refers to the same camera, so the two arrays can be used as a matched
	 * pair. A null list throws.
	 */
	public static CharSequence[] cameraKeys(CameraItem[] list){ List<CharSequence> result = new ArrayList<>();
		for(int i=0; i<list.length; i++) result.add(String.valueOf(list[i].Key));
		CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr); return arr;
		}
	/**
	 * Descriptions in the same order as cameraKeys, for example "Main", "Selfie" or "Wide or
	 * Other" from enumerateCameras.
	 */
	public static CharSequence[] cameraDescriptions(CameraItem[] list){
		List<CharSequence> result = new ArrayList<>();for(int i=0; i<list.length; i++) result.add(list[i].Description);
		CharSequence[] arr = new CharSequence[result.size()]; return result.toArray(arr); 
	
	}
	
	
	/**
	 * The first call reads CONTROL_AE_COMPENSATION_RANGE through Camera2 and stores its upper
	 * bound under a key joined from "ExposureCompensationMax" and the camera key. Later calls
	 * return the stored value without querying the camera. On failure it returns 0 and stores
	 * nothing, so the next call queries again.
	 */
	public static int exposureCompensationMax(Context context, String selectedCameraKey,SharedPreferences mSharedPreferences)
	{String ExposureCompensationMaxKey = StringConcat.join("ExposureCompensationMax",selectedCameraKey);
		if (mSharedPreferences.contains(ExposureCompensationMaxKey) == true) return mSharedPreferences.getInt(ExposureCompensationMaxKey, 0);else
		{
			try{
					CameraManager manager;
					manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
					CameraCharacteristics characteristics = manager.getCameraCharacteristics(selectedCameraKey);
	
					Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
					int min = range.getLower();
					int max = range.getUpper();
			
					
						// Example: a range of [-12, 12] stores and returns 12. commit makes the
						// value persistent before it is returned.
						mSharedPreferences.edit().putInt(ExposureCompensationMaxKey,max).commit();			
						return max;			
			 
					}
					catch(Exception E)
					{  ExceptionLogger.logException(E,new StringBuilder("Camera2Helper::"),"BVRUltimateTAG"); 
						return 0;   
				     }	
		}
	}	
		
	
	
	/**
	 * Mirror of exposureCompensationMax for the lower bound, stored under its own key. The two
	 * bounds are therefore cached independently, and reading both on a fresh install queries the
	 * characteristics twice.
	 */
	public static int exposureCompensationMin(Context context, String selectedCameraKey,SharedPreferences mSharedPreferences)
	{String ExposureCompensationKey = StringConcat.join("ExposureCompensationMin",selectedCameraKey);
		if (mSharedPreferences.contains(ExposureCompensationKey) == true) return mSharedPreferences.getInt(ExposureCompensationKey, 0);
		else{
				try{
						CameraManager manager;
						manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
						CameraCharacteristics characteristics = manager.getCameraCharacteristics(selectedCameraKey);
						
						Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
						int min = range.getLower();
						int max = range.getUpper(); 
						mSharedPreferences.edit().putInt(ExposureCompensationKey, min).commit();
						return min;
				}
				catch(Exception E){  ExceptionLogger.logException(E,new StringBuilder("Camera2Helper::"),"BVRUltimateTAG"); return 0;} 
					
		}
	}  
			
	
	
	
	
	/**
	 * Picks the highest available profile in the order 2160p, 1080p, 720p, 480p, QVGA, QCIF, CIF,
	 * returning 720P when none is reported. Unlike defaultProfileQuality, 2160p comes first here
	 * and CIF is also tried.
	 */
	public static int findBestCamcorderProfile(int cameraId){
		if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P))
		return CamcorderProfile.QUALITY_2160P;
		else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P))
				return CamcorderProfile.QUALITY_1080P;
		else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) 
					return CamcorderProfile.QUALITY_720P;
					else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) 
							return CamcorderProfile.QUALITY_480P;
							else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QVGA)) 
									return CamcorderProfile.QUALITY_QVGA;
									else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_QCIF)) 
											return CamcorderProfile.QUALITY_QCIF;
										else if  (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_CIF))
						 						return CamcorderProfile.QUALITY_CIF;
						 						else
						 					return CamcorderProfile.QUALITY_720P;
		
	}
	/**
	 * Returns true when every list that needed rebuilding loaded and the flags were committed, or
	 * at once when nothing needed rebuilding. force makes all four lists and the camera list
	 * reload regardless of flags or cache contents. The subclass hooks run only after
	 * isReloadAllowed agrees, and releaseCamera runs in finally once that stage has been reached.
	 */
	public final boolean reloadCameraCapabilities(boolean force) {
		boolean success = false;
		boolean releaseNeeded = false;
		try {
			// Skip re-initialization if already completed
			boolean needReloadCameraList=false ;
			// The camera list is re-enumerated on force or when the main completion flag is absent
			// or false.
			if (force==true)needReloadCameraList=true;
			else if (preferences.getBoolean("ReloadedCameraListMultiCamera7", false)!=true)needReloadCameraList = true;
			if (needReloadCameraList) {
				// A failed enumeration returns before releaseNeeded is set, so releaseCamera is
				// not called on this path.
				if (saveCameraList() != true)
					return false;
			} // After saving the list, preferences["listprefCamera"] holds the default camera ID (Main)
			
			// Parse selected camera ID
			String safeCameraKey = preferences.getString("listprefCamera", "0");
			// The selected camera is read again here because saveCameraList may just have written
			// a default "listprefCamera".
			try {
				selectedCameraId = Integer.parseInt(safeCameraKey);
				selectedCameraKey = safeCameraKey;
			} catch (NumberFormatException e) {
				selectedCameraId = 0;
				selectedCameraKey = "0";
			}
			
			// Even with the flag set, a missing or empty quality or autofocus cache for the
			// selected camera forces a rebuild. deserializeCachedArray rejects empty arrays, so a
			// zero-length list counts as missing.
			if (needReloadCameraList==false && (readQualityItems() == null || readAutofocusItems() == null))
					needReloadCameraList=true;
			
			
			// Load capabilities if needed
			boolean needReloadCameraList6Picture, needReloadCameraList6PictureMotion ;
			// Each picture list uses the same three tests in order: force, then its own completion
			// flag, then whether the selected camera's cache entry can be read.
			if (force)needReloadCameraList6Picture=true;
			else if (preferences.getBoolean("ReloadedCameraListMultiCamera6Picture", false)!=true) needReloadCameraList6Picture=true;
			else if ((CameraPictureQualityItem [])deserializeCachedArray("CameraProfilesPictureListKey", selectedCameraId,CameraPictureQualityItem [].class)==null) needReloadCameraList6Picture=true;
			else needReloadCameraList6Picture=false ;
			if (force)needReloadCameraList6PictureMotion=true;
			else if (preferences.getBoolean("ReloadedCameraListMultiCamera6PictureMotion", false)!=true) needReloadCameraList6PictureMotion=true;
			else if ((CameraPictureQualityItem [])deserializeCachedArray("CameraProfilesPictureMotionListKey", selectedCameraId,CameraPictureQualityItem [].class)==null) needReloadCameraList6PictureMotion=true;
			else needReloadCameraList6PictureMotion=false ;
			
			// This fast path returns without calling isReloadAllowed or releaseCamera.
			if (!needReloadCameraList && !needReloadCameraList6Picture && !needReloadCameraList6PictureMotion) { return true;}
			// === HEAVY CAPABILITY LOADING ===
			releaseNeeded = true;
			// releaseNeeded is already true at this point, so a refusal from isReloadAllowed still
			// releases the camera in finally.
			if (!isReloadAllowed()) return false;
			
			// Initialize all capability flags
			boolean CameraListLoaded = true;
			boolean CameraList6PictureLoaded = true;
			boolean CameraList6PictureMotionLoaded = true;
			
			
			// The non-short-circuit & makes hasAutofocusSupport run even when isQualityListReady
			// fails; with && the autofocus list would not be loaded in that case.
			if (needReloadCameraList && !(isQualityListReady() & hasAutofocusSupport()))
			 CameraListLoaded = false;
			
			if (!needReloadCameraList6Picture) CameraList6PictureLoaded=true;
			else CameraList6PictureLoaded =  isPictureListReady();
			 
			if (!needReloadCameraList6PictureMotion) CameraList6PictureMotionLoaded=true;
			else CameraList6PictureMotionLoaded =  isPictureMotionListReady();
			
			// Mark initialization as complete
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			// Flags record the real outcome, so a list that failed stays false and is retried on
			// the next call, while lists that did not need reloading keep their existing flags.
			if (needReloadCameraList) preferencesEditor.putBoolean("ReloadedCameraListMultiCamera7", CameraListLoaded);
			if (needReloadCameraList6Picture) preferencesEditor.putBoolean("ReloadedCameraListMultiCamera6Picture", CameraList6PictureLoaded);
			if (needReloadCameraList6PictureMotion) preferencesEditor.putBoolean("ReloadedCameraListMultiCamera6PictureMotion", CameraList6PictureMotionLoaded);
			
			// Set default profile if needed
			if (CameraListLoaded && needReloadCameraList) {
				// "InitProfile" is written only when absent, so later reloads never replace an
				// existing value.
				if (!preferences.contains("InitProfile")) {
					preferencesEditor.putString("InitProfile", String.valueOf(defaultProfileQuality()));
				}
			}
			
			// Succeed only if the commit and every reload worked
			boolean saveResult = preferencesEditor.commit();
			// Example: the commit succeeds and the video and motion lists load but the picture
			// list fails; the method returns false, yet the successful flags are saved and only
			// the picture list is retried next time.
			success = saveResult && CameraListLoaded && CameraList6PictureLoaded && CameraList6PictureMotionLoaded;
			return success;
		} catch (Exception e) {
			Log.e("BVRUltimateTAG", "Camera capability reload failed", e);
			return false;
		} finally {
			if (releaseNeeded) {
				// Runs after success, failure or an exception once the loading stage has been
				// reached, so the subclass can let go of the camera it opened for probing.
				releaseCamera();
			}
		}
	}
	/**
	 * Refreshes the serialized camera list from enumerateCameras. An empty enumeration returns
	 * false and keeps the stored list and camera preferences. On first use it picks the first
	 * "Main" camera (or index 0 when there is none) as "listprefCamera", and the first "Selfie"
	 * camera as "listprefRearCamera"; when no "Selfie" exists, that key stays unset.
	 */
	public final boolean saveCameraList()
	{ try{	
			CameraItem[] cameraIdList = enumerateCameras();
			if (cameraIdList == null || cameraIdList.length == 0)
			{Log.w("BVRUltimateTAG", "ReloadCameraList: empty camera enumeration; keeping existing cache and preferences");return false;}
		// Update cache only after a real enumeration.
						if (preferences.contains("listprefCamera") == false)
						{
							int primaryCameraId = 0;
							CameraItem Selectedcamera = cameraIdList[primaryCameraId];	
							
							for (int t=0; t<cameraIdList.length; t++){
								if ("Main".equals(cameraIdList[t].Description))
								{Selectedcamera = cameraIdList[t];break;}
							}
							
							selectedCameraKey = String.valueOf(Selectedcamera.Key) ;
							selectedCameraId = Selectedcamera.Key ;
							// Written before reloadCameraCapabilities reads "listprefCamera" back,
							// so the fields and the stored preference agree.
							preferences.edit().putString("listprefCamera",selectedCameraKey).commit();
						}						
						if (preferences.contains("listprefRearCamera") == false)						
						{for (int t=0; t<cameraIdList.length; t++)
						{
							if ("Selfie".equals(cameraIdList[t].Description))
							{preferences.edit().putString("listprefRearCamera",String.valueOf(cameraIdList[t].Key)).apply(); break;}	
						}}					
						// Stored under the plain key, not through buildCacheKey, so the camera
						// list is shared by both API settings.
						preferences.edit().putString("CameraIdsListKey", ObjectSerializer.serialize(cameraIdList)).commit();
						return true;
					
	}
	catch (Exception E)
{		Log.e("BVRUltimateTAG", E.toString());
		// Any exception is logged and returns false, which makes reloadCameraCapabilities stop
		// early.
		return false;}
	}
	/**
	 * Reads the list stored for cameraId under the current camera2Api setting. Returns null for a
	 * missing, blank or unparsable value, a value of the wrong type or an empty array; only the
	 * last three cases are logged. The cast to Object[] happens after the isInstance check, and &&
	 * skips it when that check fails. expectedType must therefore be an array class of object
	 * elements.
	 */
	public final Object deserializeCachedArray(String baseKey, int cameraId, Class<?> expectedType) {
			String key = buildCacheKey(cameraId, baseKey);
			try {
				String serializedValue = preferences.getString(key, "");
				if (serializedValue == null || serializedValue.isEmpty()) return null;
				Object parsedValue = ObjectSerializer.deserializeSafely(serializedValue);
				if (expectedType.isInstance(parsedValue) && ((Object[]) parsedValue).length > 0)
					return expectedType.cast(parsedValue);
				Log.w("BVRUltimateTAG", "Invalid generated camera cache: " + key);
			} catch (Exception e) {
				Log.w("BVRUltimateTAG", "Unreadable generated camera cache: " + key, e);
			}
			return null;
	}
	/**
	 * Writes to the selected camera's key for the current API and also to the unsuffixed base key,
	 * except for the video profile list under Camera2. Example: camera2Api true, base
	 * "CameraProfilesPictureListKey" and camera 1 write "CameraProfilesPictureListKey_ID1_API2" as
	 * well as "CameraProfilesPictureListKey". A null or empty array, or an empty serialization,
	 * returns false and writes nothing.
	 */
	public final boolean serializeCachedArray(String baseKey, Object[] values) {
			if (values == null || values.length == 0) return false;
			String serializedValue = ObjectSerializer.serialize(values);
			if (serializedValue.isEmpty()) return false;
			SharedPreferences.Editor editor = preferences.edit().putString(cacheKey(baseKey), serializedValue);
			if (!camera2Api || !"CameraProfilesListKey".equals(baseKey))
			editor.putString(baseKey, serializedValue);
			return editor.commit();
	}
	/**
	 * Empty by default; subclasses may override it.
	 */
	public void applyRequestSettings(CaptureRequest.Builder builder, int round) { }
	/**
	 * Reads the selected camera's exposure compensation range into its per-camera cache, the
	 * capability the lists above leave out.
	 */
	public boolean reloadExtraCapabilities() {
		exposureCompensationMin(context, selectedCameraKey, preferences);
		exposureCompensationMax(context, selectedCameraKey, preferences);
		// Returns true whatever the lookups find, because both helpers catch their own errors and
		// return 0 instead.
		return true;
	}
	/**
	 * Steps to the previous camera in stored order and wraps from the first camera to the last.
	 * Example: keys [0, 1, 2] with current "0" give 2. When the current id is not in the list,
	 * newIndex stays 0 and the first camera's key is returned. A non-numeric argument throws
	 * NumberFormatException to the caller, because parsing happens outside the try.
	 */
	public final int previousCameraId(String currentCamera) {
		int currentId = Integer.parseInt(currentCamera);
		int previousId = currentId;
		try {
			preferences = PreferencesHelper.getPreferences(context);
			CameraItem[] cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));
			// An unreadable list forces a full reload and a second read. If the list is still
			// null, the NullPointerException is caught and the current id is returned unchanged.
			if (cameras == null){reloadCameraCapabilities(true);cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));}
			
			int newIndex = 0;
			for (int i=0; i<cameras.length; i++)
			{
				if (cameras[i].Key == currentId){
					newIndex = (i != 0) ? i-1 : cameras.length-1;
					break;
				}
			}
			previousId = cameras[newIndex].Key;
		}
		catch (Exception E) {Log.e("BVRUltimateTAG", E.toString());}
		return previousId;
	}

	/**
	 * Mirror of previousCameraId that wraps from the last camera to the first. Example: keys [0,
	 * 1, 2] with current "2" give 0. An unknown current id also leads to the first camera's key.
	 */
	public final int nextCameraId(String currentCamera) {
		int currentId = Integer.parseInt(currentCamera);
		int nextId = currentId;
		try {
			preferences = PreferencesHelper.getPreferences(context);
			CameraItem[] cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));
			if (cameras == null){reloadCameraCapabilities(true);cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));}
			
			int newIndex = 0;
			for (int i=0; i<cameras.length; i++)
			{
				if (cameras[i].Key == currentId)
				{
					newIndex = (i < cameras.length-1) ? i+1 : 0;
					break;
				}
			}
			nextId = cameras[newIndex].Key;
		}
		catch (Exception E) {Log.e("BVRUltimateTAG", E.toString());}
		return nextId;
	}
	/**
	 * Autofocus list for the selected camera under the current API; null when missing or empty.
	 */
	public final CameraAutofocusItem[] readAutofocusItems() {return (CameraAutofocusItem[])deserializeCachedArray("CameraAutofocusListKey", selectedCameraId, CameraAutofocusItem[].class);}
	 
	/**
	 * An empty stored value triggers a forced reload before parsing. When parsing still yields
	 * null or throws, a forced reload is tried again and the live enumeration is returned
	 * directly. If that also throws, enumeration is attempted once more. The method returns null
	 * only when every attempt fails.
	 */
	public final CameraItem[] readCameraItems() {
		try {
			if (preferences == null) preferences = PreferencesHelper.getPreferences(context);
			String cameraItemsString = preferences.getString("CameraIdsListKey","");
			if (cameraItemsString==null || cameraItemsString.equals("")){reloadCameraCapabilities(true);cameraItemsString = preferences.getString("CameraIdsListKey","");}
			CameraItem[] cameraItems = (CameraItem[])(ObjectSerializer.deserializeSafely(cameraItemsString));
			if (cameraItems != null) return cameraItems;
		}catch (Exception E) {Log.e("BVRUltimateTAG", E.toString());}
		try { 
			 reloadCameraCapabilities(true);
			 return enumerateCameras();
			 }
		 catch (Exception E){try { return enumerateCameras();}catch (Exception E2){Log.e("BVRUltimateTAG", E2.toString());}Log.e("BVRUltimateTAG", E.toString());}
		
		return null;
	}

	/**
	 * Uses the legacy Camera API, and each item's Key is the legacy camera index. The first
	 * back-facing camera becomes "Main", the first front-facing camera becomes "Selfie", and every
	 * other camera is "Wide or Other". Example: facings back, front, back give Main, Selfie, Wide
	 * or Other. With no cameras the result is an empty array.
	 */
	public CameraItem[] enumerateCameras() {CameraItem[] result; List<CameraItem> resultlist = new ArrayList<CameraItem>();int numberOfCameras = Camera.getNumberOfCameras();
		boolean backFacing = false ; boolean frontFacing = false;
		
		for (int i=0; i<numberOfCameras; i++)
		{
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo );
		 
            if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) && (backFacing == false)) {
                resultlist.add(new CameraItem(i, "Main"));
				backFacing = true;
            } else {
                if ((cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) && (frontFacing == false)) {
                    resultlist.add(new CameraItem(i, "Selfie"));
                    frontFacing = true;
                } else  resultlist.add(new CameraItem(i, "Wide or Other"));
                
            }
			
		}
		result = new CameraItem[resultlist.size()];return resultlist.toArray(result);
	}
	/**
	 * Returns the key of the first stored camera whose facing matches isFrontCam. When none
	 * matches, result is left at the last index, so the last camera's key is returned. Errors,
	 * including a list that is still unreadable after the forced reload, return 0.
	 */
	public final int findCameraIdByFacing(boolean isFrontCam) {
		int result = 0;
		try {
			preferences = PreferencesHelper.getPreferences(context);
			CameraItem[] cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));
			if (cameras == null) {reloadCameraCapabilities(true); cameras = (CameraItem[])(ObjectSerializer.deserializeSafely(preferences.getString("CameraIdsListKey", "")));}
			
			for (int i=0; i<cameras.length; i++)
			{ result=i;
				if (isFrontCamera(cameras[i].Key) == isFrontCam)
				break;	}
			result = cameras[result].Key;
		}
		catch (Exception E) {Log.e("BVRUltimateTAG", E.toString());}
		return result;
	}
	/**
	 * Key for the selected camera; see buildCacheKey.
	 */
	public String cacheKey(String baseKey) {return buildCacheKey(selectedCameraId, baseKey);}
	/**
	 * Example: camera 2 with the legacy API gives "CameraProfilesListKey_ID2_API1". Changing
	 * camera2Api switches every read and write to a separate set of cached lists.
	 */
	public String buildCacheKey(int cameraId, String baseKey) {return baseKey + "_ID" + cameraId + "_API" + (camera2Api ? "2" : "1");}
	/**
	 * Looks the requested key up in the cached picture list for cameraId. Only for the selected
	 * camera does a miss trigger a reload through isPictureListReady, with releaseCamera in
	 * finally even when the reload is refused. After that it tries the defaultProfileQuality entry
	 * on legacy devices, then items built from the camcorder HIGH, 720P or LOW profiles, all
	 * described as "Highest". Returns null when nothing applies.
	 */
	public final CameraPictureQualityItem findPictureQualityItem(int pictureQuality, int cameraId)
	{
		CameraPictureQualityItem result = null;
		CameraPictureQualityItem[] items = null;
		try { 
			items = (CameraPictureQualityItem[])deserializeCachedArray("CameraProfilesPictureListKey",cameraId , CameraPictureQualityItem[].class);
			if (items == null && cameraId == selectedCameraId)
			{try{  if (isReloadAllowed()) isPictureListReady();} finally { releaseCamera();}
			items = (CameraPictureQualityItem[])deserializeCachedArray("CameraProfilesPictureListKey",selectedCameraId , CameraPictureQualityItem[].class);}
			if (items!= null)
			{ for (CameraPictureQualityItem item : items)
			 {if (item.Key == pictureQuality) {result = item; break;}}}		
		}catch (Exception e){Log.e("BVRUltimateTAG", e.toString());}
		if (result != null) return result;
		try{
				// A missing "IsLegacy" reads as false here, so before initDefaultSettings has run
				// the legacy fallback is skipped.
				boolean isLegacy = preferences.getBoolean("IsLegacy", false);
				if (isLegacy && items != null && cameraId == selectedCameraId)
				{int defaultQuality = defaultProfileQuality();
						for (CameraPictureQualityItem item : items){if (item.Key == defaultQuality) {result = item; break;}} 
						if (result != null) return result;
				}

				if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH))
				{
					CamcorderProfile targetProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
					result = new CameraPictureQualityItem(
								CamcorderProfile.QUALITY_HIGH,
								"Highest",			
								targetProfile.videoFrameHeight,
								targetProfile.videoFrameWidth,   
								"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
				}else {if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)){
								CamcorderProfile targetProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
								result = new CameraPictureQualityItem(
											CamcorderProfile.QUALITY_720P,
											"Highest",			
											targetProfile.videoFrameHeight,
											targetProfile.videoFrameWidth,   
											"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
					}else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_LOW)){
								CamcorderProfile targetProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW);
								result = new CameraPictureQualityItem(
											CamcorderProfile.QUALITY_HIGH,
											"Highest",			
											targetProfile.videoFrameHeight,
											targetProfile.videoFrameWidth,   
											"Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
					}          
					}			
			}catch (Exception e){Log.e("BVRUltimateTAG", e.toString());}
		return result;
	}	
	/**
	 * A cached entry with the requested key wins. For the selected camera, a missing list triggers
	 * isQualityListReady and a re-read. When a list exists but lacks the key, the 720P entry or
	 * else the first entry is returned. Only without any list are CamcorderProfile candidates
	 * probed: requested, 720P, HIGH, then LOW, each built as "Runtime fallback". Example:
	 * requesting 2160P against a cached [1080P, 480P] returns the 1080P entry. Returns null when
	 * nothing matches.
	 */
	public final CameraQualityItem findQualityItem(int quality, int cameraId)
	{CameraQualityItem result = null;CameraQualityItem[] items = null;
		try 
		{items = (CameraQualityItem[])deserializeCachedArray("CameraProfilesListKey",cameraId , CameraQualityItem[].class);if (items == null && cameraId == selectedCameraId){try{  if (isReloadAllowed()) isQualityListReady();}finally{releaseCamera();}items = readQualityItems();}
			if (items!= null)
			{ for (CameraQualityItem item : items){if (item.Key == quality) {result = item; break;}}}
		}catch (Exception e){Log.e("BVRUltimateTAG", e.toString());}
		if (result != null) return result;   
		try{
			if (items != null && items.length > 0) {
				Log.w("BVRUltimateTAG", "Requested profile " + quality + " unavailable on camera " + cameraId);
				for (CameraQualityItem item : items) if (item.Key == CamcorderProfile.QUALITY_720P) return item;
				return items[0];
			}
			int[] candidates = {quality, CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_LOW};
			for (int candidate : candidates) {
				if (!CamcorderProfile.hasProfile(cameraId, candidate)) continue;   
				CamcorderProfile targetProfile = CamcorderProfile.get(cameraId, candidate);
				if (targetProfile != null) return new CameraQualityItem(candidate, "Runtime fallback", targetProfile.videoFrameHeight, targetProfile.videoFrameWidth, targetProfile.videoFrameRate, targetProfile.videoBitRate, targetProfile.audioSampleRate, targetProfile.audioBitRate, "Preference_ResolutionList_Show_Class.ShowBasicProfiles ");
			}
		}catch (Exception e){
		        Log.e("BVRUltimateTAG", e.toString());
				}
		return null;
	}
	/**
	 * Video profile list for the selected camera under the current API; null when missing or
	 * empty.
	 */
	public final CameraQualityItem[] readQualityItems() {return (CameraQualityItem[])deserializeCachedArray("CameraProfilesListKey", selectedCameraId, CameraQualityItem[].class);}  

	
	/**
	 * Loader hooks for reloadCameraCapabilities. Each returns whether its list for the selected
	 * camera loaded, and that result is stored as the list's completion flag. Afterwards the lists
	 * are read back through deserializeCachedArray, so a list that is not found in the cache still
	 * counts as missing on the next call.
	 */
	public abstract boolean isQualityListReady() ;  
	public abstract boolean isPictureListReady();  
	public abstract boolean isPictureMotionListReady();
	public abstract boolean hasAutofocusSupport(); 
	/**
	 * Called in finally after every loading session in this class; its return value is ignored
	 * here.
	 */
	public abstract boolean releaseCamera();
	/**
	 * A false result makes reloadCameraCapabilities return false and stops findQualityItem and
	 * findPictureQualityItem from loading, but the camera is still released.
	 */
	public abstract boolean isReloadAllowed();
	
	/**
	 * Same key and description pairing as cameraKeys, here for autofocus modes; entries at the
	 * same index describe the same mode.
	 */
	public static CharSequence[] autofocusKeys(CameraAutofocusItem[] list){ List<CharSequence> result = new ArrayList<>();
		for(int i=0; i<list.length; i++)
		result.add(String.valueOf(list[i].Key));
		CharSequence[] arr = new CharSequence[result.size()]; arr = result.toArray(arr); return arr;
	}
	public static CharSequence[] autofocusDescriptions(CameraAutofocusItem[] list){List<CharSequence> result = new ArrayList<>();for (int i=0; i<list.length; i++)
	result.add(list[i].Description);
	CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr);return arr;}
	/**
	 * Key and description arrays for picture sizes, built in the same order so that indexes line
	 * up.
	 */
	public static CharSequence[] pictureQualityKeys(CameraPictureQualityItem[] list){List<CharSequence> result = new ArrayList<>(); for (int i=0; i<list.length; i++) result.add(String.valueOf(list[i].Key)); CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr); return arr;}
	public static CharSequence[] pictureQualityDescriptions(CameraPictureQualityItem[] list){List<CharSequence> result = new ArrayList<>();for (int i=0; i<list.length; i++) result.add(list[i].Description);CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr); return arr;}
	
	/**
	 * Key and description arrays for video profiles, built in the same order so that indexes line
	 * up.
	 */
	public static CharSequence[] qualityKeys(CameraQualityItem[] list){List<CharSequence> result = new ArrayList<>();for(int i=0; i<list.length; i++)result.add(String.valueOf(list[i].Key));  CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr); return arr;} 
	public static CharSequence[] qualityDescriptions(CameraQualityItem[] list){List<CharSequence> result = new ArrayList<>();for (int i=0; i<list.length; i++) result.add(list[i].Description);CharSequence[] arr = new CharSequence[result.size()];arr = result.toArray(arr); return arr; }
	
	/**
	 * String-array variants of qualityKeys and qualityDescriptions. A null array or a null element
	 * throws inside the try, so these return null instead of throwing.
	 */
	public static String[] qualityKeyStrings(CameraQualityItem[] array){String[] result = null;
		try{List<String> resultlist = new ArrayList<>();for (int i = 0; i < array.length; i++){resultlist.add(String.valueOf(array[i].Key));}result = resultlist.stream().toArray(String[]::new);}
		catch(Exception E){E.toString();}
		return result;
	}
	public static String[] qualityDescriptionStrings(CameraQualityItem[] array){String[] result = null;
		try{List<String> resultlist = new ArrayList<>();for (int i = 0; i < array.length; i++){resultlist.add(String.valueOf(array[i].Description));}result = resultlist.stream().toArray(String[]::new);}
		catch(Exception E){E.toString();}
		return result;
	}

	/**
	 * Reads the facing for a legacy camera index. An invalid index throws; the error is logged and
	 * false is returned, so an unknown camera counts as not front-facing.
	 */
	public boolean isFrontCamera(int cameraId) {
		try {Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);  
			return (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);  
		}  
		catch (Exception E){Log.e("BVRUltimateTAG",E.toString());}
		return false;
	}
}
