/*
 * Table-driven arithmetic modulo 929. The constructor fills expTable with successive powers of 3
 * and logTable with their exponents; multiply and inverse then work by adding or negating logs.
 */
package unnamed;

public final class GaloisField2 {
  public static final GaloisField2 INSTANCE = new GaloisField2();
  public final int[] expTable;
  public final int[] logTable;
  public final GfPolynomial one;
  public final GfPolynomial zero;

  public GaloisField2() {
    int[] expTable = new int[929];
    this.expTable = expTable;
    int[] logTable = new int[929];
    this.logTable = logTable;
    int x = 1;
    int i = 0;
    while (i < 929) {
      expTable[i] = x;
      x = (x * 3) % 929;
      ++i;
    }
    // Stopping at 928 keeps every stored log within 0..927, so logTable[1] stays 0.
    for (i = 0; i < 928; ++i) {
      logTable[expTable[i]] = i;
    }
    zero = new GfPolynomial(this, new int[]{0});
    one = new GfPolynomial(this, new int[]{1});
  }

  public final int add(int a, int b) {
    return (a + b) % 929;
  }

  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    return this.expTable[928 - this.logTable[a]];
  }

  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Example: multiply(3, 3) adds logs 1 + 1 = 2 and returns expTable[2] = 9.
    return this.expTable[(this.logTable[a] + this.logTable[b]) % 928];
  }
}
