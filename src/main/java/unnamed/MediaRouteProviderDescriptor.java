/*
 * Holds an immutable route list and a dynamic-group flag read from a Bundle. fromBundle turns each
 * nested route Bundle into a RouteDescriptor, and toString reports whether every route is valid.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaRouteProviderDescriptor {
    public final List routes;
    public final boolean supportsDynamicGroupRoute;

    public MediaRouteProviderDescriptor(ArrayList routeList, boolean supportsDynamicGroupRoute) {
        // An empty input shares Collections.EMPTY_LIST; any other input is copied first, so later
        // changes to the caller's ArrayList do not show through.
        if (routeList.isEmpty()) {
            this.routes = Collections.EMPTY_LIST;
        } else {
            this.routes = Collections.unmodifiableList(new ArrayList(routeList));
        }
        this.supportsDynamicGroupRoute = supportsDynamicGroupRoute;
    }

    public static MediaRouteProviderDescriptor fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList routeList = new ArrayList();
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("routes");
        if (parcelableArrayList != null) {
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                Bundle routeBundle = (Bundle) parcelableArrayList.get(i);
                // A null entry stays in place as null rather than being skipped, so positions
                // match the Bundle's list, and toString then reports isValid=false.
                routeList.add(routeBundle != null ? new RouteDescriptor(routeBundle, null, Collections.EMPTY_LIST) : null);
            }
        }
        return new MediaRouteProviderDescriptor(routeList, bundle.getBoolean("supportsDynamicGroupRoute", false));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaRouteProviderDescriptor{ ");
        sb.append("routes=");
        List list = this.routes;
        sb.append(Arrays.toString(list.toArray()));
        sb.append(", isValid=");
        int size = list.size();
        boolean valid = true;
        // The first null or invalid route makes validity false and stops the scan; an empty list
        // reports true.
        for (int i = 0; i < size; i++) {
            RouteDescriptor route = (RouteDescriptor) list.get(i);
            if (route == null || !route.isValid()) {
                valid = false;
                break;
            }
        }
        sb.append(valid);
        sb.append(" }");
        return sb.toString();
    }
}
