package unnamed;

import android.os.Binder;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The binder CameraXService returns from onBind; its connections read the service from it.
 */
public class CameraServiceBinder extends Binder {
    public final CameraXService service;

    public CameraServiceBinder(CameraXService service) {
        this.service = service;
    }
}
