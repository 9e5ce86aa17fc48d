/*
 * Fetches, once at construction, whatever component the list from QuirkRegistry.get() holds for
 * the CloseCameraDeviceOnCameraGraphCloseQuirk class, and keeps it in a final field so readers
 * need not repeat the lookup.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;

public final class CameraCloseQuirkHolder {

    public final CloseCameraDeviceOnCameraGraphCloseQuirk closeQuirk;

    public CameraCloseQuirkHolder() {
        super();
        ComponentList quirkRegistry;

        quirkRegistry = QuirkRegistry.cachedQuirks;

        ComponentList componentList = QuirkRegistry.get();
        Class<CloseCameraDeviceOnCameraGraphCloseQuirk>
                quirkClass = CloseCameraDeviceOnCameraGraphCloseQuirk.class;
        CloseCameraDeviceOnCameraGraphCloseQuirk quirkClassInstance = (CloseCameraDeviceOnCameraGraphCloseQuirk)
                componentList.getComponent(quirkClass);


        this.closeQuirk = quirkClassInstance;
    }
}
