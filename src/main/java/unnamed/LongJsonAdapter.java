/*
 * Reads a JSON value as a Java long and writes one back. A long the reader already peeked is used
 * directly. Buffered number text and quoted strings are first tried with Long.parseLong, and then
 * with BigDecimal for forms such as exponents. Every successful read clears peeked and advances
 * the current path index.
 */
package unnamed;

import java.math.BigDecimal;

public final class LongJsonAdapter extends JsonAdapter {
    @Override public Object a(InvocationContext reader) {
        int peeked = reader.peeked;
        // A peeked value of 0 means nothing has been peeked yet, so doPeek fills it in first.
        if (peeked == 0) {
            peeked = reader.doPeek();
        }

        long value;
        if (peeked == 16) {
            reader.peeked = 0;
            // Consuming a value advances the index of the current path element, which is what
            // getPath reports.
            reader.pathIndices[reader.stackSize - 1]++;
            value = reader.peekedLong;
        } else {
            // Labelled block: every normal way out of it reaches the BigDecimal parse below, with
            // the text held in peekedString.
            parseBuffered: {
                if (peeked == 17) {
                    BufferSource source = reader.source;
                    long length = reader.peekedNumberLength;
                    // For peeked 17, the number's buffered characters, peekedNumberLength of them,
                    // are read into peekedString.
                    reader.peekedString = source.readString(length, CharsetHolder.DEFAULT_CHARSET);
                } else {
                    String text;
                    if (peeked == 9) {
                        text = reader.nextQuotedValue(InvocationContext.DOUBLE_QUOTED_DELIMITERS);
                    } else if (peeked == 8) {
                        text = reader.nextQuotedValue(InvocationContext.SINGLE_QUOTED_DELIMITERS);
                    } else if (peeked != 11) {
                        JsonSyntaxErrors.raise("Expected a long but was ", JsonTokenNames.toName(reader.peek()), reader.getPath());
                        return null;
                    } else {
                        // For peeked 11, the text is already in peekedString, so the block is left
                        // straight away.
                        break parseBuffered;
                    }
                    reader.peekedString = text;
                    try {
                        // Fast path: on success the token is consumed and the method returns at
                        // once. Text such as "1e3" throws here and falls through to the BigDecimal
                        // parse.
                        value = Long.parseLong(text);
                        reader.peeked = 0;
                        reader.pathIndices[reader.stackSize - 1]++;
                        return value;
                    } catch (NumberFormatException e) {
                        // not a plain long; retried through BigDecimal below
                    }
                }
            }

            // Sets peeked to 11, the same state as text already held in peekedString.
            reader.peeked = 11;
            try {
                // BigDecimal accepts "1e3" and "5.0", and longValueExact turns them into 1000 and
                // 5. Text such as "1.5", or any value outside the long range, throws
                // ArithmeticException.
                value = new BigDecimal(reader.peekedString).longValueExact();
            } catch (NumberFormatException | ArithmeticException e) {
                JsonSyntaxErrors.raise("Expected a long but was ", reader.peekedString, reader.getPath());
                return null;
            }
            reader.peekedString = null;
            reader.peeked = 0;
            reader.pathIndices[reader.stackSize - 1]++;
        }

        return value;
    }

    @Override public void e(JsonWriter writer, Object value) {
        // Unboxes the value as a Long, so the caller must pass a Long.
        writer.p((Long) value);
    }

    @Override public String toString() {
        return "JsonAdapter(Long)";
    }
}
