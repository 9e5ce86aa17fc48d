/*
 * Adapts any object into a lifecycle observer. The method info for the target's class is read from
 * a shared cache, or built when the cache has none. On each state change it invokes the methods
 * registered for that exact event, then those registered for ON_ANY.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class ReflectiveObserverAdapter implements LifecycleObserver {
    public final ObserverMethodRegistry info;
    public final Object target;

    public ReflectiveObserverAdapter(Object target) {
        this.target = target;
        ObserverInfoRegistry inst = ObserverInfoRegistry.INSTANCE;
        ObserverMethodRegistry cached = (ObserverMethodRegistry)inst.infoCache.get(this.target.getClass());
        this.info = cached != null ? cached : inst.createInfo(this.target.getClass(), (Method[])null);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, ForegroundRequest event) {
        HashMap byEvent = this.info.eventMethods;
        ObserverMethodRegistry.invokeCallbacks((List)byEvent.get(event), source, event, this.target);
        ObserverMethodRegistry.invokeCallbacks((List)byEvent.get(ForegroundRequest.ON_ANY), source, event, this.target);
    }
}
