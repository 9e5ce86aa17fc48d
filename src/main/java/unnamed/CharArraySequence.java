/*
 * CharSequence view over a public char array. The chars field must be set before use, because
 * length and charAt read it directly.
 */
package unnamed;

public final class CharArraySequence implements CharSequence {
    public char[] chars;
    public String cachedString;

    public CharArraySequence() {
    }

    @Override
    public final char charAt(int index) {
        return this.chars[index];
    }

    @Override
    public final int length() {
        return this.chars.length;
    }

    @Override
    public final CharSequence subSequence(int startIndex, int endIndex) {
        return new String(this.chars, startIndex, endIndex - startIndex);
    }

    @Override
    public final String toString() {
        // The string is built once and cached, so changing chars afterwards leaves toString
        // returning the old text.
        String str = this.cachedString;
        if (str == null) {
            str = new String(this.chars);
            this.cachedString = str;
        }
        return str;
    }
}
