/*
 * Suspend lambda that merges each item's spec into one collector and reports whether the combined
 * range's upper end is above 30. Create builds a new instance over the same repository and list
 * for a given continuation. Invoke creates that instance and runs its body at once.
 */
package unnamed;

import java.util.List;

public final class LimitCheckCoroutine extends AbstractSuspendLambda implements DataRequest {
    public final Repository source;
    public final List items;

    public LimitCheckCoroutine(Repository repository, List list, Continuation2 continuation) {
        super(2, continuation);
        this.source = repository;
        this.items = list;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LimitCheckCoroutine(this.source, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LimitCheckCoroutine) (create((Readable) obj, (Continuation2) obj2))).invokeSuspend(UnitObject.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, before any items are read.
        CoroutineUtils.throwOnFailure(obj);
        Iterable<Item> iterable = this.items;
        Intrinsics2 collector = new Intrinsics2();
        for (Item item : iterable) {
            collector.add(item.spec);
        }
        // True when the combined range reaches above 30.
        return ((Number) collector.build().limits.getRange().getUpper()).intValue() > 30;
    }
}
