/*
 * Immutable request record carrying request parameters, listener, timeout metadata and a request
 * code, exposing all but the listener through the BaseRequest getters.
 */
package unnamed;

public final class PendingRequest4 extends BaseRequest {

    public final RequestParams request;

    public final KeyData3 listener;

    public final Metadata2 timeout;

    public final Integer requestCode;

    public PendingRequest4(RequestParams request, KeyData3 listener, Metadata2 timeout, Integer requestCode) {
        this.request = request;
        this.listener = listener;
        this.timeout = timeout;
        this.requestCode = requestCode;
    }

    @Override
    public final Integer getRequestCode() {
        return this.requestCode;
    }

    @Override
    public final KeyData2 getRequest() {
        return this.request;
    }

    @Override
    public final Metadata2 getTimeout() {
        return this.timeout;
    }
}
