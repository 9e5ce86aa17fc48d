package unnamed;

/**
 * Transform step that applies a function to the input value and stores the result.
 */
public final class FunctionInvocationTask extends AbstractFutureTask {

  public FunctionInvocationTask(
      ListenableFuture2 inputFuture,
      Object function) {
    super(inputFuture, function);
  }

  @Override
  public final Object transform(Object function, Object value) {
    // The function must be an ApkFunction, or the cast throws ClassCastException.
    return ((ApkFunction) function).apply(value);
  }

  @Override
  public final void handleResult(Object value) {
    // The transformed value becomes this future's result unchanged.
    setValue(value);
  }

}
