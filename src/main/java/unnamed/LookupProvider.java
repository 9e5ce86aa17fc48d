/*
 * Resolves a hostname to a list of results, and can wrap itself and a request into a RequestTask
 * on the default thread pool.
 */
package unnamed;

import java.util.List;

public interface LookupProvider {
    DefaultLookupRegistry defaultRegistry = new DefaultLookupRegistry();

    default RequestTask createTask(LookupRequest request) {
        return new RequestTask(ThreadPools.DEFAULT, this, request);
    }

    List lookup(String hostname);
}
