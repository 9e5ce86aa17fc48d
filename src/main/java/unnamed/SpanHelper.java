/*
 * Sets a span over start to end after removing existing spans of the same class that cover exactly
 * that range with the same flags value 33, so repeated calls leave a single such span.
 */
package unnamed;

import android.text.Spannable;

public abstract class SpanHelper {
    public static void setExclusiveSpan(Spannable text, Object span, int start, int end) {
        for (Object existing : text.getSpans(start, end, span.getClass())) {
            if (text.getSpanStart(existing) == start && text.getSpanEnd(existing) == end && text.getSpanFlags(existing) == 33) {
                text.removeSpan(existing);
            }
        }
        text.setSpan(span, start, end, 33);
    }
}
