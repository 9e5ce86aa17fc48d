/*
 * Pairs a timestamp with a media format and rejects formats without color info or with a width or
 * height that isn't positive.
 */
package unnamed;

public final class FormatTimestamp {
    public final MediaFormatInfo format;
    public final long timestampUs;

    public FormatTimestamp(long j, MediaFormatInfo formatInfo) {
        Checks.checkArgument(formatInfo.colorInfo != null, "format colorInfo must be set");
        int i = formatInfo.width;
        // For example, a width of 0 fails this check, and the message includes the value 0.
        Checks.checkArgumentWithValue("format width must be positive, but is: %s", i, i > 0);
        int i2 = formatInfo.height;
        Checks.checkArgumentWithValue("format height must be positive, but is: %s", i2, i2 > 0);
        this.format = formatInfo;
        this.timestampUs = j;
    }
}
