/*
 * Mutable request record of a code and an optional payload. Both constructors set priority to -1
 * and leave the other fields at their defaults.
 */
package unnamed;

public final class PendingRequest3 {
  public int priority;
  public int code;
  public Object payload;
  public String label;
  public String tag;
  public int flags;

  public PendingRequest3(int code, Object payload) {
    this.priority = -1;
    this.code = code;
    this.payload = payload;
  }

  public PendingRequest3(int code) {
    this.priority = -1;
    this.code = code;
  }
}
