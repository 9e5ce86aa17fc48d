/*
 * Function-reference singleton for createSegment. invoke takes a Number id and the previous
 * SemaphoreSegment, and returns a new SemaphoreSegment built with that id, that predecessor and a
 * third argument of 0.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends BaseFunctionReference implements DataRequest {
    /**
     * The arguments record arity 2, the owner class, the function name and its JVM signature, and
     * a final 1.
     */
    public static final SemaphoreSegmentFactory INSTANCE = new SemaphoreSegmentFactory(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and narrowed with longValue, so an Integer id also works.
        long id = ((Number) obj).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) obj2;
        int segmentSize = SemaphoreSegments.segmentSize;
        return new SemaphoreSegment(id, prev, 0);
    }

    public SemaphoreSegmentFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
