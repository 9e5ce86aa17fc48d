/*
 * Holds ten shared JSON adapter singletons and a range-checked integer reader.
 */
package unnamed;

public abstract class JsonAdapters {
    public static final FirstJsonAdapter adapterA = new FirstJsonAdapter();
    public static final SecondJsonAdapter adapterB = new SecondJsonAdapter();
    public static final ThirdJsonAdapter adapterC = new ThirdJsonAdapter();
    public static final FourthJsonAdapter adapterD = new FourthJsonAdapter();
    public static final FifthJsonAdapter adapterE = new FifthJsonAdapter();
    public static final SixthJsonAdapter adapterF = new SixthJsonAdapter();
    public static final SeventhJsonAdapter adapterG = new SeventhJsonAdapter();
    public static final EighthJsonAdapter adapterH = new EighthJsonAdapter();
    public static final NinthJsonAdapter adapterI = new NinthJsonAdapter();
    public static final TenthJsonAdapter adapterJ = new TenthJsonAdapter();

    /**
     * Returns the next int only when minInclusive <= value <= maxInclusive. Otherwise it throws
     * JsonEncodingException built from the value, the field name and the reader's path. For
     * example, with bounds 0 and 255, a value of 300 throws while 255 is returned.
     */
    public static int readIntInRange(JsonReader2 reader, String field, int minInclusive, int maxInclusive) {
        int value = reader.nextInt();
        if ((value >= minInclusive) && (value <= maxInclusive)) {
            return value;
        }
        String path = reader.getPath();
        String message = StringBuilderFactory.create(value, "Expected ", field, " but was ", " at path ").append(path).toString();
        throw new JsonEncodingException(message);
    }
}
