/*
 * Parses a flags integer from the leading chars of the info string, and maps two of its bits to
 * the value returned by getSyntax.
 */
package unnamed;

public final class ProtoMessageInfo {
  public final DefaultMessage schema;
  public final int flags;
  public final String info;
  public final Object[] objects;

  public ProtoMessageInfo(DefaultMessage schema, String info, Object[] objects) {
    char first;
    this.schema = schema;
    this.info = info;
    this.objects = objects;
    first = info.charAt(0);
    if (first < 55296) {
      this.flags = (int) first;
    } else {
      // Chars at or above 0xD800 carry 13 bits each and continue into the next char
      int value = first & 8191;
      int shift = 13;
      int index = 1;
      int result;
      while (true) {
        char next = info.charAt(index);
        index += 1;
        if (next >= 55296) {
          value |= (next & 8191) << shift;
          shift += 13;
        } else {
          // Example: chars 0xD801 then 0x0002 give 1 | (2 << 13) = 16385.
          result = value | ((int) (next << shift));
          break;
        }
      }
      this.flags = result;
    }
  }

  public final int getSyntax() {
    // Bit 1 takes precedence over bit 4: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
    if ((this.flags & 1) == 1) {
      return 1;
    }
    if ((this.flags & 4) == 4) {
      return 3;
    }
    return 2;
  }
}
