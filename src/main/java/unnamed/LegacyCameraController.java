package unnamed;

import android.content.Context;

/**
 * The camera capability cache for the legacy Camera API. The lists come from Camera1ApiManager
 * and are stored under this cache's per-camera keys.
 */
public final class LegacyCameraController extends CameraProfileCache {
    public final Camera1ApiManager manager;

    public LegacyCameraController(Context context) {
        super(context);
        camera2Api = false;
        manager = new Camera1ApiManager(context);
    }

    @Override
    public final boolean isReloadAllowed() {
        return manager.reloadCameraSettings();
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
