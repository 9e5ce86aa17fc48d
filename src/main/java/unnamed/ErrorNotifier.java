package unnamed;

/** Delivers an error to the error handler. */
public final class ErrorNotifier implements Runnable {
  public final PlaybackOwner owner;
  public final InterruptedException cause;

  /**
   * Constructor.
   *
   * @param iOBackend The {@link PlaybackOwner} to whom the error will be delivered.
   * @param cause The cause of the error.
   */
  public ErrorNotifier(PlaybackOwner iOBackend, InterruptedException cause) {
    this.owner = iOBackend;
    this.cause = cause;
  }

  @Override
  public final void run() {
    // The interrupt is wrapped with Long.MIN_VALUE + 1 as the first argument.
    owner.listener.onError(
        ErrorInfo.create(-9223372036854775807L, cause));
  }
}
