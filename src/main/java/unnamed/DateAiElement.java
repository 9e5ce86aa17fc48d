/*
 * Decodes an 84-bit field into text: a compressed part and a formatted part come first, then,
 * unless a 16-bit number holds 38400, a bracketed label and a date as zero-padded year, month and
 * day.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public final class DateAiElement extends FixedWidthFormatter {
  public final String label;
  public final String identifier;

  public DateAiElement(Buffer2 information, String identifier, String label) {
    super(information);
    this.label = label;
    this.identifier = identifier;
  }

  @Override
  public String decode() throws NotFoundException {
    // Any other size is rejected before a single bit is read.
    if (information.size != 84) {
      throw NotFoundException.INSTANCE;
    }
    final StringBuilder buf = new StringBuilder();
    appendCompressed(8, buf);
    appendFormatted(buf, 48, 20);
    final int lastAi =
        BitReader.readNumber(68, 16, this.decoder.bits);
    if (lastAi != 38400) {
      buf.append('(');
      buf.append(label);
      buf.append(')');
      final int day = lastAi % 32;
      final int monthValue = lastAi / 32;
      final int month = (monthValue % 12) + 1;
      final int year = monthValue / 12;
      if (year / 10 == 0) {
        buf.append('0');
      }
      buf.append(year);
      if (month / 10 == 0) {
        buf.append('0');
      }
      buf.append(month);
      if (day / 10 == 0) {
        buf.append('0');
      }
      buf.append(day);
    }
    return buf.toString();
  }

  @Override
  public void appendHeader(int value, StringBuilder buf) {
    buf.append('(');
    buf.append(identifier);
    // Integer division keeps only the digits above the lowest five; for example, 312345 appends 3.
    buf.append(value / 100000);
    buf.append(')');
  }
}
