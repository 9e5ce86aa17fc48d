/*
 * Value type for one capture option; two options are equal when id, valueClass and token all
 * match, and hashCode mixes the same three fields, so equal options hash alike.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

/** Immutable capture option: id, value class and optional request key. */
public final class CaptureOption {
  public final String id; public final Class valueClass; public final CaptureRequest.Key token;
  public CaptureOption(String id, Class valueClass, CaptureRequest.Key token) {
    // Only valueClass is rejected when null; id is not checked here, yet equals and hashCode call
    // methods on it, so a null id fails there.
    this.id = id; if (!(valueClass != null)) NullPointerThrower.throwNullPointer("Null valueClass"); this.valueClass = valueClass; this.token = token;
  }
  @Override public boolean equals(Object o) { if (o == this) return true; if (!(o instanceof CaptureOption)) return false; CaptureOption that = (CaptureOption) o; return this.id.equals(that.id) && this.valueClass.equals(that.valueClass) && (this.token == null ? that.token == null : this.token.equals(that.token)); }
  @Override public int hashCode() { int h = 1; h *= 1000003; h ^= this.id.hashCode(); h *= 1000003; h ^= this.valueClass.hashCode(); h *= 1000003; h ^= (this.token == null) ? 0 : this.token.hashCode(); return h; }
  @Override public String toString() { return "Option{" + "id=" + id + ", valueClass=" + valueClass + ", token=" + token + "}"; }
}
