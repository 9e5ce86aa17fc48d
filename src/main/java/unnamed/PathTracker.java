/*
 * Records the path of types and field names while adapters are looked up for a ReflectionContext.
 * The first IllegalArgumentException raised during the lookup is rewritten to include that path.
 * When the outermost element is popped, the context's lookup state is removed. If asked, the
 * adapters gathered in entries are also published to the shared adapter cache.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class PathTracker {
    public final ArrayList entries = new ArrayList();
    public boolean errorReported;
    public final ArrayDeque stack = new ArrayDeque();
    public final ReflectionContext context;

    public PathTracker(ReflectionContext reflectionContext) {
        this.context = reflectionContext;
    }

    public final IllegalArgumentException decorateException(IllegalArgumentException illegalArgumentException) {
        // Only the first exception is decorated. Later calls, such as when the same error is
        // rethrown through outer levels, get it back unchanged.
        if (this.errorReported) {
            return illegalArgumentException;
        }
        this.errorReported = true;
        // A lone root element with no field name would add nothing useful, so the message stays as
        // it is.
        if (this.stack.size() == 1 && ((PathElement) this.stack.getFirst()).fieldName == null) {
            return illegalArgumentException;
        }
        StringBuilder stringBuilder = new StringBuilder(illegalArgumentException.getMessage());
        // Elements are pushed at the end of the deque, so the descending walk lists the innermost
        // type first and the root last, one "for" line each.
        Iterator descendingIterator = this.stack.descendingIterator();
        while (descendingIterator.hasNext()) {
            PathElement pathElement = (PathElement) descendingIterator.next();
            stringBuilder.append("\nfor ");
            Type type = pathElement.type;
            String fieldName = pathElement.fieldName;
            stringBuilder.append(type);
            if (fieldName != null) {
                stringBuilder.append(' ').append(fieldName);
            }
        }
        // The undecorated exception is kept as the cause.
        return new IllegalArgumentException(stringBuilder.toString(), illegalArgumentException);
    }

    public final void popPath(boolean z) {
        this.stack.removeLast();
        // Cleanup happens only when the last element leaves, which ends the whole lookup.
        if (this.stack.isEmpty()) {
            this.context.lookupState.remove();
            if (z) {
                synchronized (this.context.adapterCache) {
                    int size = this.entries.size();
                    for (int i = 0; i < size; i++) {
                        PathElement pathElement = (PathElement) this.entries.get(i);
                        // If the key was already cached, the earlier adapter is put back and the
                        // entry takes it, so the first adapter published for a key wins. For
                        // example, if another lookup stored A before this one's B, the cache keeps
                        // A and pathElement.adapter becomes A.
                        AdapterHandle adapter = (AdapterHandle) this.context.adapterCache.put(pathElement.cacheKey, pathElement.adapter);
                        if (adapter != null) {
                            pathElement.adapter = adapter;
                            this.context.adapterCache.put(pathElement.cacheKey, adapter);
                        }
                    }
                }
            }
        }
    }
}
