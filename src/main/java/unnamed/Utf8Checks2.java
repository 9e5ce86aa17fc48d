package unnamed;

public abstract class Utf8Checks2 {

    /**
     * True for any byte outside the UTF-8 continuation range 0x80..0xBF.
     */
    public static boolean isNotContinuationByte(byte b) {
        // As signed bytes, 0x80..0xBF are -128..-65, so anything above -65 is outside that range.
        return b > -65;
    }

}
