/*
 * Adds no behavior of its own; the RequestMessage is handed straight to RequestBase.
 */
package unnamed;

public final class RequestWrapper2 extends RequestBase {

    public RequestWrapper2(RequestMessage requestMessage) {
        super(requestMessage);
    }
}
