package unnamed;

import android.graphics.Path;

/**
 * Immutable fill description; toContent builds a new FillContent on each call, handing it this
 * instance.
 */
public final class ShapeFill implements ContentFactory {
    public final String name;
    public final FillColor color;
    public final OpacityValue opacity;
    public final Path.FillType fillType;
    public final boolean hidden;
    public final boolean fillEnabled;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, FillColor color, OpacityValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public final NamedListUpdater toContent(DrawContext lottieDrawable, LottieComposition composition, ContentLayer layer) {
        return new FillContent(lottieDrawable, layer, this);
    }

    @Override
    public final String toString() {
        // Only fillEnabled is printed; the color slot is left empty.
        return "ShapeFill{" + "color=, fillEnabled=" + fillEnabled + '}';
    }
}
