/*
 * Keeps a list of provider connections in step with the installed services that answer the media
 * route provider service intent. refreshProviders does nothing until started is set. Otherwise it
 * reorders the list in place: each found service is moved or inserted at the front in query order,
 * known ones are started and refreshed, and connections left behind the front are torn down and
 * removed from the registry. On API 30 and above, a service also declared for the MediaRoute2
 * intent is skipped while the router holder is ready. packageFilter narrows those MediaRoute2
 * matches to this app's package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteProviderWatcher {
    public final Context context;
    public final Handler handler;
    public final AudioSessionHost registry;
    public final ArrayList routes;
    public final ServiceListener serviceListener;
    public final TaskRunnable routeListener;
    public final PackageManager packageManager;
    public boolean started;
    public boolean packageFilter;

    /**
     * new Handler() binds to the calling thread's looper, so the watcher must be built on a thread
     * that has one.
     */
    public RouteProviderWatcher(Context context, AudioSessionHost registry) {
        routes = new ArrayList();
        serviceListener = new ServiceListener(this);
        routeListener = new TaskRunnable(this);
        this.context = context;
        this.registry = registry;
        handler = new Handler();
        packageManager = context.getPackageManager();
    }

    public final void refreshProviders() {
        ServiceInfo serviceInfo;
        if (!started) {
            return;
        }
        // Stays empty below API 30, so no service is skipped there.
        ArrayList systemRouteProviders = new ArrayList();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            Intent intent = new Intent("android.media.MediaRoute2ProviderService");
            systemRouteProviders = new ArrayList();
            List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
            for (ResolveInfo resolveInfo : list) {
                serviceInfo = resolveInfo.serviceInfo;
                // With packageFilter set, only this app's own MediaRoute2 services are collected
                // for skipping.
                if (!packageFilter || TextUtils.equals(context.getPackageName(), serviceInfo.packageName)) {
                    systemRouteProviders.add(serviceInfo);
                }
            }
        }
        // routes[0, insertIndex) holds the connections confirmed in this pass, in query order.
        int insertIndex = 0;
        for (ResolveInfo resolveInfo : packageManager.queryIntentServices(new Intent("android.media.MediaRouteProviderService"), 0)) {
            serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo != null) {
                // Skip services that are already offered as a MediaRoute2 provider
                boolean matched = false;
                // Matching is by both package and class name, and only while the router holder
                // exists and reports ready.
                if ((RouterHolder.INSTANCE == null ? false : RouterHolder.getInstance().isReady()) && !systemRouteProviders.isEmpty()) {
                    int systemCount = systemRouteProviders.size();
                    for (int i = 0; i < systemCount; ++i) {
                        ServiceInfo systemInfo = (ServiceInfo) systemRouteProviders.get(i);
                        if (!serviceInfo.packageName.equals(systemInfo.packageName) || !serviceInfo.name.equals(systemInfo.name)) {
                            continue;
                        }
                        matched = true;
                        break;
                    }
                    if (matched) continue;
                }
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                int index = -1;
                for (int i = 0; i < this.routes.size(); ++i) {
                    ComponentName componentName = ((ProviderConnection) this.routes.get(i)).componentName;
                    if (!componentName.getPackageName().equals(packageName) || !componentName.getClassName().equals(className))
                        continue;
                    index = i;
                    break;
                }
                // An unknown service gets a new connection that is started, placed at insertIndex
                // and added to the registry.
                if (index < 0) {
                    ComponentName component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
                    ProviderConnection connection = new ProviderConnection(context, component);
                    connection.listener = new ConnectionListener(this, connection);
                    if (!connection.started) {
                        connection.started = true;
                        connection.startConnection();
                    }
                    this.routes.add(insertIndex, connection);
                    ++insertIndex;
                    this.registry.addProvider(connection, false);
                    continue;
                }
                // An index below insertIndex means this component was already confirmed earlier in
                // this pass, so it is left where it is.
                if (index < insertIndex) continue;
                ProviderConnection connection = (ProviderConnection) this.routes.get(index);
                if (!connection.started) {
                    connection.started = true;
                    connection.startConnection();
                }
                // An idle, started connection with a descriptor or queued requests drops its
                // pending work and asks for a fresh update.
                if (connection.activeRequest == null && connection.started && (connection.descriptor != null || !connection.pendingRequests.isEmpty())) {
                    connection.clearPending();
                    connection.requestUpdate();
                }
                // For example, with routes [A, B, C], insertIndex 0 and the service matching C at
                // index 2, the list becomes [C, B, A] and insertIndex becomes 1.
                Collections.swap(this.routes, index, insertIndex++);
            }
        }
        // Drop connections whose services are no longer present
        if (insertIndex < this.routes.size()) {
            // Walks from the end so that each removal leaves the indexes still to visit unchanged.
            for (int i = this.routes.size() - 1; i >= insertIndex; --i) {
                ProviderConnection connection = (ProviderConnection) this.routes.get(i);
                RouteRecord routeRecord = this.registry.findRecord(connection);
                // A registered connection has its session and state cleared and its record
                // unlinked. Message 514 is posted with the record, and the record is removed from
                // the registry's route list.
                if (routeRecord != null) {
                    RouterHolder.flush();
                    connection.session = null;
                    connection.setState(null);
                    this.registry.setRecord(routeRecord, null);
                    this.registry.handler.post(514, routeRecord);
                    this.registry.routeList.remove(routeRecord);
                }
                this.routes.remove(connection);
                connection.listener = null;
                if (connection.started) {
                    connection.started = false;
                    connection.startConnection();
                }
            }
        }
    }

}
