/*
 * Builds a service configuration from a ServiceHost. If the host has no namespaces, the name comes
 * from applicationId alone; otherwise it combines applicationId with the namespace list. The name
 * must not be empty. The application context, host, dispatcher and a ClientConnection made from
 * this holder are kept.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class ServiceConfigHolder {
    public final ClientConnection connection;
    public final Context appContext;
    public final String namespace;
    public final ServiceHost config;
    public final TaskDispatcher dispatcher;

    public ServiceConfigHolder(Context context, ServiceHost serviceHost, TaskDispatcher taskDispatcher) {
        String name;
        boolean isEmpty = Collections.unmodifiableList(serviceHost.namespaces).isEmpty();
        String str = serviceHost.applicationId;
        if (isEmpty) {
            name = ServiceNames.forApplicationId(str);
        } else {
            List list = Collections.unmodifiableList(serviceHost.namespaces);
            // With namespaces present, a null applicationId fails here before NamespacedId is
            // built.
            if (str == null) {
                NullChecks.fail("applicationId cannot be null");
                throw null;
            }
            if (list == null) {
                NullChecks.fail("namespaces cannot be null");
                throw null;
            }
            name = new NamespacedId(str, list).format();
        }
        this.connection = new ClientConnection(this);
        // Keeps the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        Preconditions5.checkNotEmpty(name);
        this.namespace = name;
        this.config = serviceHost;
        this.dispatcher = taskDispatcher;
    }
}
