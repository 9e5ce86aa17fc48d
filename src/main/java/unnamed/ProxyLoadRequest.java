/*
 * Wraps a request, a source, metadata and an id, and answers the base class's getters from them.
 * createPending returns the stored metadata as it is instead of creating new metadata.
 */
package unnamed;

public final class ProxyLoadRequest extends LoadRequestBase {

    public final LoadRequest request;
    public final KeyData3 source;
    public final Metadata2 context;
    public final Integer id;

    public ProxyLoadRequest(LoadRequest request, KeyData3 source, Metadata2 context, Integer id) {
        this.request = request;
        this.source = source;
        this.context = context;
        this.id = id;
    }

    @Override
    public final Integer getId() {
        return this.id;
    }

    @Override
    public final KeyData2 getRequest() {
        return this.request;
    }

    @Override
    public final Metadata2 createPending() {
        return this.context;
    }
}
