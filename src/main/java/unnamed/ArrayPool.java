/*
 * Recycles int and byte arrays within a byte budget. put files an array under a key of its class
 * and length, counts how many arrays of each length are held, adds the array's size to totalSize
 * and evicts until the total fits maxSize. getForSize looks for the smallest held length that is
 * at least the one asked for, and takes that array when the waste is acceptable. Otherwise it
 * allocates a new array. The two synchronized methods are the entry points; the other public
 * methods change the shared counters and run under the lock only when reached through them.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A size-bounded pool of {@code int[]} and {@code byte[]} arrays, keyed by array class and
 * length.
 */
public final class ArrayPool {
    /**
     * Holds the pooled arrays by key: get returns a matching array or null, and remove yields an
     * array to evict.
     */
    public final KeyPool keyPool;

    // Creates poolable keys for a given type and length of an array.
    public final KeyFactory2 keyFactory;

    // Array classes to sorted maps of sizes (keys) to number of arrays of that size
    public final HashMap sortedSizesByClass;

    // Array classes to ArrayAdapters
    public final HashMap poolsByClass;

    /**
     * Byte budget for all pooled arrays together; half of it is also the largest single array that
     * put will keep.
     */
    public final int maxSize;

    /**
     * Sum of length times element size over the arrays in keyPool; put adds to it, and each take
     * or eviction subtracts the same amount.
     */
    public int totalSize;

    public ArrayPool(int maxSize) {
        this.keyPool = new KeyPool();
        this.keyFactory = new KeyFactory2();
        this.sortedSizesByClass = new HashMap();
        this.poolsByClass = new HashMap();
        this.maxSize = maxSize;
    }

    /**
     * A hit removes the array and keeps totalSize and the per-length counts in step; a miss
     * allocates a fresh array of key.size. The array can be longer than asked for when getForSize
     * chose a larger held length.
     */
    public final Object getForKey(ArrayKey key, Class arrayClass) {
        ArrayAdapter2 arrayPool = this.getArrayPool(arrayClass);
        Object value = this.keyPool.get(key);
        if(value != null) {
            int currentSize = this.totalSize;
            int length = arrayPool.getArrayLength(value);
            this.totalSize = currentSize - length * arrayPool.elementSize();
            this.decrementSize(arrayPool.getArrayLength(value), arrayClass);
            return value;
        }

        Log.isLoggable(arrayPool.getTag(), 2);
        return arrayPool.newArray(key.size);
    }

    /**
     * Dropping a length whose count reaches zero means ceilingKey never returns a length that has
     * no array behind it.
     */
    public final void decrementSize(int size, Class klass) {
        NavigableMap sizes = this.getSizesForClass(klass);
        Integer current = (Integer)sizes.get(size);
        // A missing entry means the counts and keyPool disagree; this is reported as a
        // NullPointerException naming the size.
        if(current == null) {
            throw new NullPointerException("Tried to decrement empty size, size: " + size + ", this: " + this);
        }

        if(current.intValue() == 1) {
            sizes.remove(size);
            return;
        }

        sizes.put(size, current.intValue() - 1);
    }

    /**
     * Removes arrays one at a time until totalSize is at most the target; with a target of 1000
     * and a total of 1200, it stops once the total is 1000 or less.
     */
    public final void evictTo(int size) {
        while(this.totalSize > size) {
            Object value = this.keyPool.remove();
            Preconditions.checkNotNull(value);
            ArrayAdapter2 pool = this.getArrayPool(value.getClass());
            int currentSize = this.totalSize;
            int length = pool.getArrayLength(value);
            this.totalSize = currentSize - length * pool.elementSize();
            this.decrementSize(pool.getArrayLength(value), value.getClass());
            if(Log.isLoggable(pool.getTag(), 2)) {
                pool.getArrayLength(value);
            }
        }
    }

    public final synchronized Object getForSize(int wantedLength, Class arrayClass) {
        boolean canConfigureArrayLengthMultiplier;
        Object key;
        // Smallest held length at or above the wanted one, or null when no such length is held.
        Integer size = (Integer)this.getSizesForClass(arrayClass).ceilingKey(wantedLength);
        if(size != null) {
            int currentSize = this.totalSize;
            // A larger held array is taken when totalSize is zero, when the pool is at most half
            // full by integer division, or when the held length is no more than eight times the
            // wanted one. With maxSize 1000, totalSize 600 and a wanted length of 100, a held
            // length of 800 is taken but 900 is not. The zero check keeps the division from
            // failing.
            canConfigureArrayLengthMultiplier = currentSize == 0 || this.maxSize / currentSize >= 2 || size.intValue() <= wantedLength << 3 ? true : false;
        }
        else {
            canConfigureArrayLengthMultiplier = false;
        }

        KeyFactory2 factory = this.keyFactory;
        if(canConfigureArrayLengthMultiplier) {
            int arrayLength = size.intValue();
            Object poolable = (Poolable)factory.pool.poll();
            if(poolable == null) {
                poolable = factory.create();
            }

            ((ArrayKey)poolable).size = arrayLength;
            ((ArrayKey)poolable).clazz = arrayClass;
            key = poolable;
        }
        else {
            // Keys on the exact wanted length, which can still miss and allocate.
            Object poolable = (Poolable)factory.pool.poll();
            if(poolable == null) {
                poolable = factory.create();
            }

            ((ArrayKey)poolable).size = wantedLength;
            ((ArrayKey)poolable).clazz = arrayClass;
            key = poolable;
        }

        return this.getForKey(((ArrayKey)key), arrayClass);
    }

    /**
     * Caches one adapter per array class on first use. Only int[] and byte[] have adapters; any
     * other class goes to Preconditions2.fail and then yields null.
     */
    public final ArrayAdapter2 getArrayPool(Class classBacking) {
        HashMap arrayPoolMap = this.poolsByClass;
        ArrayAdapter2 arrayPool = (ArrayAdapter2)arrayPoolMap.get(classBacking);
        if(arrayPool == null) {
            if(classBacking.equals(int[].class)) {
                arrayPool = new IntArrayPool();
            }
            else if(classBacking.equals(byte[].class)) {
                arrayPool = new ByteArrayPoolAdapter();
            }
            else {
                Preconditions2.fail("No array pool found for: ".concat(classBacking.getSimpleName()));
                return null;
            }

            arrayPoolMap.put(classBacking, ((ArrayAdapter2)arrayPool));
        }

        return arrayPool;
    }

    public final NavigableMap getSizesForClass(Class classBacking) {
        HashMap sortedSizesByClassMap = this.sortedSizesByClass;
        NavigableMap sizes = (NavigableMap)sortedSizesByClassMap.get(classBacking);
        if(sizes == null) {
            sizes = new TreeMap();
            sortedSizesByClassMap.put(classBacking, sizes);
        }

        return sizes;
    }

    public final synchronized void put(Object array) {
        Class arrayClass = array.getClass();
        ArrayAdapter2 arrayPool = this.getArrayPool(arrayClass);
        int arrayLength = arrayPool.getArrayLength(array);
        int arraySize = arrayPool.elementSize() * arrayLength;
        // Oversized arrays are not kept: if elementSize() returns 4 and maxSize is 4096, an
        // int[600] needs 2400, which is over 2048, so it is dropped.
        if(arraySize > this.maxSize / 2) {
            return;
        }

        KeyFactory2 factory = this.keyFactory;
        Poolable arrayKey = (Poolable)factory.pool.poll();
        if(arrayKey == null) {
            arrayKey = factory.create();
        }

        ((ArrayKey)arrayKey).size = arrayLength;
        ((ArrayKey)arrayKey).clazz = arrayClass;
        this.keyPool.put(((ArrayKey)arrayKey), array);
        Map sizes = this.getSizesForClass(arrayClass);
        Integer current = (Integer)sizes.get(((ArrayKey)arrayKey).size);
        // Counting the length lets getForSize find it later through ceilingKey.
        sizes.put(((ArrayKey)arrayKey).size, current == null ? 1 : current.intValue() + 1);
        this.totalSize += arraySize;
        // Evicting after the add keeps totalSize within maxSize once put returns.
        this.evictTo(this.maxSize);
    }
}
