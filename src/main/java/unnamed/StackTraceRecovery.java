/*
 * Class initialization builds an artificial stack frame named "_COROUTINE." plus
 * CoroutineFrameMarker's simple name, using the file and line of the top frame of a fresh
 * exception. It also looks up the canonical names of BaseContinuation and of this class, falling
 * back to fixed names when a lookup throws. RECOVERY_FRAME_INDEX, set to 0, is the only field.
 */
package unnamed;

public abstract class StackTraceRecovery {
    public static final int RECOVERY_FRAME_INDEX;

    static {
        RECOVERY_FRAME_INDEX = 0;
        // Index 0 is the topmost frame, which is this static initializer, so the file and line
        // point here.
        StackTraceElement nPseudoFrame = new Exception().getStackTrace()[RECOVERY_FRAME_INDEX];
        StackTraceElement artificialFrame =
                new StackTraceElement(
                        "_COROUTINE.".concat(CoroutineFrameMarker.class.getSimpleName()),
                        "_",
                        nPseudoFrame.getFileName(),
                        nPseudoFrame.getLineNumber());

        // If anything goes wrong, just ignore it
        Object baseContinuationImplClassName;
        // A throw during lookup is caught and wrapped in Failure instead of failing class
        // initialization.
        try {
            baseContinuationImplClassName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable ignore) {
            baseContinuationImplClassName = new Failure(ignore);
        }
        // When exceptionOf finds a failure, the fixed name is used; for example, a throwing lookup
        // gives "kotlin.coroutines.jvm.internal.BaseContinuationImpl".
        String baseContinuationImplClassName2 =
                (String)
                        (ResultHelper.exceptionOf(baseContinuationImplClassName) == null
                                ? baseContinuationImplClassName
                                : "kotlin.coroutines.jvm.internal.BaseContinuationImpl");

        Object stackTraceRecoveryClassName;
        try {
            stackTraceRecoveryClassName = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable ignore) {
            stackTraceRecoveryClassName = new Failure(ignore);
        }
        // The same fallback applies here, giving
        // "kotlinx.coroutines.internal.StackTraceRecoveryKt" when the lookup throws.
        String stackTraceRecoveryClassName2 =
                (String)
                        (ResultHelper.exceptionOf(stackTraceRecoveryClassName) == null
                                ? stackTraceRecoveryClassName
                                : "kotlinx.coroutines.internal.StackTraceRecoveryKt");

    }
}
