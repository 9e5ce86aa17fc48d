package unnamed;

import android.content.Context;

import com.selvitro.BVRUltimate.Camera.CameraItem;

/**
 * The camera capability cache for the Camera2 API. The lists come from Camera2ApiManager and are
 * stored under this cache's per-camera keys.
 */
public final class Camera2Controller extends CameraProfileCache {
    public final Camera2ApiManager manager;

    public Camera2Controller(Context context) {
        super(context);
        camera2Api = true;
        manager = new Camera2ApiManager(context);
    }

    @Override
    public final CameraItem[] enumerateCameras() {
        return manager.enumerateCameras();
    }

    /**
     * The physical cameras behind the given logical camera.
     */
    public final CameraItem[] readCameraItemsFor(String cameraId) {
        return manager.getPhysicalCameraItems(cameraId);
    }

    @Override
    public final boolean isReloadAllowed() {
        return manager.reloadCameraSettings() && manager.cameraCharacteristics != null;
    }

    @Override
    public final boolean isQualityListReady() {
        boolean loaded = manager.reloadQualityProfiles();
        return serializeCachedArray("CameraProfilesListKey", manager.getQualityItems()) && loaded;
    }

    @Override
    public final boolean hasAutofocusSupport() {
        boolean loaded = manager.reloadAutofocusItems();
        return serializeCachedArray("CameraAutofocusListKey", manager.getStoredAutofocusItems()) && loaded;
    }

    @Override
    public final boolean isPictureListReady() {
        boolean loaded = manager.reloadPictureProfiles();
        return serializeCachedArray("CameraProfilesPictureListKey", manager.getPictureItems()) && loaded;
    }

    @Override
    public final boolean isPictureMotionListReady() {
        boolean loaded = manager.reloadPictureMotionProfiles();
        return serializeCachedArray("CameraProfilesPictureMotionListKey", manager.getPictureMotionItems()) && loaded;
    }

    /**
     * Closes whatever the manager holds open.
     */
    @Override
    public final boolean releaseCamera() {
        return manager.reloadVideoProfiles();
    }
}
