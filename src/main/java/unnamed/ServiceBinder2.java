package unnamed;

import android.os.Binder;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceBinder2 extends Binder {
    public final MainService service;

    public ServiceBinder2(MainService mainService) {
        this.service = mainService;
    }
}
