/*
 * Reads TextView settings by method name through TextViewReflection, with FALSE and
 * FIRSTSTRONG_LTR passed beside the two names. The horizontal-scrolling flag is returned as a
 * Boolean, and the direction heuristic is applied to a StaticLayout.Builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionCompat {
    public boolean isHorizontallyScrolling(TextView textView) {
        return (Boolean) TextViewReflection.invoke(textView, Boolean.FALSE, "getHorizontallyScrolling");
    }

    public void setTextDirectionCompat(
            StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(
                (TextDirectionHeuristic)
                        TextViewReflection.invoke(
                                textView,
                                TextDirectionHeuristics.FIRSTSTRONG_LTR,
                                "getTextDirectionHeuristic"));
    }
}
