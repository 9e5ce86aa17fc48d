/*
 * String-keyed multimap stored in two flat arrays, built either empty or by merging two existing
 * maps. Keys are entry objects at the front of elements, each mapping to a MapView over its value
 * run, and offsets marks where each run ends. The merge walks both maps' keys in step, comparing
 * them as strings. It copies the run of a key found in one map, merges the sorted runs of a key
 * found in both, and then compacts the arrays. hashCode and toString are computed once and cached.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keys are kept as entries at the front of {@code elements}; the values of key k
 * lie between {@code offsets[k]} and {@code offsets[k + 1]}, so {@code offsets[0]}
 * is where the values begin.
 */
public final class SortedArrayMap extends AbstractMap {
   public static final Sentinel EMPTY_SENTINEL = new Sentinel();
   /**
    * The entry-set view uses index -1, while each per-key view uses that key's index.
    */
   public final MapView entrySetView = new MapView(this, -1);
   public Integer cachedHashCode = null;
   public String cachedString = null;
   public final Object[] elements;
   public final int[] offsets;

   /**
    * Both inputs must hold keys in ascending string order and each key's values sorted by
    * ValueComparator. A key present in both inputs is emitted once.
    */
   public SortedArrayMap(SortedArrayMap first, SortedArrayMap second) {
      int firstSize = first.size();
      // Key slots are reserved for the sum of both sizes, and values start right after them. For
      // example, sizes 2 and 3 reserve slots 0 to 4, and values begin at index 5.
      int valueIndex = second.size() + firstSize;
      // Capacity is both maps' total lengths, keys plus values, so shared keys and duplicate
      // values leave spare room that the compaction step trims.
      int elementCapacity = first.offsets[first.size()] + second.offsets[second.size()];
      int offsetCapacity = valueIndex + 1;
      Object[] merged = new Object[elementCapacity];
      int[] mergedOffsets = new int[offsetCapacity];
      mergedOffsets[0] = valueIndex;
      Map.Entry firstEntry = first.entryAt(0);
      Map.Entry secondEntry = second.entryAt(0);
      int firstIndex = 0;
      int secondIndex = 0;
      int keyCount = 0;

      mergeKeys:
      while (firstEntry != null || secondEntry != null) {
         int nextKeyCount = keyCount + 1;
         int order;
         // An exhausted side sorts after the other. A null first entry gives 1, so the second
         // map's entry is taken; a null second entry gives -1.
         if (firstEntry == null) {
            order = 1;
         } else if (secondEntry == null) {
            order = -1;
         } else {
            order = 0;
         }

         if (order == 0) {
            order = ((String) firstEntry.getKey()).compareTo((String) secondEntry.getKey());
            // Equal keys advance both maps and produce one merged key whose values are the union
            // of both runs.
            if (order == 0) {
               secondIndex++;
               firstIndex++;
               String key = (String) firstEntry.getKey();
               merged[keyCount] = new AbstractMap.SimpleImmutableEntry<>(key, new MapView(this, keyCount));
               MapView firstValues = (MapView) firstEntry.getValue();
               MapView secondValues = (MapView) secondEntry.getValue();
               int firstPos = 0;
               int secondPos = 0;

               // both keys are present: merge their sorted value runs, dropping duplicates
               while (true) {
                  int firstEnd = firstValues.end();
                  SortedArrayMap firstOwner = firstValues.owner;
                  // Once both runs are used up, the run end for this key is recorded and the loop
                  // moves on to the next pair of entries.
                  if (firstPos >= firstEnd - firstValues.start() && secondPos >= secondValues.end() - secondValues.start()) {
                     mergedOffsets[nextKeyCount] = valueIndex;
                     firstEntry = first.entryAt(firstIndex);
                     secondEntry = second.entryAt(secondIndex);
                     keyCount = nextKeyCount;
                     continue mergeKeys;
                  }

                  int valueOrder;
                  // An exhausted run acts as larger, so the other run's remaining values are
                  // copied.
                  if (firstPos == firstValues.end() - firstValues.start()) {
                     valueOrder = 1;
                  } else if (secondPos == secondValues.end() - secondValues.start()) {
                     valueOrder = -1;
                  } else {
                     valueOrder = 0;
                  }

                  int currentFirstPos;
                  if (valueOrder == 0) {
                     ElementComparator comparator = ValueComparator.INSTANCE;
                     Object firstValue = firstOwner.elements[firstValues.start() + firstPos];
                     currentFirstPos = firstPos;
                     valueOrder = comparator.compare(firstValue, secondValues.owner.elements[secondValues.start() + secondPos]);
                  } else {
                     currentFirstPos = firstPos;
                  }

                  Object value;
                  // The smaller value comes from the first run, and an equal pair is written once
                  // from the second run with both positions advanced. For example, runs [a, c] and
                  // [b, c] give a, b, c.
                  if (valueOrder < 0) {
                     firstPos = currentFirstPos + 1;
                     value = firstOwner.elements[firstValues.start() + currentFirstPos];
                  } else {
                     int nextSecondPos = secondPos + 1;
                     value = secondValues.owner.elements[secondValues.start() + secondPos];
                     if (valueOrder == 0) {
                        secondPos = nextSecondPos;
                        firstPos = currentFirstPos + 1;
                     } else {
                        secondPos = nextSecondPos;
                        firstPos = currentFirstPos;
                     }
                  }

                  merged[valueIndex++] = value;
               }
            }
         }

         // A key found in only one map has its whole run copied and its key entry written by
         // appendEntry.
         if (order < 0) {
            firstIndex++;
            valueIndex = this.appendEntry(firstEntry, keyCount, valueIndex, merged, mergedOffsets);
            firstEntry = first.entryAt(firstIndex);
         } else {
            secondIndex++;
            valueIndex = this.appendEntry(secondEntry, keyCount, valueIndex, merged, mergedOffsets);
            secondEntry = second.entryAt(secondIndex);
         }

         keyCount = nextKeyCount;
      }

      // close the gap left by key slots that were not needed
      int valuesStart = mergedOffsets[0];
      // Each shared key leaves one spare slot. For example, 5 reserved slots and 4 keys give 1, so
      // every offset drops by 1 and the values shift left by one.
      int unusedSlots = valuesStart - keyCount;
      if (unusedSlots != 0) {
         for (int index = 0; index <= keyCount; index++) {
            mergedOffsets[index] -= unusedSlots;
         }

         int totalLength = mergedOffsets[keyCount];
         int valueCount = totalLength - keyCount;
         Object[] compacted;
         // A new exact-length array is made only when the merged array is sparse. Otherwise the
         // values move left within the same array, and leftover elements remain past totalLength.
         if (isSparse(elementCapacity, totalLength)) {
            compacted = new Object[totalLength];
            System.arraycopy(merged, 0, compacted, 0, keyCount);
         } else {
            compacted = merged;
         }

         System.arraycopy(merged, valuesStart, compacted, keyCount, valueCount);
         merged = compacted;
      }

      this.elements = merged;
      // offsets needs key count plus 1 entries, because offsets[0] now equals the key count.
      int offsetLength = mergedOffsets[0] + 1;
      this.offsets = isSparse(offsetCapacity, offsetLength) ? Arrays.copyOf(mergedOffsets, offsetLength) : mergedOffsets;
   }

   /** Whether an array of the given capacity is worth trimming to the needed length. */
   public static boolean isSparse(int capacity, int needed) {
      // Example: capacity 20 and needed 17 give 180 > 170, so the array is trimmed. A capacity of
      // 16 or less is never trimmed.
      return capacity > 16 && capacity * 9 > needed * 10;
   }

   /**
    * Copies the entry's value run into target at valueIndex and stores a new key entry at keyIndex
    * with a view on this map. It records the run end at keyIndex + 1 and returns that end as the
    * next free value index.
    */
   public final int appendEntry(Map.Entry entry, int keyIndex, int valueIndex, Object[] target, int[] targetOffsets) {
      MapView values = (MapView) entry.getValue();
      int count = values.end() - values.start();
      System.arraycopy(values.owner.elements, values.start(), target, valueIndex, count);
      String key = (String) entry.getKey();
      target[keyIndex] = new AbstractMap.SimpleImmutableEntry<>(key, new MapView(this, keyIndex));
      int end = valueIndex + count;
      targetOffsets[keyIndex + 1] = end;
      return end;
   }

   public final Map.Entry entryAt(int index) {
      // Key entries occupy indices below offsets[0]. Any index at or past that returns null, which
      // the merge uses to detect an exhausted map.
      if (index < this.offsets[0]) {
         return (Map.Entry) this.elements[index];
      }

      return null;
   }

   @Override
   public final Set entrySet() {
      return this.entrySetView;
   }

   @Override
   public final int hashCode() {
      Integer hash = this.cachedHashCode;
      if (hash == null) {
         // Computed by AbstractMap from the entry set on the first call and reused after that.
         hash = super.hashCode();
         this.cachedHashCode = hash;
      }

      return hash;
   }

   @Override
   public final String toString() {
      String text = this.cachedString;
      if (text == null) {
         text = super.toString();
         this.cachedString = text;
      }

      return text;
   }

   /**
    * The empty map has no elements and offsets [0], so offsets[0] reports zero keys.
    */
   public SortedArrayMap() {
      List list = Collections.EMPTY_LIST;
      Iterator iterator = list.iterator();
      if (iterator.hasNext()) {
         throw CastExceptions.createClassCastException(iterator);
      }

      int size = list.size();
      Object[] keys = new Object[size];
      Iterator secondIterator = list.iterator();
      if (secondIterator.hasNext()) {
         throw CastExceptions.createClassCastException(secondIterator);
      }

      int[] initialOffsets = {0};
      this.elements = isSparse(size, 0) ? Arrays.copyOf(keys, 0) : keys;
      this.offsets = initialOffsets;
   }
}
