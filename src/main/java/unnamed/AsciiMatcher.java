/*
 * Character matcher that accepts chars 0 through 127, shared through the ASCII singleton.
 */
package unnamed;

public final class AsciiMatcher extends NamedConstant {
    public static final AsciiMatcher ASCII = new AsciiMatcher("CharMatcher.ascii()");

    @Override
    public final boolean matches(char c) {
        return c <= 127;
    }

    public AsciiMatcher(String str) {
        super(str);
    }
}
