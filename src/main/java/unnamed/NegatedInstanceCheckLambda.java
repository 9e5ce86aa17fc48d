package unnamed;

public final class NegatedInstanceCheckLambda extends AbstractSuspendLambda implements CoroutineFunction {

   public Object value;

   public NegatedInstanceCheckLambda(int arity, Continuation2 completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      // Arity 2 matches the (event, completion) pair.
      NegatedInstanceCheckLambda lambda = new NegatedInstanceCheckLambda(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object event, Object completion) {
      // Each call gets its own instance holding its own event, so calls never share value.
      return ((NegatedInstanceCheckLambda)this.create((StatusEvent)event, (Continuation2)completion)).invokeSuspend(UnitObject.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      // True for any event that is not an ErrorEvent.
      return !((StatusEvent)this.value instanceof ErrorEvent);
   }
}
