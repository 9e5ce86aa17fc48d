package unnamed;

import java.util.Objects;

/**
 * Static helpers that read from a CharSequence through a cursor, leaving the cursor just past what
 * was consumed.
 */
public abstract class TextScanner {

    /**
     * Read from sequence until one of delims or a whitespace is read
     * @param sequence char sequence
     * @param cursor cursor to read sequence with, read state is stored here
     * @param delimiters delimiter chars (for example: ;), may be null
     * @param output output to write data read
     */
    public static void readUntil(CharSequence sequence, TextCursor cursor, CharPredicate delimiters, StringBuilder output) {
        Objects.requireNonNull(sequence, "Char sequence");

        int pos = cursor.position;
        int end = cursor.limit;

        // i tracks pos one for one; the cursor is written only once, after the loop. If the first
        // char already stops the read, nothing is appended and the cursor stays put.
        int i = pos;
        while (pos < end) {
            char c = sequence.charAt(pos);
            if (delimiters != null && delimiters.test(c) || isWhitespace(c)) {
                break;
            }

            i++;
            pos++;

            output.append(c);
        }

        // The stopping delimiter or whitespace is not consumed, so the caller sees it at the
        // cursor.
        cursor.setPosition(i);
    }

    /**
     * Only these four chars count; other Unicode whitespace, such as a form feed, is treated as
     * word text.
     */
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n';
    }

    public static String readUntilString(CharSequence sequence, TextCursor cursor, CharPredicate delims) {
        Objects.requireNonNull(sequence, "Char sequence");

        StringBuilder builder = new StringBuilder();
        readUntil(sequence, cursor, delims, builder);

        return builder.toString();
    }

    /**
     * Read words (without field control characters specified in delims).
     * Whitespaces between and before or after words are omitted.
     * @param sequence input char sequence
     * @param cursor cursor to read sequence, only readable part is read
     * @param delims field control chars
     * @return words (with single spaces replacing runs of original whitespace), up to the first field control char
     */
    public static String readWords(String sequence, ScanCursor cursor, CharPredicate delims) {
        StringBuilder output = new StringBuilder();

        char c;
        boolean hadWs = false;
        // Stops on a delimiter without consuming it. delims is called directly here, so unlike
        // readUntil it must not be null.
        while (!cursor.isAtEnd() && !delims.test(sequence.charAt(cursor.position))) {
            c = sequence.charAt(cursor.position);

            // Collapses a whole whitespace run in one pass and only records that a gap was seen.
            if (isWhitespace(c)) {
                int pos = cursor.position;
                int end = cursor.limit;

                int i = pos;
                while (pos < end) {
                    c = sequence.charAt(pos);

                    if (!isWhitespace(c)) {
                        break;
                    }

                    i++;
                    pos++;
                }
                cursor.setPosition(i);

                hadWs = true;
            } else {
                // A space is added only between two words, so leading and trailing whitespace
                // leave nothing. For example "  ab   cd ;" with ';' as delimiter gives "ab cd".
                if (hadWs) {
                    if (output.length() > 0) {
                        output.append(' ');
                    }
                }

                // readUntil stops at whitespace or a delimiter, so each pass reads exactly one
                // word of at least one char.
                readUntil(sequence, cursor, delims, output);
                hadWs = false;
            }
        }

        return output.toString();
    }
}
