/*
 * Matches every character except one; for example, isNot('a') matches 'b' but not 'a'.
 */
package unnamed;

public final class NotCharMatcher extends CopyableBase {
    public final char excludedChar;

    public NotCharMatcher(char ch) {
        this.excludedChar = ch;
    }

    @Override
    public final boolean matches(char c) {
        return c != this.excludedChar;
    }

    @Override
    public final CharMatcher negate() {
        // Negating gives a matcher for exactly the excluded character.
        return new CharMatcherIs(this.excludedChar);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CharMatcher.isNot('");
        // The character is rendered through CharMatcher.showCharacter, not inserted raw.
        sb.append(CharMatcher.showCharacter(this.excludedChar));
        sb.append("')");
        return sb.toString();
    }
}
