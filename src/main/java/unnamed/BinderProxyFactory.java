/*
 * Contract for turning a raw binder into a typed proxy object.
 */
package unnamed;

import android.os.IBinder;

public interface BinderProxyFactory {
    public abstract Object fromBinder(IBinder binder);
}
