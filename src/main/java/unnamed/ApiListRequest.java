/*
 * Holds a non-empty list of APIs with the listener to notify; an empty list fails the
 * constructor's argument check.
 */
package unnamed;

import java.util.ArrayList;

public final class ApiListRequest {
    public final ArrayList apis;
    public final ApiRequestListener listener;

    public ApiListRequest(ArrayList apis, ApiRequestListener listener) {
        ArgumentChecks.checkArgument("APIs must not be empty.", !apis.isEmpty());
        this.apis = apis;
        this.listener = listener;
    }
}
