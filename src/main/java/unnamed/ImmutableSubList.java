/*
 * An immutable view over a window of another ImmutableListBase, starting at offset and holding
 * length elements. Reads, nested sublists and internal-array bounds are all translated by adding
 * offset to the delegate's positions, so the constructor copies no elements.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableListBase {
   public final transient int length;
   public final transient int offset;
   public final ImmutableListBase delegate;

    public ImmutableSubList(ImmutableListBase delegate, int offset, int length) {
      this.delegate = delegate;
      this.offset = offset;
      this.length = length;
   }

    @Override
    public final int internalArrayEnd() {
      // The end is the delegate's start plus offset plus length. For example, a delegate start of
      // 2, an offset of 3 and a length of 4 give an end of 9.
      return this.delegate.internalArrayStart() + this.offset + this.length;
   }

    @Override
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
      RangeChecks.checkRange(fromIndex, toIndex, this.length);
      ImmutableListBase source = this.delegate;
      int start = this.offset;
      // Bounds are checked against this view and then shifted. For example, a nested view of 1..3
      // on an offset of 5 asks the delegate for 6..8.
      return source.subList(fromIndex + start, toIndex + start);
   }

    @Override
    public final int internalArrayStart() {
      return this.delegate.internalArrayStart() + this.offset;
   }

    @Override
    public final Object[] internalArray() {
      // Returns the delegate's backing array, so callers must use internalArrayStart and
      // internalArrayEnd to find this view's range.
      return this.delegate.internalArray();
   }

    @Override
    public final Object get(int index) {
      RangeChecks.checkElement(index, this.length);
      return this.delegate.get(index + this.offset);
   }

   @Override
   public final int size() {
      return this.length;
   }

}
