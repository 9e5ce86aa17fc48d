/*
 * PacketWriter that appends each written string to a shared builder as its length, a colon and the
 * text; e.g. "abc" becomes 3:abc.
 */
package unnamed;

import java.io.Serializable;

public final class LengthPrefixedAppender implements PacketWriter {
    public final StringBuilder builder;

    public LengthPrefixedAppender(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void write(Serializable source) {
        String string = (String)source;
        this.builder.append(string.length());
        this.builder.append(':');
        this.builder.append(string);
    }
}
