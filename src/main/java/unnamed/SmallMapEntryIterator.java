/*
 * Iterates a SmallArrayMap, first over its array entries by index and then over its overflow map,
 * whose iterator is created only when it is first needed. remove deletes the last returned entry
 * from whichever part it came from.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class SmallMapEntryIterator implements Iterator {
  public int index;
  public boolean canRemove;
  public Iterator entryIterator;
  public final SmallArrayMap map;

  public SmallMapEntryIterator(SmallArrayMap map) {
    this.map = (SmallArrayMap) Objects.requireNonNull(map);
    this.index = -1;
  }

  public Iterator getEntryIterator() {
    if (entryIterator == null) {
      entryIterator = map.overflowEntries.entrySet().iterator();
    }
    return entryIterator;
  }

  public boolean hasNext() {
    return index + 1 < map.entryCount
        ? true
        : !map.overflowEntries.isEmpty() && getEntryIterator().hasNext();
  }

  public Object next() {
    canRemove = true;
    index++;
    if (index < map.entryCount) {
      return (ArrayMapEntry) map.entries[index];
    }
    return (Map.Entry) getEntryIterator().next();
  }

  public void remove() {
    // Because canRemove is cleared after each removal, calling remove twice without a next in
    // between is also rejected.
    if (!canRemove) {
      Logger6.fail("remove() was called before next()");
    } else {
      canRemove = false;
      int unused = SmallArrayMap.MAX_ARRAY_SIZE;
      map.checkMutable();
      if (index < map.entryCount) {
        // index steps back one, so the next call to next reads this same array slot again.
        int i = index--;
        map.removeArrayEntryAt(i);
      } else {
        getEntryIterator().remove();
      }
    }
  }
}
