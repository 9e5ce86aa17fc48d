/*
 * Parses an information field whose size must be exactly 60. Any other size throws the shared
 * DecodeFailure instance.
 */
package unnamed;

public abstract class FormattedResponse extends FixedWidthFormatter {
    public FormattedResponse(Buffer2 buffer2) {
        super(buffer2);
    }

    @Override
    public final String parseInformation() throws DecodeFailure {
        if (this.information.size != 60) {
            throw DecodeFailure.INSTANCE;
        }
        StringBuilder sb = new StringBuilder();
        encodeGtin(5, sb);
        // The offset 45 and length 15 add up to 60, the required size checked above.
        this.appendFormatted(sb, 45, 15);
        return sb.toString();
    }
}
