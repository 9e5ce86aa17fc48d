/*
 * Percent-encodes and decodes URL text slices. When nothing in the range needs changing, the
 * original substring is returned; otherwise the result is built in a byte buffer and read back as
 * UTF-8. Both entry points take a bitmask whose set bits replace arguments with defaults.
 */
package unnamed;

public abstract class PercentCodec {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String percentEncode(int pos, String input, int limit, int defaults, String encodeSet) {
        // Each set bit in defaults selects the default value of the matching argument.
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = input.length();
        }
        // A set bit turns its flag off: with bit 8 clear an existing '%' may be kept, and with
        // 0x20 clear '+' is treated as a space.
        boolean alreadyEncoded = (defaults & 8) == 0;
        boolean strict = (defaults & 0x10) == 0;
        boolean plusIsSpace = (defaults & 0x20) == 0;
        boolean unicodeAllowed = (defaults & 0x40) == 0;
        int i = pos;
        // The fast scan advances while each code point could be copied as it is; the first one
        // that needs work switches to the buffered path.
        while (i < limit) {
            int codePoint = input.codePointAt(i);
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed)
                    && !StringUtil.containsChar(encodeSet, (char) codePoint)
                    && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(input, i, limit)))
                    && (codePoint != 43 || !plusIsSpace)) {
                i += Character.charCount(codePoint);
                continue;
            }
            Buffer2 out = new Buffer2();
            // The prefix already scanned is copied unchanged before the rest is handled.
            out.writeUtf8(pos, i, input);
            Buffer2 utf8Buffer = null;
            int current;
            for (; i < limit; i += Character.charCount(current)) {
                current = input.codePointAt(i);
                // Tabs, line feeds, form feeds and carriage returns are dropped from already encoded input.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    String plus = "+";
                    // == compares references, so only that exact encodeSet object turns spaces
                    // into '+'.
                    if (current == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        out.appendString("+");
                    } else if (current == 43 && plusIsSpace) {
                        if (!alreadyEncoded) {
                            plus = "%2B";
                        }
                        out.appendString(plus);
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                            && !StringUtil.containsChar(encodeSet, (char) current)
                            && (current != 37 || alreadyEncoded && (!strict || isPercentEncodedAt(input, i, limit)))) {
                        out.appendCodePoint(current);
                    } else {
                        // A code point that cannot be copied is written to a scratch buffer as
                        // UTF-8, and each byte becomes '%' plus two uppercase hex digits: U+00E9
                        // gives bytes 0xC3 0xA9, so "%C3%A9".
                        if (utf8Buffer == null) {
                            utf8Buffer = new Buffer2();
                        }
                        utf8Buffer.appendCodePoint(current);
                        while (!utf8Buffer.exhausted()) {
                            byte readByte = utf8Buffer.readByte();
                            out.writeByte(37);
                            char[] hexDigits = PercentCodec.HEX_DIGITS;
                            out.writeByte(hexDigits[(readByte & 0xff) >> 4 & 0xf]);
                            out.writeByte(hexDigits[readByte & 0xf]);
                        }
                    }
                }
            }
            return out.readUtf8();
        }
        return input.substring(pos, limit);
    }

    /**
     * True only when a '%' at pos is followed by two hex digits that lie before limit, e.g. "%2F"
     * at pos 0 with limit 3.
     */
    public static final boolean isPercentEncodedAt(String input, int pos, int limit) {
        int last = pos + 2;
        return last < limit && input.charAt(pos) == '%' && IoUtils.decodeHex(input.charAt(pos + 1)) != -1
                && IoUtils.decodeHex(input.charAt(last)) != -1;
    }

    /**
     * Decodes %XX escapes, and '+' as a space unless bit 4 is set, e.g. "a+b%20c" becomes "a b c".
     */
    public static String percentDecode(int pos, String encoded, int limit, int defaults) {
        // Each set bit in defaults selects the default value of the matching argument.
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = encoded.length();
        }
        boolean plusIsSpace = (defaults & 4) == 0;
        int i = pos;
        while (i < limit) {
            char c = encoded.charAt(i);
            if (c != '%' && (c != '+' || !plusIsSpace)) {
                i++;
                continue;
            }
            Buffer2 out = new Buffer2();
            out.writeUtf8(pos, i, encoded);
            while (i < limit) {
                int codePoint = encoded.codePointAt(i);
                int last;
                // A '%' without two hex digits before limit is kept literally by the append below.
                if (codePoint == 37 && (last = i + 2) < limit) {
                    int high = IoUtils.decodeHex(encoded.charAt(i + 1));
                    int low = IoUtils.decodeHex(encoded.charAt(last));
                    if (high != -1 && low != -1) {
                        // Escapes are written as raw bytes, so %C3%A9 adds two bytes that readUtf8
                        // turns into text together.
                        out.writeByte((high << 4) + low);
                        i = Character.charCount(codePoint) + last;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    out.writeByte(32);
                    i++;
                    continue;
                }
                out.appendCodePoint(codePoint);
                i += Character.charCount(codePoint);
            }
            return out.readUtf8();
        }
        return encoded.substring(pos, limit);
    }
}
