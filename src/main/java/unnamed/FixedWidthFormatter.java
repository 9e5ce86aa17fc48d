/*
 * Appends a fixed header and then a value computed from the decoder's bits, truncated to five
 * digits and zero-padded to six.
 */
package unnamed;

public abstract class FixedWidthFormatter extends BaseFormatter {
   public void appendHeader(int weight, StringBuilder builder) {
      builder.append("(3103)");
   }

   public int truncate(int weight) {
      // Keeps the last five digits; e.g. 1234567 becomes 34567.
      return weight % 100000;
   }

   public final void appendWeight(StringBuilder builder, int position, int size) {
      // appendHeader receives the full value, before truncation.
      int value = CheckDigit.compute(position, size, decoder.bits);
      this.appendHeader(value, builder);
      int weight = this.truncate(value);
      int divisor = 100000;
      // Pads the weight with leading zeros to six digits.
      for (int i = 0; i < 5; i++) {
         // For example, 42 gets four zeros (divisors 100000 down to 100) and prints as 000042,
         // while 0 prints as 000000.
         if (weight / divisor == 0) {
            builder.append('0');
         }
         divisor /= 10;
      }
      builder.append(weight);
   }

   public FixedWidthFormatter(BitData data) {
      super(data);
   }
}
