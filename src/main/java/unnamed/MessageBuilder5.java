package unnamed;

public abstract class MessageBuilder5 {
    /**
     * Appends in the order str, i, str2, i2; ("w=", 3, " h=", 4) gives "w=3 h=4".
     */
    public static final void appendFields(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
    }
}
