/*
 * Copies a collection's elements into arrays, using the reported size only as a first guess and
 * trusting the iterator for the real count. If the iterator yields more than size, the buffer
 * grows by about half each time. If it yields fewer, the result is trimmed, so a collection that
 * changes during the copy still comes out whole.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionArrays {
    public static final Object[] EMPTY_ARRAY;

    static {
        EMPTY_ARRAY = new Object[0];
    }

    /**
     * An empty collection, or one whose iterator is already exhausted, returns the shared
     * zero-length EMPTY_ARRAY rather than a new array.
     */
    public static Object[] toArray(Collection collection) {
        int size = collection.size();
        if(size == 0) {
            return CollectionArrays.EMPTY_ARRAY;
        }
        Iterator iterator = collection.iterator();
        if(!iterator.hasNext()) {
            return CollectionArrays.EMPTY_ARRAY;
        }
        Object[] elements = new Object[size];
        int count = 0;
        while(true) {
            elements[count] = iterator.next();
            ++count;
            if(count >= elements.length) {
                if(!iterator.hasNext()) {
                    return elements;
                }
                // Grows by about 1.5 times: with count 10, tripled is 30 and (30 + 1) >>> 1 gives
                // 15. If the multiplication overflows, capacity ends up not above count, so it
                // jumps to the cap 0x7FFFFFFD, and it throws OutOfMemoryError once count has
                // already reached that cap.
                int tripled = count * 3;
                int capacity = tripled + 1 >>> 1;
                if(capacity <= count) {
                    capacity = 0x7FFFFFFD;
                    if(count >= 0x7FFFFFFD) {
                        throw new OutOfMemoryError();
                    }
                }
                elements = Arrays.copyOf(elements, capacity);
            }
            else if(!iterator.hasNext()) {
                // The iterator ended before the reported size was filled, so only the elements
                // actually read are kept.
                return Arrays.copyOf(elements, count);
            }
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. It fills the caller's array when it is large
     * enough and writes null into the slot just after the last element. Otherwise it creates an
     * array of the same component type and size, grown or trimmed exactly as in the
     * single-argument version.
     */
    public static Object[] toArray(Collection collection, Object[] array) {
        int next;
        int size = collection.size();
        int index = 0;
        if(size == 0) {
            // An empty collection writes null into slot 0 when there is room; a zero-length array
            // is returned untouched at the end.
            if(array.length > 0) {
                array[0] = null;
                return array;
            }
        }
        else {
            Iterator iterator = collection.iterator();
            if(!iterator.hasNext()) {
                if(array.length > 0) {
                    array[0] = null;
                }
            }
            else {
                Object[] elements;
                if(size <= array.length) {
                    elements = array;
                }
                else {
                    // Array.newInstance keeps the runtime component type, so a String[] argument
                    // yields a String[] result rather than an Object[].
                    Object created = Array.newInstance(array.getClass().getComponentType(), size);
                    created.getClass();
                    elements = (Object[])created;
                }
                do {
                    elements[index] = iterator.next();
                    next = index + 1;
                    if(next >= elements.length) {
                        if(!iterator.hasNext()) {
                            return elements;
                        }
                        int capacity = next * 3 + 1 >>> 1;
                        if(capacity <= next) {
                            capacity = 0x7FFFFFFD;
                            if(next >= 0x7FFFFFFD) {
                                throw new OutOfMemoryError();
                            }
                        }
                        elements = Arrays.copyOf(elements, capacity);
                    }
                    else if(!iterator.hasNext()) {
                        // When the caller's array is reused and still has room, the slot after the
                        // last element is nulled. A grown or newly created array is trimmed to the
                        // exact count instead.
                        if(elements == array) {
                            array[next] = null;
                            return array;
                        }
                        return Arrays.copyOf(elements, next);
                    }
                    index = next;
                }
                while(true);
            }
        }
        return array;
    }
}
