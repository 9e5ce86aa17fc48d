package unnamed;

import java.util.Arrays;

public final class ResultHolder {
  public final LottieComposition value;
  /** Construct a {@code Result} with the success value being a {@link LottieComposition}. */
  public ResultHolder(LottieComposition value) {
    this.value = value;
    this.failure = null;
  }

  /** Construct a {@code Result} with the failure value being throwable. */
  public ResultHolder(Throwable failure) {
    this.failure = failure;
    this.value = null;
  }

  public final Throwable failure;

  @Override public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof ResultHolder)) {
      return false;
    }

    ResultHolder other = (ResultHolder) o;
    if (value != null && value == other.value) {
      return true;
    }

    if (failure != null && other.failure != null) {
      return failure.toString().equals(other.failure.toString());
    }

    return false;
  }

  @Override public final int hashCode() {
    Object[] objects = new Object[]{value, failure};
    return Arrays.hashCode(objects);
  }
}
