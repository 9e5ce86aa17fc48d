/*
 * Collects text, paint, width and styling options, with defaults set in the constructor. build()
 * turns them into a StaticLayout through StaticLayout.Builder. Single-line text is ellipsized to
 * the width first, and right-to-left single-line text is aligned opposite.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {
    public int end;
    public boolean isRtl;
    public k6d layoutHelper;
    public Layout.Alignment alignment;
    public TextUtils.TruncateAt ellipsize;

    public boolean includePad;
    public int hyphenationFrequency;

    public float lineSpacingExtra;

    public float lineSpacingMultiplier;
    public final TextPaint paint;

    public int maxLines;
    public CharSequence text;
    public final int width;

    public StaticLayoutBuilder(CharSequence charSequence, TextPaint textPaint, int n) {
        this.text = charSequence;
        this.paint = textPaint;
        this.width = n;
        // end starts at the full text length, and build() clamps it to the possibly shorter
        // ellipsized text.
        this.end = charSequence.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingExtra = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        // Value 1 is Layout.HYPHENATION_FREQUENCY_NORMAL; build() applies it only when more than
        // one line is allowed.
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is clamped to 0 and used for both ellipsizing and layout.
        int n = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        if (this.maxLines == 1) {
            charSequence = TextUtils.ellipsize(charSequence, this.paint, n, this.ellipsize);
        }
        // Example: a 20-character text ellipsized to 12 characters with end 20 gives end 12,
        // keeping the range inside the text handed to obtain.
        this.end = Math.min(charSequence.length(), this.end);
        if (this.isRtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, this.end, this.paint, n);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.maxLines);
        // Line spacing is passed to the builder only when it differs from the defaults of extra 0
        // and multiplier 1.
        if (this.lineSpacingExtra != 0.0f || this.lineSpacingMultiplier != 1.0f) {
            builder.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
        }
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        k6d helper = this.layoutHelper;
        // When a helper is set it is cast to rqd, and the break strategy of its TextInputLayout's
        // u field is copied to the builder.
        if (helper != null) {
            TextInputLayout textInputLayout = ((rqd) helper).a;
            builder.setBreakStrategy(textInputLayout.u.getBreakStrategy());
        }
        return builder.build();
    }
}
