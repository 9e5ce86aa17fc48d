/*
 * Immutable request that holds streams, property and metadata maps, parts, an optional template
 * and optional input options. The flag-taking constructor replaces selected arguments with
 * defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request for a set of streams with an optional template.
 */
public final class StreamRequest {
    public final List streams;
    public final Map properties;
    public final Map metadata;
    public final List parts;
    public final RequestTemplate template;
    public final InputRequest options;

    public StreamRequest(List streams, LinkedHashMap map, LinkedHashMap map2, ArrayList parts, RequestTemplate requestTemplate, int i) {
        // Bit 2 swaps map for the shared empty map, 4 does the same for map2, 8 uses the empty
        // list for parts and 16 drops the template; options are always null here. For i = 6, both
        // maps become empty while parts and the template are kept.
        this(streams, (i & 2) != 0 ? EmptyMapSingleton.INSTANCE : map, (i & 4) != 0 ? EmptyMapSingleton.INSTANCE : map2, (i & 8) != 0 ? EmptyListSingleton.INSTANCE : parts, (i & 16) != 0 ? null : requestTemplate, null);
    }

    @Override
    public final String toString() {
        List currentStreams = this.streams;
        RequestTemplate currentTemplate = this.template;
        // Shows only streams and the described template value, then appends the identity hash in
        // hex.
        return "Request(streams=" + currentStreams + (currentTemplate == null ? "" : ", template=" + RequestTemplate.describe(currentTemplate.value)) + ")@" + Integer.toHexString(hashCode());
    }

    public StreamRequest(List streams, Map properties, Map metadata, List parts, RequestTemplate template, InputRequest input) {
        // getClass on a null parts list throws NullPointerException before any field is set.
        parts.getClass();
        this.streams = streams;
        this.properties = properties;
        this.metadata = metadata;
        this.parts = parts;
        this.template = template;
        this.options = input;
    }
}
