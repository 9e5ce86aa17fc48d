/*
 * Binder that hands bound clients a direct reference to the MainService instance.
 */
package unnamed;

import android.os.Binder;

import com.selvitro.BVRUltimate.MainService;

public class ServiceBinder extends Binder {

    public final MainService service;

    public ServiceBinder(MainService service) {
        this.service = service;
    }
}
