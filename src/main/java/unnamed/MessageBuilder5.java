package unnamed;

public abstract class MessageBuilder5 {
    /**
     * Appends in the order firstLabel, first, secondLabel, second; ("w=", 3, " h=", 4) gives "w=3 h=4".
     */
    public static final void appendFields(int first, int second, String firstLabel, String secondLabel, StringBuilder sb) {
        sb.append(firstLabel);
        sb.append(first);
        sb.append(secondLabel);
        sb.append(second);
    }
}
