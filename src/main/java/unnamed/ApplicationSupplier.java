/*
 * Supplies an object on each get call by reading the Application out of the holder and wrapping it
 * in a fresh ApplicationWrapper.
 */
package unnamed;

import android.app.Application;

public final class ApplicationSupplier implements InstanceProvider {
    public final InstanceHolder holder;

    public ApplicationSupplier(InstanceHolder instanceHolder) {
        this.holder = instanceHolder;
    }

    @Override
    public final Object get() {
        Application application = (Application) this.holder.instance;
        return new ApplicationWrapper(application);
    }
}
