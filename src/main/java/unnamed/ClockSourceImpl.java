/*
 * ClockSource backed by a ClockSourceDelegate built from one long. withValue returns a new
 * instance instead of changing this one, and getValue and createClock read from or forward to the
 * delegate.
 */
package unnamed;

public final class ClockSourceImpl implements ClockSource {
  public final ClockSourceDelegate delegate;

  public ClockSourceImpl(long rand) {
    this.delegate = new ClockSourceDelegate(rand, new ClockValueFactory(rand));
  }

  @Override
  public BaseClockSource withValue(long rand) {
    return new ClockSourceImpl(rand);
  }

  @Override
  public long getValue() {
    return this.delegate.value;
  }

  @Override
  public Clock createClock(KeepAliveTimer keepAliveTimer) {
    return this.delegate.createClock(keepAliveTimer);
  }
}
