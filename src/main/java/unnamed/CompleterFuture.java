package unnamed;

/**
 * Links a completer to its pending future. set publishes the result once. On finalization, a
 * still-pending future is failed with UncompletedFutureException, and the delegate is completed
 * with null when set was never called.
 */
public final class CompleterFuture {
  public Object tag;
  public FutureCompleter completer;
  public DelegateFuture delegate;
  public boolean completed;

  public final void set(Object result) {
    this.completed = true;
    FutureCompleter completer = this.completer;
    if (completer != null) {
      PendingFuture future = completer.future;
      future.getClass();
      Object resultObject = result == null ? BuildFlags.nullMarker : result;
      // A null result is stored as BuildFlags.nullMarker. References are dropped only when this
      // compareAndSet wins, so a future that already holds a value keeps them.
      if (BuildFlags.valueUpdater.compareAndSet(future, null, resultObject)) {
        BuildFlags.notifyCompletion(future);
        this.tag = null;
        this.completer = null;
        this.delegate = null;
      }
    }
  }

  @Override
  public final void finalize() {
    FutureCompleter completer = this.completer;
    if (completer != null) {
      if (!completer.future.isDone()) {
        completer.setException(new UncompletedFutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + String.valueOf(this.tag)));
      }
    }
    if (!this.completed) {
      DelegateFuture future2 = this.delegate;
      if (future2 != null) {
        future2.complete(null);
      }
    }
  }
}
