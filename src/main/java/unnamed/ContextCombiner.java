/*
 * Fold step that adds one element to an accumulated CoroutineContext. Elements other than z24 are
 * added unchanged. If ref's context has no z24.b entry, the element itself is added, or a fresh
 * z24 when copyElements is set. Otherwise that entry is removed from ref's context and a fresh z24
 * is added.
 */
package unnamed;

import ads_mobile_sdk.z24;
import kotlin.coroutines.CoroutineContext;

public final class ContextCombiner implements DataRequest {
    public final MutableRef ref;
    public final boolean copyElements;

    public ContextCombiner(MutableRef ref, boolean copyElements) {
        this.ref = ref;
        this.copyElements = copyElements;
    }

    @Override
    public final Object invoke(Object accumulated, Object item) {
        CoroutineContext coroutineContext = (CoroutineContext) accumulated;
        ContextElement element = (ContextElement) item;
        if (!(element instanceof z24)) {
            return coroutineContext.plus((CoroutineContext) element);
        }
        MutableRef ref = this.ref;
        if (((CoroutineContext) ref.value).get(z24.b) == null) {
            return coroutineContext.plus(this.copyElements ? new z24() : (z24) element);
        }
        // Changes the shared ref, so later calls in the same fold no longer find the entry.
        ref.value = ((CoroutineContext) ref.value).minusKey(z24.b);
        return coroutineContext.plus(new z24());
    }
}
