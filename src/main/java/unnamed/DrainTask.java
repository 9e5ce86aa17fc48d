package unnamed;

/** Marks the worker as draining and enqueues a "drain" request. */
public final class DrainTask implements Runnable {
  public final SinkHolder holder;
  public DrainTask(SinkHolder holder) { this.holder = holder; }
  @Override public void run() {
    MediaPipeInferenceWorker w = holder.worker;
    // draining is already true when the drain request is queued.
    w.draining = true;
    w.enqueue("drain");
  }
}
