/*
 * Appendable decorator that puts two spaces in front of each line written to the delegate.
 * atLineStart records whether the last written character was a newline, so the indent is written
 * lazily just before the next write, not right after the newline.
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {

    public final Appendable delegate;

    public boolean atLineStart = true;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }

        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        // Only the range's last character sets the flag, so indentation comes before each append
        // that starts a line, not before newlines inside a range. An empty range at a line start
        // still writes the indent and then clears the flag.
        this.atLineStart = end > start
                && charSequence.charAt(end - 1) == '\n';

        this.delegate.append(charSequence, start, end);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (this.atLineStart) {
            this.atLineStart = false;
            this.delegate.append("  ");
        }

        this.atLineStart = c == '\n';
        this.delegate.append(c);
        return this;
    }
}
