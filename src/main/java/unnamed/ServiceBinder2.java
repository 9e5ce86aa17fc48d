/*
 * ServiceBinder subclass that also keeps the MainService it was built with in a public field.
 */
package unnamed;

import android.os.Binder;

import com.selvitro.BVRUltimate.MainService;

public class ServiceBinder2 extends ServiceBinder {
    public final MainService service;

    public ServiceBinder2(MainService mainService) {
        super(mainService);
        this.service = mainService;
    }
}
