/*
 * Shared three-argument function object for JobSupport.onAwaitInternalProcessResFunc. The name and
 * signature strings passed to FunctionBase identify that method.
 */
package unnamed;

import kotlinx.coroutines.JobSupport;

public final class JobAwaitFunction extends FunctionBase implements FunctionInterface {
    public static final JobAwaitFunction instance = new JobAwaitFunction(3, JobSupport.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public JobAwaitFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first argument must be a JobSupport or the cast throws ClassCastException; the other
        // two are forwarded unchanged.
        return ((JobSupport) obj).onAwaitInternalProcessResFunc(obj2, obj3);
    }
}
