/*
 * Turns an IBinder into an HpoaService: null stays null, a same-process implementation is returned
 * directly, and a remote binder is wrapped in an HpoaServiceProxy bound to the same interface
 * descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class HpoaServiceConverter implements BinderProxyFactory {
    @Override
    public final Object fromBinder(IBinder binder) {
        int i = AbstractDefaultBase.DEFAULT;
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (localInterface instanceof HpoaService) {
            return (HpoaService) localInterface;
        }
        return new HpoaServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService");
    }
}
