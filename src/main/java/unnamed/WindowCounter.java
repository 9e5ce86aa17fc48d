package unnamed;

/**
 * Tracks the total and acknowledged byte counts of a stream.
 */
public final class WindowCounter {
  public final int streamId;
  public long total;
  public long acknowledged;

  public WindowCounter(int streamId) {
    this.streamId = streamId;
  }

  // Adds to the total and acknowledged counts; flag bits 1 and 2 zero the respective amount.
  public static void addCounts(WindowCounter wc, long addTotal, long addAck, int flags) {
    // Flags act before the sign checks, so a negative amount with its flag set counts as zero.
    if ((flags & 1) != 0) {
      addTotal = 0;
    }
    if ((flags & 2) != 0) {
      addAck = 0;
    }
    synchronized (wc) {
      if (addTotal < 0) {
        throw new IllegalStateException("Check failed.");
      }
      if (addAck < 0) {
        throw new IllegalStateException("Check failed.");
      }
      wc.total += addTotal;
      wc.acknowledged += addAck;
      // Keeps acknowledged at most total; when this fails the additions have already been applied.
      if (wc.acknowledged > wc.total) {
        throw new IllegalStateException("Check failed.");
      }
    }
  }
  /** Returns unacknowledged byte count. */
  public final synchronized long getUnacknowledged() {
    return total - acknowledged;
  }

  @Override
  public final String toString() {
    // Example: total 10 and acknowledged 4 print unacknowledged 6.
    return "WindowCounter(streamId="
        + streamId
        + ", total="
        + total
        + ", acknowledged="
        + acknowledged
        + ", unacknowledged="
        + getUnacknowledged()
        + ")";
  }

}
