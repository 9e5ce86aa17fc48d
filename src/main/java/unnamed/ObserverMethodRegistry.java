/*
 * Indexes observer methods by the event they handle and invokes lists of them reflectively. The
 * constructor keeps the given method-to-event map and builds the reverse map from each event to
 * its methods. invokeCallbacks then calls such a list on a target, passing arguments chosen by
 * each method's callType.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverMethodRegistry {
    public final HashMap eventMethods;
    public final HashMap methodEvents;

    public ObserverMethodRegistry(HashMap methodToEvent) {
        this.methodEvents = methodToEvent;
        this.eventMethods = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) methodToEvent.entrySet()) {
            ObserverMethod method = (ObserverMethod) entry.getKey();
            ForegroundRequest event = (ForegroundRequest) entry.getValue();
            // Methods sharing an event are appended in the source map's iteration order.
            List methods = (List) this.eventMethods.get(event);
            if (methods == null) {
                methods = new ArrayList();
                this.eventMethods.put(event, methods);
            }
            methods.add(method);
        }
    }

    public static void invokeCallbacks(List callbackList, hq7 owner, ForegroundRequest event, Object target) {
        if (callbackList != null) {
            // Runs from the last entry to the first; a null list does nothing.
            for (int m = callbackList.size() - 1; m >= 0; m--) {
                ObserverMethod methodInfo = (ObserverMethod) callbackList.get(m);
                Method method = methodInfo.method;
                try {
                    // callType 0 passes no arguments, 1 passes the owner, and 2 passes the owner
                    // and the event; any other value invokes nothing.
                    switch (methodInfo.callType) {
                        case 0:
                            method.invoke(target, null);
                            break;
                        case 1:
                            method.invoke(target, owner);
                            break;
                        case 2:
                            method.invoke(target, owner, event);
                            break;
                    }
                } catch (InvocationTargetException ex) {
                    Logger9.logError("Failed to call observer method", ex.getCause());
                    throw new RuntimeException("Failed to call observer method", ex.getCause());
                } catch (IllegalAccessException ex) {
                    ErrorLogger3.log(ex);
                    throw new RuntimeException(ex);
                }
            }
        }
    }
}
