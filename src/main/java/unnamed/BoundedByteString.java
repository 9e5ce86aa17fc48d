package unnamed;

public final class BoundedByteString extends ByteString2 {
   public final int length;

   public BoundedByteString(byte[] bytes, int length) {
      super(bytes);
      // Only the first length bytes of the array belong to this string.
      Preconditions3.checkBounds(0, length, bytes.length);
      this.length = length;
   }

   @Override
   public final byte byteAt(int index) {
      int length = this.length;
      // One sign test covers both bounds. The OR goes negative when index < 0 or index >= length;
      // with length 4, index 4 gives -1.
      if ((length - (index + 1) | index) < 0) {
         if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(ErrorMessages.format(index, "Index < 0: "));
         } else {
            throw new ArrayIndexOutOfBoundsException(ResolutionFormatter.format(index, length, "Index > length: ", ", "));
         }
      } else {
         return this.bytes[index];
      }
   }

   @Override
   public final byte internalByteAt(int index) {
      // Unchecked access, so callers must keep index within 0..length-1.
      return this.bytes[index];
   }

   @Override
   public final int size() {
      return this.length;
   }
}
