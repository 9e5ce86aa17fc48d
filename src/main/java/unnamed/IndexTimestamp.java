package unnamed;

/** Pairs an integer index with a long timestamp value. */
public final class IndexTimestamp {
  public final int index;
  public final long timestamp;

  public IndexTimestamp(int index, long timestamp) {
    this.index = index;
    this.timestamp = timestamp;
  }
}
