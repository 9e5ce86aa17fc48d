/*
 * Stateless strategy: all instances are equal, and the text form wraps a joined list in
 * "SharingStarted.WhileSubscribed(...)".
 */
package unnamed;

/**
 * SharingStarted.WhileSubscribed strategy.
 */
public final class WhileSubscribedStrategy {

  @Override public boolean equals(Object obj) {
    return obj instanceof WhileSubscribedStrategy;
  }

  /**
   * A constant hash keeps hashing consistent with equals, since all instances are equal.
   */
  @Override public int hashCode() { return Integer.MIN_VALUE; }

  @Override public String toString() {
    GrowableList sb = AdExtrasBuilder.build(new GrowableList(2));
    return "SharingStarted.WhileSubscribed("
        + IterableUtils.joinToString(sb, null, null, null, 0, null, 63)
        + ')';
  }
}
