/*
 * A final RequestBase subtype whose only constructor passes its RequestSource straight to the
 * superclass.
 */
package unnamed;

public final class BasicRequest extends RequestBase {
    public BasicRequest(RequestSource source) {
        super(source);
    }
}
