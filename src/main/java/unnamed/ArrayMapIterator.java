package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ArrayMapIterator implements Iterator {

  /**
   * Starts at -1 so the first next() returns array index 0.
   */
  public int pos;
  public boolean nextCalledBeforeRemove;
  public Iterator lazyOverflowIterator;
  public final SmallArrayMap map;

  public ArrayMapIterator(SmallArrayMap map) {
    this.map = map;
    pos = -1;
  }

  @Override
  public boolean hasNext() {
    // Array entries come first, then overflow entries; the empty check avoids creating the
    // overflow iterator.
    return (pos + 1 < map.entryCount)
            || (!map.overflowEntries.isEmpty() && getOverflowIterator().hasNext());
  }

  @Override
  public Object next() {
    nextCalledBeforeRemove = true;
    // Always increment pos so that we know whether the last returned value was from our array or from the overflow list.
    pos++;
    if (pos < map.entryCount) {
      return (ArrayEntry) map.entries[pos];
    }
    // Once pos passes the array, later calls and removals go to the overflow iterator.
    return (Map.Entry) getOverflowIterator().next();
  }

  @Override
  public void remove() {
    // A remove without a preceding next, or a second remove, is logged and ignored.
    if (!nextCalledBeforeRemove) {
      Logger6.error("remove() was called before next()");
      return;
    }
    nextCalledBeforeRemove = false;
    int maxArraySize = SmallArrayMap.maxArraySize;
    map.checkMutable();

    if (pos < map.entryCount) {
      // remove from our array
      map.removeArrayEntryAt(pos--);
    } else {
      // remove from the overflow list
      getOverflowIterator().remove();
    }
  }

  public final Iterator getOverflowIterator() {
    // Created on first use and reused, so the overflow position persists across calls.
    if (lazyOverflowIterator == null) {
      lazyOverflowIterator = map.overflowEntries.entrySet().iterator();
    }
    return lazyOverflowIterator;
  }
}
