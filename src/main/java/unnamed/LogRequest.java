/*
 * Holds one immutable log request: two times, client info, an optional source id and name, and the
 * event list. Equality, hashing and text form all cover these six fields plus the constant
 * QosTier.DEFAULT, so two requests are equal only when every field matches.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends AbstractRequest {
  public final long requestTimeMs;
  public final long requestUptimeMs;
  public final AndroidClientInfo clientInfo;
  public final Integer logSource;
  public final String logSourceName;
  public final ArrayList logEvents;

  public LogRequest(
      long requestTimeMs,
      long requestUptimeMs,
      AndroidClientInfo clientInfo,
      Integer logSource,
      String logSourceName,
      ArrayList logEvents) {
    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AbstractRequest) {
      LogRequest that = (LogRequest) (AbstractRequest) o;
      // clientInfo and logEvents are dereferenced without a null check, so both must be non-null;
      // logSource and logSourceName may be null and then match only another null.
      return this.requestTimeMs == that.requestTimeMs
          && (this.requestUptimeMs == that.requestUptimeMs)
          && this.clientInfo.equals(that.clientInfo)
          && (this.logSource == null ? that.logSource == null : this.logSource.equals(that.logSource))
          && (this.logSourceName == null
              ? that.logSourceName == null
              : this.logSourceName.equals(that.logSourceName))
          && this.logEvents.equals(that.logEvents)
          && QosTier.DEFAULT.equals(QosTier.DEFAULT);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1000003, then for each field xors in its hash and multiplies by 1000003. Longs are
    // folded by xoring their high and low 32 bits, e.g. 0x100000002 folds to 3, and null fields
    // add 0.
    int h = 1000003;
    h ^= (int) ((this.requestTimeMs >>> 32) ^ this.requestTimeMs);
    h *= 1000003;
    h ^= (int) ((this.requestUptimeMs >>> 32) ^ this.requestUptimeMs);
    h *= 1000003;
    h ^= this.clientInfo.hashCode();
    h *= 1000003;
    h ^= this.logSource == null ? 0 : this.logSource.hashCode();
    h *= 1000003;
    h ^= this.logSourceName == null ? 0 : this.logSourceName.hashCode();
    h *= 1000003;
    h ^= this.logEvents.hashCode();
    h *= 1000003;
    h ^= QosTier.DEFAULT.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "LogRequest{"
        + "requestTimeMs=" + requestTimeMs + ", "
        + "requestUptimeMs=" + requestUptimeMs + ", "
        + "clientInfo=" + clientInfo + ", "
        + "logSource=" + logSource + ", "
        + "logSourceName=" + logSourceName + ", "
        + "logEvents=" + logEvents + ""
        + QosTier.DEFAULT
        + "}";
  }
}
