package unnamed;

/**
 * A value together with a timestamp.
 */
public final class TimestampedValue {

  /**
   * The timestamp of the value.
   */
  public final long timestamp;

  /**
   * The value.
   */
  public final ImmutableArray frame;

  /**
   * Creates a new value.
   *
   * @param timestamp the timestamp of the value
   * @param value     the value
   */
  public TimestampedValue(final long timestamp, final ImmutableArray value) {
    // Both fields are final, so neither changes after construction.
    this.timestamp = timestamp;
    this.frame = value;
  }
}
