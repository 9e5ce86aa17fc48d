/*
 * Coroutine body of arity 2: create and invoke each build a fresh instance, and invokeSuspend
 * rethrows a failed resume result before returning ads_mobile_sdk.h8.v().
 */
package unnamed;

public final class AdsLoadCoroutine extends ContinuationImpl2 implements DataRequest {
    public AdsLoadCoroutine(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new AdsLoadCoroutine(2, continuation2);
    }

    @Override // unnamed.DataRequest
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored, and the new instance runs at once with the unit value as
        // its resume result.
        Continuation2 continuation2 = (Continuation2) obj2;
        return new AdsLoadCoroutine(2, continuation2).invokeSuspend(UnitObject.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return ads_mobile_sdk.h8.v();
    }
}
