/*
 * Continuation that stores the suspend state and saved values for EventHandler2.handle; on resume
 * it records the result, marks the state, and reenters handle with itself so the handler continues
 * from the saved point.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation6 extends ContinuationBase {
   public int suspendState;
   public ScopeHandle holder;
   public String tag;
   public List items;
   public Object result;
   public final EventHandler2 owner;

   public SuspendContinuation6(EventHandler2 owner, ContinuationBase completion) {
       super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this call as a resumption.
      this.suspendState |= Integer.MIN_VALUE;
      return this.owner.handle(null, null, null, null, null, this);
   }
}
