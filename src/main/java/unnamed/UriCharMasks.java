package unnamed;

import java.net.URISyntaxException;
import java.util.BitSet;

public abstract class UriCharMasks {
    public static final CharMask IPV6_BRACKET_CHAR = new CharMask(']');
    public static final BitSetCharMask SCHEME_CHARS;
    public static final BitSetCharMask AUTHORITY_CHARS;
    public static final BitSetCharMask PATH_CHARS;

    public static URISyntaxException createUriSyntaxException(CharSequence charSequence, TextCursor textCursor, String str) {
        return new URISyntaxException(charSequence.subSequence(0, textCursor.index).toString(), str, textCursor.errorIndex);
    }

    static {
        BitSet authorityBits = new BitSet(256);
        BitSet schemeBits = new BitSet(256);
        BitSet pathBits = new BitSet(256);
        pathBits.set(47);
        pathBits.set(35);
        pathBits.set(63);
        authorityBits.or(pathBits);
        authorityBits.set(64);
        schemeBits.or(pathBits);
        schemeBits.set(58);
        PATH_CHARS = new BitSetCharMask(pathBits);
        AUTHORITY_CHARS = new BitSetCharMask(authorityBits);
        SCHEME_CHARS = new BitSetCharMask(schemeBits);
    }
}
