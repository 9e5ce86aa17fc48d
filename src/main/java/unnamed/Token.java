/*
 * Immutable token of text, symbol, bit count and value. The int arguments are narrowed, so symbol
 * keeps the low 16 bits and bits the low 8 (200 becomes -56). value defaults to -1.
 */
package unnamed;

public final class Token {
    public final char symbol;
    public final byte bits;
    public final String text;
    public final int value;

   public Token(String text, int symbol, int bits) {
      this.text = text;
      this.symbol = (char)symbol;
      this.bits = (byte)bits;
      this.value = -1;
   }

   public Token(String text, int symbol, int bits, int value) {
      this.text = text;
      this.symbol = (char)symbol;
      this.bits = (byte)bits;
      this.value = value;
   }
}
