/*
 * Value object that pairs a PendingIntent with an isNoOp flag. Equality, hashing and the string
 * form are all built from both fields.
 */
package unnamed;

import android.app.PendingIntent;

public final class ReviewInfo extends ReviewInfoBase {
  public final PendingIntent pendingIntent;
  public final boolean isNoOp;

  public ReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
    // Null is rejected here, so the other methods use pendingIntent without null checks.
    if (pendingIntent == null) {
      NullPointerThrower.throwNullPointer("Null pendingIntent");
      throw null;
    } else {
      this.pendingIntent = pendingIntent;
      this.isNoOp = isNoOp;
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof ReviewInfoBase) {
      ReviewInfo info = (ReviewInfo) object;
      return pendingIntent.equals(info.pendingIntent) && isNoOp == info.isNoOp;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies the intent's hash by 1000003 and XORs in Boolean's hash values, 1231 for true and
    // 1237 for false.
    return (pendingIntent.hashCode() ^ 1000003) * 1000003 ^ (isNoOp ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    return StringAppender.appendBoolean(StringFormatter.concat("ReviewInfo{pendingIntent=", pendingIntent.toString(), ", isNoOp="), isNoOp, "}");
  }
}
