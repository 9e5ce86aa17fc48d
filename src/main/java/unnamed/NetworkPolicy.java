package unnamed;

import android.util.SparseArray;

/**
 * Known constants are numbered 0 to 4 in declaration order, and UNRECOGNIZED is numbered -1.
 */
public enum NetworkPolicy {
  DEFAULT,
  UNMETERED_ONLY,
  UNMETERED_OR_DAILY,
  FAST_IF_RADIO_AWAKE,
  NEVER,
  UNRECOGNIZED;

  // Numeric values of the constants; the table is built but not kept.
  static {
    SparseArray<NetworkPolicy> valueMap = new SparseArray<>();
    valueMap.put(0,  DEFAULT);
    valueMap.put(1,  UNMETERED_ONLY);
    valueMap.put(2,  UNMETERED_OR_DAILY);
    valueMap.put(3,  FAST_IF_RADIO_AWAKE);
    valueMap.put(4,  NEVER);
    valueMap.put(-1, UNRECOGNIZED);
  }

}
