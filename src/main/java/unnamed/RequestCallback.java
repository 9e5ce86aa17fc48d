/*
 * Callback with default result and request handlers that return the unit object; only
 * `handleStatus` must be implemented.
 */
package unnamed;

public interface RequestCallback {
    default Object handleResult(boolean value, ads_mobile_sdk.jn0 result) {
        return UnitObject.INSTANCE;
    }

    default UnitObject handleRequest(RequestContinuation continuation) {
        return UnitObject.INSTANCE;
    }

    void handleStatus(int i);
}
