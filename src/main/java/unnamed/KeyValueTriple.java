package unnamed;

public final class KeyValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public KeyValueTriple(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The message uses first as the key of both entries: first=second and first=third.
     */
    public final IllegalArgumentException buildDuplicateKeyException() {
        Object obj = this.first;
        // String.valueOf prints null as "null", so null parts never throw.
        String strValueOf = String.valueOf(obj);
        String strValueOf2 = String.valueOf(this.second);
        String strValueOf3 = String.valueOf(obj);
        String strValueOf4 = String.valueOf(this.third);
        // The capacity only presizes the buffer; the builder grows if the text is longer.
        StringBuilder sb = new StringBuilder(strValueOf.length() + strValueOf2.length() + strValueOf3.length() + strValueOf4.length() + 25);
        sb.append("Multiple entries with same key: ");
        sb.append(strValueOf);
        sb.append("=");
        sb.append(strValueOf2);
        sb.append(" and ");
        sb.append(strValueOf3);
        sb.append("=");
        sb.append(strValueOf4);
        return new IllegalArgumentException(sb.toString());
    }
}
