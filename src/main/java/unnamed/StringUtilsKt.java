/*
 * Static string helpers for bounds-checked substrings of char arrays, prefix, suffix, region and
 * equality tests, and literal replacement, each with optional case-insensitive matching where it
 * takes a flag. Most reject null strings through getClass, which throws NullPointerException.
 */
package unnamed;

public abstract class StringUtilsKt extends SafeNumberParser {

    public static final String substringChars(char[] chars, int startIndex, int endIndex) {
        ListBoundsChecker companion = AbstractListBase.Companion;
        int size = chars.length;
        companion.getClass();
        // startIndex may equal the size and endIndex may equal startIndex, so indices 2 and 2 on a
        // 2-char array give an empty string.
        if (startIndex < 0 || endIndex > size) {
            IndexExceptions.throwIndexOutOfBounds(size, MessageBuilder.concat("startIndex: ", startIndex, ", endIndex: ", endIndex, ", size: "));
            return null;
        }
        // In-range but reversed indices fail with their own message.
        if (startIndex > endIndex) {
            Preconditions2.fail(ResolutionFormatter.format(startIndex, endIndex, "startIndex: ", " > endIndex: "));
            return null;
        }
        return new String(chars, startIndex, endIndex - startIndex);
    }

    public static final boolean endsWithOption(String str, String str2, boolean z) {
        str.getClass();
        str2.getClass();
        if (!z) {
            return str.endsWith(str2);
        }
        // The region starts str2.length() chars before the end; a longer str2 makes that offset
        // negative, and regionMatches then returns false.
        return str.regionMatches(true, str.length() - str2.length(), str2, 0, str2.length());
    }

    public static boolean equalsOptionalCase(String str, String str2, boolean ignoreCase) {
        // Two nulls count as equal; a null second argument against a non-null first gives false.
        if (str == null) {
            return str2 == null;
        }
        if (!ignoreCase) {
            return str.equals(str2);
        }
        return str.equalsIgnoreCase(str2);
    }

    public static boolean regionMatchesAt(int i, int i2, int i3, String str, String str2, boolean z) {
        str.getClass();
        str2.getClass();
        if (!z) {
            return str.regionMatches(i, str2, i2, i3);
        }
        // z is always true here, so the match ignores case.
        return str.regionMatches(z, i, str2, i2, i3);
    }

    public static final String replaceAll(String str, String str2, String str3) {
        str.getClass();
        str2.getClass();
        str3.getClass();
        int indexOf = CheckUtils.indexOf(str, str2, 0, false);
        if (indexOf < 0) {
            return str;
        }
        int length = str2.length();
        // A step of at least 1 keeps an empty search string moving forward: replacing "" in "ab"
        // with "-" gives "-a-b-".
        int i = length >= 1 ? length : 1;
        int length2 = str.length() - length;
        // The capacity guess is the input minus one match plus the replacement; a negative sum
        // means int overflow.
        int capacity = str3.length() + length2;
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(capacity);
        int i2 = 0;
        while (true) {
            builder = builder.append(str, i2, indexOf).append(str3);
            i2 = indexOf + length;
            if (indexOf < str.length()) {
                indexOf = CheckUtils.indexOf(str, str2, indexOf + i, false);
                // Searches resume at least one past the last match start, so a hit is always above
                // 0 and -1 ends the loop; matches never overlap, so replacing "aa" in "aaa" with
                // "b" gives "ba".
                if (indexOf > 0) {
                    continue;
                }
            }
            return builder.append(str, i2, str.length()).toString();
        }
    }

    public static boolean startsWithAt(String str, int startIndex, String prefix, boolean z) {
        str.getClass();
        // Case-sensitive calls use String.startsWith at the offset; otherwise prefix.length()
        // chars at startIndex are compared ignoring case.
        return !z ? str.startsWith(prefix, startIndex) : regionMatchesAt(startIndex, 0, prefix.length(), str, prefix, z);
    }

    public static boolean startsWithOption(String str, String str2, boolean z) {
        str.getClass();
        str2.getClass();
        return !z ? str.startsWith(str2) : regionMatchesAt(0, 0, str2.length(), str, str2, z);
    }

}
