/*
 * Collects WebVTT cue settings and, in build, turns them into a SubtitleCueBuilder: unset position
 * and anchor are filled in from the text alignment, the alignment becomes a Layout.Alignment, and
 * the size is capped to the room left at the position. The float fields use -3.4028235E38f
 * (negative Float.MAX_VALUE) to mean unset, and the anchor fields use Integer.MIN_VALUE.
 */
package unnamed;

import android.text.Layout;

public final class WebvttCueBuilder {

    public long startTimeUs;

    public long endTimeUs;

    public CharSequence text;

    public byte textAlignment;

    public float line;

    public boolean snapToLines;

    public int lineType;

    public float textPosition;

    public int positionAnchor;

    public float size;

    public int widthAnchor;
    public WebvttCueBuilder() {
        startTimeUs = 0L;
        endTimeUs = 0L;
        // The default alignment 2 maps to centered text.
        textAlignment = 2;
        line = -3.4028235E38f;
        snapToLines = true;
        lineType = 0;
        textPosition = -3.4028235E38f;
        positionAnchor = Integer.MIN_VALUE;
        size = 1.0f;
        widthAnchor = Integer.MIN_VALUE;
    }
    public final SubtitleCueBuilder build() {
        float textPositionAdjusted = textPosition;
        // With no explicit position, alignment 4 pins to 0.0 and 5 to 1.0, and every other
        // alignment centers at 0.5.
        if (textPositionAdjusted == -3.4028235E38f) {
            switch (textAlignment) {
                case 4: textPositionAdjusted = 0.0f; break;
                case 5: textPositionAdjusted = 1.0f; break;
                default: textPositionAdjusted = 0.5f; break;
            }
        }

        int positionAnchorAdjusted = positionAnchor;
        // An unset anchor follows the alignment: 1 and 4 give 0, 3 and 5 give 2, and anything else
        // gives 1.
        if (positionAnchorAdjusted == Integer.MIN_VALUE) {
            switch (textAlignment) {
                case 1: positionAnchorAdjusted = 0; break;
                case 3: positionAnchorAdjusted = 2; break;
                case 4: positionAnchorAdjusted = 0; break;
                case 5: positionAnchorAdjusted = 2; break;
                default: positionAnchorAdjusted = 1; break;
            }
        }

        SubtitleCueBuilder cueBuilder = new SubtitleCueBuilder();

        Layout.Alignment If;
        switch (textAlignment) {
            case 1:
            case 4:
                If = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                If = Layout.Alignment.ALIGN_CENTER;
                break;
            case 3:
            case 5:
                If = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                // An unknown alignment is logged and the cue gets a null alignment instead of
                // failing.
                WarningLogger.warn(textAlignment, "Unknown textAlignment: ",  "WebvttCueParser");
                If = null;
                break;
        }
        cueBuilder.textAlignment = If;

        float lineAux = line;
        int snapToLinesAux = snapToLines?1:0;
        // Without line snapping the line is a fraction, so an out-of-range value such as 1.5, or
        // an unset line, becomes 1.0; with snapping an unset line keeps the sentinel.
        if (((lineAux != -3.4028235E38f) && (snapToLinesAux != 1)) && ((lineAux < 0.0f) || (lineAux > 1.0f))) {
            lineAux = 1.0f;
        } else if (lineAux == -3.4028235E38f) {
            if (snapToLinesAux == 0) {
                lineAux = 1.0f;
            }
        }

        cueBuilder.line = lineAux;
        // snapToLines goes out as the cue's lineType (1 or 0), while the lineType field goes out
        // as lineAnchor.
        cueBuilder.lineType = snapToLinesAux;
        cueBuilder.lineAnchor = lineType;
        cueBuilder.position = textPositionAdjusted;
        cueBuilder.positionAnchor = positionAnchorAdjusted;
        float sizeAux = size;
        // Largest size that still fits around the position for the given anchor
        switch (positionAnchorAdjusted) {
            // Anchor 0 leaves 1 minus the position (0.3 allows 0.7); anchor 1 leaves twice the
            // distance to the nearer edge (0.7 allows 0.6); anchor 2 leaves the position itself.
            // With the defaults, 0.5 and anchor 1 allow 1.0.
            case 0:
                textPositionAdjusted = 1.0f - textPositionAdjusted;
                break;
            case 1:
                if (textPositionAdjusted <= 0.5f) {
                    textPositionAdjusted = textPositionAdjusted * 2.0f;
                } else {
                    textPositionAdjusted = (1.0f - textPositionAdjusted) * 2.0f;
                }
                break;
            case 2:
                break;
            default:
                Logger6.log(String.valueOf(positionAnchorAdjusted));
                // An anchor set to a value outside 0–2 makes build return null instead of a cue.
                return null;
        }
        cueBuilder.size = Math.min(sizeAux, textPositionAdjusted);

        cueBuilder.verticalType = widthAnchor;
        CharSequence charSequence = text;
        // Text is copied only when present, and then any bitmap is cleared; with null text the
        // builder is returned without either.
        if (charSequence != null) {
            cueBuilder.text = charSequence;
            cueBuilder.bitmap = null;
        }

        return cueBuilder;
    }
}
