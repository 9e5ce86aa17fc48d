/*
 * Int attributes use -1 for unset, shearPercentage uses Float.MAX_VALUE, the two colors use
 * separate has flags, and object attributes use null. chain lets another style supply any
 * attribute this style lacks, and values already set here always win; id is never inherited.
 */
package unnamed;

import android.text.Layout;

/**
 * Style holder; chain() fills attributes that are still unset from another style.
 */
public final class TtmlStyle {
    public String id;
    /**
     * Any value other than -1 counts as set, so an explicit value here blocks the inherited one.
     */
    public int bold = -1;
    public int italic = -1;
    public int linethrough = -1;
    public int underline = -1;
    public String fontFamily;
    public int fontColor;
    public boolean hasFontColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public Layout.Alignment textAlign;
    public Layout.Alignment multiRowAlign;
    public int rubyType = -1;
    public String linkUrl;
    public String tag;
    public String mediaUrl;
    public int fontSizeUnit = -1;
    public float fontSize;
    public RubyText rubyText;
    public int fontWeight = -1;
    public int textCombine = -1;
    /**
     * Float.MAX_VALUE is the unset marker; chain copies the other style's value only while this
     * one still holds it.
     */
    public float shearPercentage = Float.MAX_VALUE;

    public final void chain(TtmlStyle other) {
        // A null other leaves this style unchanged. Example: bold -1 against other.bold 1 becomes
        // 1, while bold 0 stays 0.
        if (other != null) {
            if (!this.hasFontColor && other.hasFontColor) {
                this.fontColor = other.fontColor;
                this.hasFontColor = true;
            }

            if (this.linethrough == -1) this.linethrough = other.linethrough;
            if (this.underline == -1) this.underline = other.underline;

            if (this.fontFamily == null) {
                String fontFam = other.fontFamily;
                if (fontFam != null) this.fontFamily = fontFam;
            }

            if (this.bold == -1) this.bold = other.bold;
            if (this.italic == -1) this.italic = other.italic;
            if (this.textCombine == -1) this.textCombine = other.textCombine;

            if (this.textAlign == null) {
                Layout.Alignment align = other.textAlign;
                if (align != null) this.textAlign = align;
            }

            if (this.multiRowAlign == null) {
                Layout.Alignment multiAlign = other.multiRowAlign;
                if (multiAlign != null) this.multiRowAlign = multiAlign;
            }

            if (this.rubyType == -1) this.rubyType = other.rubyType;

            // Size and unit are copied as a pair, and only when the unit is unset, so a size is
            // never combined with another style's unit.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = other.fontSizeUnit;
                this.fontSize = other.fontSize;
            }

            if (this.rubyText == null) this.rubyText = other.rubyText;
            if (this.shearPercentage == Float.MAX_VALUE) this.shearPercentage = other.shearPercentage;
            if (this.linkUrl == null) this.linkUrl = other.linkUrl;
            if (this.tag == null) this.tag = other.tag;
            if (this.mediaUrl == null) this.mediaUrl = other.mediaUrl;

            if (!this.hasBackgroundColor && other.hasBackgroundColor) {
                this.backgroundColor = other.backgroundColor;
                this.hasBackgroundColor = true;
            }

            // Copying only a set weight leaves -1 in place when both styles lack one.
            if (this.fontWeight == -1) {
                int weight = other.fontWeight;
                if (weight != -1) this.fontWeight = weight;
            }
        }
    }
}
