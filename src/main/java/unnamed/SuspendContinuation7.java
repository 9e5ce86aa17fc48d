package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Continuation state for a suspending call of {@link HolderValue#run}. */
public final class SuspendContinuation7 extends ContinuationBase {

  public final HolderValue suspendFunction;

  public CoroutineContext context;

  public Object result;

  public int label;

  public SuspendContinuation7(HolderValue suspendFunction, ContinuationBase completion) {
    super(completion);
    this.suspendFunction = suspendFunction;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return suspendFunction.run(this);
  }
}
