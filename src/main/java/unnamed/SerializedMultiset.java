/*
 * Serialized form of an oib multiset: the constructor copies each entry of n() into parallel
 * elements and counts arrays, and readResolve rebuilds an oib from them through an fw9 builder.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedMultiset implements Serializable {
  private static final long serialVersionUID = 0;

  public final int[] counts;
  public final Object[] elements;

  public SerializedMultiset(oib multiset) {
    int distinct = multiset.n().size();
    elements = new Object[distinct];
    counts = new int[distinct];
    int i = 0;
    for (Object item : multiset.n()) {
      ew9 entry = (ew9) item;
      elements[i] = entry.a;
      counts[i] = entry.a();
      i++;
    }
  }

  public Object readResolve() {
    int n = elements.length;
    fw9 builder = new fw9();
    builder.d(n);
    for (int i = 0; i < elements.length; i++) {
      Object e = elements[i];
      int dup = counts[i];
      // Zero counts are skipped; each count is added to what the builder already holds, so
      // duplicate elements sum.
      if (dup != 0) {
        e.getClass();
        builder.e(builder.b(e) + dup, e);
      }
    }
    // When the builder's c is zero, the shared oib.h is returned instead of a new instance.
    if (builder.c == 0) {
      int ignored = b37.d;
      return oib.h;
    }
    return new oib(builder);
  }
}
