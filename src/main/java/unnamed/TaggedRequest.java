/*
 * HTTP call type that passes its request, two result serializers and tag straight to HttpCall.
 */
package unnamed;

public final class TaggedRequest extends HttpCall {
    public TaggedRequest(DropboxHttpRequest httpRequest, ResultSerializer firstSerializer, ResultSerializer secondSerializer, String tag) {
        super(httpRequest, firstSerializer, secondSerializer, tag);
    }
}
