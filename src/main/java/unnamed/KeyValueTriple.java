/*
 * Holds a key and two values, and builds the duplicate-key error for them.
 */
package unnamed;

public final class KeyValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public KeyValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Returns the exception instead of throwing it. Key "a" with values 1 and 2 gives "Multiple
     * entries with same key: a=1 and a=2".
     */
    public final IllegalArgumentException buildDuplicateKeyException() {
        Object key = this.first;
        String keyText = String.valueOf(key);
        String valueText = String.valueOf(this.second);
        // The key text appears twice, once before each value, because first is the shared key.
        String sameKeyText = String.valueOf(key);
        String otherValueText = String.valueOf(this.third);
        StringBuilder sb = new StringBuilder(keyText.length() + valueText.length() + sameKeyText.length() + otherValueText.length() + 25);
        sb.append("Multiple entries with same key: ");
        sb.append(keyText);
        sb.append("=");
        sb.append(valueText);
        sb.append(" and ");
        sb.append(sameKeyText);
        sb.append("=");
        sb.append(otherValueText);
        return new IllegalArgumentException(sb.toString());
    }
}
