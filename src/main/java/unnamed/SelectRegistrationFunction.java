/*
 * Registers a select clause that waits for a job. If the job is no longer incomplete, the select
 * result is set to Unit at once. Otherwise a JoinSelectHandler is attached for completion, and its
 * handle is stored as the select's disposable.
 */
package unnamed;

public final class SelectRegistrationFunction extends BaseFunctionReference implements TriFunction {
  public static final SelectRegistrationFunction INSTANCE = new SelectRegistrationFunction(3,
      ContinuationReceiver.class, "registerSelectForOnJoin",
      "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

  @Override
  public final Object invoke(Object receiver, Object select, Object param) {
    ContinuationReceiver job = (ContinuationReceiver) receiver;
    TransformScope selectInstance = (TransformScope) select;
    int marker = ContinuationReceiver.initMarker;
    Object state;
    while (true) {
      state = job.getState();
      if (!(state instanceof IncompleteState)) break;
      // A negative tryStart result goes back to reread the job state and try again.
      if (job.tryStart(state) >= 0) {
        selectInstance.disposable = JobUtils.invokeOnCompletion(job, true,
            new JoinSelectHandler(job, selectInstance));
        return UnitObject.INSTANCE;
      }
    }
    selectInstance.result = UnitObject.INSTANCE;
    return UnitObject.INSTANCE;
  }

  public SelectRegistrationFunction(int i, Class c, String s, String s2, int i2) {
    super(i, c, s, s2, i2);
  }
}
