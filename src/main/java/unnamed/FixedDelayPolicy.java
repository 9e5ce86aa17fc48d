package unnamed;

/// A DelayPolicy with a fixed delay that retries after the first attempt and stops afterwards.
public final class FixedDelayPolicy implements DelayPolicy {
  public final long delayMillis;

  /// Set the fixed delay that this implementation of DelayPolicy will return.
  public FixedDelayPolicy(long delayMillis) {
    this.delayMillis = delayMillis;
  }

  @Override
  public final long getDelayMillis() {
    return this.delayMillis;
  }

  @Override
  public final PolicyDecision decide(RetryContext context) {
    // Only the first attempt gets a retry; attempt 2 and later stop, so at most one retry happens.
    if (context.attempt == 1) {
      return PolicyDecision.RETRY;
    } else {
      return PolicyDecision.STOP;
    }
  }
}
