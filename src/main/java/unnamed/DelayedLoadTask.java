/*
 * When run, logs the owner's config, builds its request, and registers an EncoderStartTask
 * callback on the result, run on the owner's executor.
 */
package unnamed;

public final class DelayedLoadTask implements Runnable {
  public final AudioEncoder owner;

  public DelayedLoadTask(AudioEncoder owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    AudioEncoder owner = this.owner;
    DebugLog.log(owner.config);

    Futures.addCallback(
        owner.buildRequest(),
        new EncoderStartTask(owner),
        owner.executor
    );
  }
}
