/*
 * Holds a message's default instance, an encoded info string and its object table, and decodes a
 * flags integer from the string's leading chars. getSyntax maps those flags to a syntax number, so
 * the string must be non-empty and end its flag run with a char below 0xD800.
 */
package unnamed;

public final class MessageInfo {
    public final ProtoMessage info;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(ProtoMessage defaultInstance, String encodedInfo, Object[] objects) {
        this.info = defaultInstance;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        // Flags are packed 13 bits per char; chars at or above 0xD800 carry a continuation
        char firstChar = encodedInfo.charAt(0);
        if (firstChar < '\ud800') {
            this.flags = firstChar;
            return;
        }
        // Worked example: a first char of 0xD801 gives 1, and a next char of 0x0002, being below
        // 0xD800, ends the run with flags = (2 << 13) | 1 = 16385.
        int result = firstChar & 8191;
        int shift = 13;
        int i = 1;
        while (true) {
            int i2 = i + 1;
            char nextChar = encodedInfo.charAt(i);
            if (nextChar < '\ud800') {
                this.flags = (nextChar << shift) | result;
                return;
            } else {
                result |= (nextChar & 8191) << shift;
                shift += 13;
                i = i2;
            }
        }
    }

    /**
     * Bit 0 set gives 1; otherwise bit 2 picks 3 over 2. For example, flags 5 give 1, 4 give 3 and
     * 0 give 2.
     */
    public final int getSyntax() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        return (i & 4) == 4 ? 3 : 2;
    }
}
