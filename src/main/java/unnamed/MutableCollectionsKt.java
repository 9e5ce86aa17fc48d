/*
 * Static helpers that add to, filter and trim mutable Java collections. removeIfList chooses
 * between an iterator pass for general lists and in-place compaction for random-access lists. The
 * removal helpers at the end differ in how they treat an empty list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class MutableCollectionsKt extends ListSortUtils {
   public static void addAllTo(Collection collection, Iterable elements) {
      // A Collection source is added in one addAll call. Any other iterable is copied element by
      // element.
      if (elements instanceof Collection) {
         collection.addAll((Collection)elements);
      } else {
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            collection.add(item);
         }
      }

   }

   public static void addAllTo(Collection collection, Object[] elements) {
      collection.addAll((Collection)Arrays.asList(elements));
   }

   /**
    * Removes every element whose predicate result equals predicateResultToRemove, so passing false
    * removes the non-matching elements instead. Returns whether anything was removed.
    */
   public static final boolean removeIfCollection(Collection collection, ContextInvoker predicate, boolean predicateResultToRemove) {
      boolean removed = false;
      Iterator iterator = collection.iterator();

      while(iterator.hasNext()) {
         if ((Boolean)predicate.invoke(iterator.next()) == predicateResultToRemove) {
            iterator.remove();
            removed = true;
         }
      }

      return removed;
   }

   public static void removeIfList(List list, ContextInvoker predicate) {
      if (!(list instanceof RandomAccess)) {
         // A read-only Kotlin collection that is not also marked mutable is rejected with a
         // ClassCastException before anything is removed.
         if (list instanceof ReadOnlyCollectionMarker && !(list instanceof MutableCollectionMarker)) {
            TypeIntrinsics.throwCce(list, "kotlin.collections.MutableIterable");
            throw null;
         }

         Iterable iterable;
         try {
            iterable = (Iterable)list;
         } catch (ClassCastException e) {
            StackTraceCleaner.sanitize(TypeIntrinsics.class.getName(), e);
            throw e;
         }

         removeIfCollection((Collection)iterable, predicate, true);
      } else {
         // Random-access lists are compacted in place, with kept items moved down to writeOffset.
         // For example, for [a,b,c] with b removed, c moves to index 1 and writeOffset ends at 2.
         int writeOffset = 0;
         int lastIndex = list.size() - 1;

         for(int index = 0; index <= lastIndex; ++index) {
            Object item = list.get(index);
            if (!(Boolean)predicate.invoke(item)) {
               if (writeOffset != index) {
                  list.set(writeOffset, item);
               }

               ++writeOffset;
            }
         }

         if (writeOffset < list.size()) {
            // The leftover tail is removed from the last index downward, so each remove takes the
            // current end and lower indices stay valid. With size 3 and writeOffset 2, only index
            // 2 is removed.
            int index = list.size() - 1;
            if (writeOffset <= index) {
               while(true) {
                  list.remove(index);
                  if (index == writeOffset) {
                     break;
                  }

                  --index;
               }
            }
         }
      }

   }

   /**
    * Throws NoSuchElementException on an empty list instead of the list's own index error.
    */
   public static void removeFirstElement(List list) {
      if (list.isEmpty()) {
         throw new NoSuchElementException("List is empty.");
      } else {
         list.remove(0);
      }
   }

   public static Object removeLastElement(AbstractList list) {
      if (list.isEmpty()) {
         throw new NoSuchElementException("List is empty.");
      } else {
         return list.remove(list.size() - 1);
      }
   }

   /**
    * Unlike removeLastElement, this does nothing on an empty list.
    */
   public static void dropLastElement(List list) {
      if (!list.isEmpty()) {
         list.remove(list.size() - 1);
      }
   }
}
