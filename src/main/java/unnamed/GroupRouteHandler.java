/*
 * Base for route handlers that pass a group route and a list to a callback on an executor.
 * dispatchGroupRoute reads the callback and executor under the shared lock. If no executor is set,
 * it stores the route and a copy of the list as pending instead of dispatching. Subclasses supply
 * the selection callbacks, and group title and id default to null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class GroupRouteHandler extends RouteHandlerBase {

    public final Object lock = new Object();

    public GroupRoute pendingGroupRoute;

    public ArrayList pendingList;

    public RouteCallback callback;

    public Executor executor;

    public abstract void onRouteSelected(String routeId);

    public abstract void onRouteUnselected(String routeId);

    public abstract void onRoutesAdded(ArrayList list);

    public String getGroupTitle() {
        return null;
    }
    public String getGroupId() {
        return null;
    }

    public final void dispatchGroupRoute(GroupRoute groupRoute, ArrayList list) {
        if (groupRoute != null) {
            // Reading executor and callback together under the lock keeps the dispatched pair
            // consistent with each other and with the pending fields.
            synchronized (lock) {
                if (executor != null) {
                    RouteCallback cb;
                    Executor exec;
                    cb = this.callback;
                    exec = this.executor;
                    exec.execute(new GroupRouteDispatchTask(this, cb, groupRoute, list));
                } else {
                    // No executor yet: keep the route until one is set.
                    pendingGroupRoute = groupRoute;
                    // Copying keeps later changes to the caller's list out of the stored pending
                    // list.
                    pendingList = new ArrayList<>(list);
                }
            }
        } else {
            // A null route is never stored or dispatched; it is passed to
            // ArgumentChecker.throwNullPointer with this message.
            ArgumentChecker.throwNullPointer(
                "groupRoute must not be null"
            );
        }
    }
}
