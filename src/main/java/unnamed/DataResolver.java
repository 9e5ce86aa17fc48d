/*
 * Resolves a DataRequest through a Kotlin suspending fetch and exposes a DataBundle.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DataResolver {
    Object fetch(DataRequest dataRequest, Continuation continuation);

    DataBundle getData();
}
