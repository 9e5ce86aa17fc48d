/*
 * Deferred check that shows the caption appearance dialog on the camera fragment. It acts only if,
 * at run time, the service's active holder is still the holder captured at construction and the
 * service is not busy.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class ResumeFragmentRunnable implements Runnable {

    public final CameraXService service;

    public final FragmentHolder fragmentHolder;

    public ResumeFragmentRunnable(CameraXService cameraXService, FragmentHolder holder) {
        this.service = cameraXService;
        this.fragmentHolder = holder;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        FragmentHolder holder = this.fragmentHolder;
        CameraXService instance = CameraXService.instance;
        if (cameraXService.activeHolder == holder && !cameraXService.isBusy()) {
            CameraFragment cameraFragment = holder.owner.fragment;
            // The fragment must also be added and resumed; otherwise the dialog is not shown.
            if (cameraFragment.isAdded() && cameraFragment.isResumed()) {
                cameraFragment.showCaptionAppearanceDialog();
            }
        }
    }
}
