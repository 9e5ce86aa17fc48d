/*
 * Builds a StringOptions by keeping a copy of the given strings and JSON-encoding each one into a
 * single reused buffer. Each string is wrapped in quotes, and characters are replaced only when
 * they are below U+0080 and have an entry in the replacement table, or are U+2028 or U+2029. The
 * encoded bytes, minus the leading quote, become one source per string, and all the sources are
 * passed to OptionsBuilder.build.
 */
package unnamed;

import java.io.IOException;

/**
 * A set of strings, and the precomputed options to decode those strings in JSON.
 */
public final class StringOptions {
    public final String[] names;
    public final JsonOptionsFactory options;

    public StringOptions(String[] names, JsonOptionsFactory options) {
        this.names = names;
        this.options = options;
    }

    /**
     * Returns new string options for {@code strings}. Each string is encoded as a quoted,
     * escaped JSON string.
     */
    public static StringOptions of(String... strings) {
        try {
            // Keeps the IOException handler reachable for the compiler.
            if (false) {
                throw (IOException) null;
            }
            String[] result = strings.clone(); // Defensive copy.
            EchConfigSource[] sources = new EchConfigSource[strings.length];
            Buffer2 buffer = new Buffer2();
            for (int j = 0; j < strings.length; j++) {
                String value = strings[j];
                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;
                buffer.writeByte('"');
                int length = value.length();
                int last = 0;
                // last marks the start of the pending unchanged run: for "ab" with a replacement
                // at index 1, bytes 0..1 are copied, then the replacement, and last becomes 2.
                for (int i = 0; i < length; i++) {
                    char c = value.charAt(i);
                    String replacement;
                    if (c < '\u0080') {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (c != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    if (last < i) {
                        buffer.writeUtf8Range(last, i, value);
                    }
                    buffer.writeUtf8(replacement);
                    last = i + 1;
                }
                // Copies any tail after the final replacement, or the whole string if nothing was
                // replaced.
                if (last < length) {
                    buffer.writeUtf8Range(last, length, value);
                }
                buffer.writeByte('"');
                buffer.readByte(); // Drop the leading quote.
                // Reads buffer.size bytes, which is everything left after the dropped quote,
                // including the closing quote.
                sources[j] = buffer.readByteString(buffer.size);
            }
            return new StringOptions(result, OptionsBuilder.build(sources));
        } catch (IOException impossible) {
            AppLog.log(impossible);
            // Logs the caught exception and returns null instead of a StringOptions.
            return null;
        }
    }
}
