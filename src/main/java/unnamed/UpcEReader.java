/*
 * Decodes UPC-E barcodes: decodeMiddle reads six digits and infers the number system and check
 * digit from their parity, findEndPattern locates the closing guard, and checkChecksum expands the
 * digits to full length for the standard check.
 */
package unnamed;

public final class UpcEReader extends EanUpcReaderBase {
  public static final int[] GUARD_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
  /**
   * Indexed by number system, then check digit. Each entry is the six-bit parity pattern of the
   * middle digits, with the first digit as the top bit and a set bit for even parity.
   */
  public static final int[][] PARITY_TABLE = new int[][]{
      {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
      {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
  /**
   * Shared by every decodeMiddle call on this instance and zeroed at the start of each call.
   */
  public final int[] decodeRowCounters = new int[4];

  @Override
  public final boolean checkChecksum(String contents) throws InvalidFormatException {
    char[] digits = new char[6];
    // Needs at least 7 characters: character 0 is the number system and characters 1 to 6 are the
    // compressed body.
    contents.getChars(1, 7, digits, 0);
    StringBuilder expanded = new StringBuilder(12);
    expanded.append(contents.charAt(0));
    // The last body digit decides where the zeros go: "123452" expands to 1220000345 and "123456"
    // to 1234500006, so every case yields ten digits.
    char lastChar = digits[5];
    // Expand the UPC-E digits to their full-length form.
    switch (lastChar) {
      case '0':
      case '1':
      case '2':
        expanded.append(digits, 0, 2);
        expanded.append(lastChar);
        expanded.append("0000");
        expanded.append(digits, 2, 3);
        break;
      case '3':
        expanded.append(digits, 0, 3);
        expanded.append("00000");
        expanded.append(digits, 3, 2);
        break;
      case '4':
        expanded.append(digits, 0, 4);
        expanded.append("00000");
        expanded.append(digits[4]);
        break;
      default:
        expanded.append(digits, 0, 5);
        expanded.append("0000");
        expanded.append(lastChar);
    }

    // An eighth character is taken as the check digit, which makes 12 digits for
    // checkStandardChecksum.
    if (contents.length() >= 8) {
      expanded.append(contents.charAt(7));
    }

    return EanUpcReaderBase.checkStandardChecksum(expanded.toString());
  }

  @Override
  public final int[] findEndPattern(int endStart, Buffer2 row) throws BarcodeNotFoundException {
    return EanUpcReaderBase.findGuardPattern(row, endStart, true, GUARD_PATTERN, new int[6]);
  }

  @Override
  public final int decodeMiddle(Buffer2 row, int[] startRange, StringBuilder result) throws BarcodeNotFoundException {
    int[] counters = this.decodeRowCounters;
    counters[0] = 0;
    counters[1] = 0;
    counters[2] = 0;
    counters[3] = 0;
    int end = row.size;
    int rowOffset = startRange[1];
    int parityPattern = 0;

    for (int digitIndex = 0; digitIndex < 6 && rowOffset < end; digitIndex++) {
      int bestMatch = EanUpcReaderBase.decodeDigit(row, counters, rowOffset, EanUpcReaderBase.LG_PATTERNS);
      // Matches of 10 and above come from the even-parity set; modulo 10 recovers the digit.
      result.append((char)(bestMatch % 10 + 48));

      for (int counter : counters) {
        rowOffset += counter;
      }

      if (bestMatch >= 10) {
        // Digit 0 sets bit 5 and digit 5 sets bit 0, so even, even, even, odd, odd, odd gives 56,
        // which matches number system 0 with check digit 0.
        parityPattern |= 1 << 5 - digitIndex;
      }
    }

    for (int numberSystem = 0; numberSystem <= 1; ++numberSystem) {
      for (int checkDigit = 0; checkDigit < 10; ++checkDigit) {
        if (parityPattern == PARITY_TABLE[numberSystem][checkDigit]) {
          result.insert(0, (char)(48 + numberSystem));
          result.append((char)(checkDigit + 48));
          return rowOffset;
        }
      }
    }

    // Reached when no parity pattern matches in either number system.
    throw BarcodeNotFoundException.INSTANCE;
  }

  @Override
  public final SymbologyFormat getBarcodeFormat() {
    return SymbologyFormat.UPC_E;
  }
}
