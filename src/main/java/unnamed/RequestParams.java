/*
 * Wraps a map of request values by passing it straight to the superclass.
 */
package unnamed;

import java.util.Map;

public final class RequestParams extends ads_mobile_sdk.qu1 {
    public RequestParams(final Map values) {
        super(values);
    }

}
