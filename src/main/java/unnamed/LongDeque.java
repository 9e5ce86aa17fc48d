package unnamed;

import androidx.media3.common.util.Assertions;

/**
 * A growable ring buffer of {@code long} values. The capacity is always a power of two, so an
 * index wraps around by masking it with {@link #mask}.
 */
public final class LongDeque {

  /** Number of stored elements. */
  public int size;

  /** Index of the first element. */
  public int head;

  /** Index of the last element, or -1 before the first insertion. */
  public int tail;

  /** Backing array; its length is a power of two. */
  public long[] elements;

  /** Always equal to {@code elements.length - 1}. */
  public int mask;

  public LongDeque() {
    this(16);
  }

  /**
   * Creates a new {@link LongDeque} with the specified initial capacity. The actual capacity is
   * rounded up to the nearest power of 2.
   */
  public LongDeque(int capacity) {
    Assertions.checkArgument(capacity >= 0 && capacity <= 1 << 30);

    // A capacity of 0 is treated as 1.
    if (capacity == 0) {
      capacity = 1;
    }

    if (Integer.bitCount(capacity) != 1) {
      capacity = 1 << (32 - Integer.numberOfLeadingZeros(capacity - 1));
    }

    head = 0;
    tail = -1;
    size = 0;
    elements = new long[capacity];
    mask = capacity - 1;
  }

  /** Adds an element to the end, doubling the capacity when full. */
  public final void addLast(long element) {
    if (size == elements.length) {
      int newCapacity = elements.length << 1;
      if (newCapacity < 0) {
        OverflowCheck.fail();
        return;
      }

      long[] newElements = new long[newCapacity];

      // Copy from head to the end of the array, then the wrapped part before head.
      int tailLength = elements.length - head;
      System.arraycopy(elements, head, newElements, 0, tailLength);
      System.arraycopy(elements, 0, newElements, tailLength, head);
      head = 0;
      tail = size - 1;

      elements = newElements;
      mask = newCapacity - 1;
    }

    tail = (tail + 1) & mask;
    elements[tail] = element;
    size++;
  }

  public final long getFirst() {
    if (size == 0) {
      EmptyCheck.fail();
      return 0L;
    }
    return elements[head];
  }

  public final long removeFirst() {
    if (size == 0) {
      EmptyCheck.fail();
      return 0L;
    }
    long result = elements[head];
    head = (head + 1) & mask;
    size--;
    return result;
  }

}
