/*
 * Continuation for SuspendWorker.awaitGate: stores the resumed result, sets the sign bit of label
 * and calls awaitGate again with itself.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {
   public BlockGate frame;
   public Object result;
   public int label;
   public final SuspendWorker owner;

   public SuspendContinuation4(SuspendWorker owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so awaitGate can tell this call apart from a first call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.awaitGate(this);
   }
}
