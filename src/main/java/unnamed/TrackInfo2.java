/*
 * Holds a track's name, short type code, read-only item list and payload. It maps type 2 to flag
 * 2048, type 3 to 512 and every other type to 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackInfo2 {
  public final String name;
  public final short type;
  public final List items;
  public final byte[] payload;

  public TrackInfo2(int i, String name, int type, ArrayList list, byte[] payload) {
    this.name = name;
    this.type = (short) type;
    // A null list becomes an empty list. Otherwise the list is wrapped, not copied, so later
    // changes to the caller's list show through.
    this.items = list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
    this.payload = payload;
  }

  public final int getTypeFlags() {
    short s = this.type;
    if (s != 2) {
      return s != 3 ? 0 : 512;
    }
    return 2048;
  }
}
