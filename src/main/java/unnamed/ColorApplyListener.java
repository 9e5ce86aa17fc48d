package unnamed;

/**
 * Takes the caption colour picked in the colour dialog, then updates the colour button's label
 * and the caption sample.
 */
public final class ColorApplyListener implements IntResultCallback {
    public final int[] colors;
    public final ColorLabelUpdater labelUpdater;
    public final CaptionStyleApplier styleApplier;

    public ColorApplyListener(int[] colors, ColorLabelUpdater labelUpdater, CaptionStyleApplier styleApplier) {
        this.colors = colors;
        this.labelUpdater = labelUpdater;
        this.styleApplier = styleApplier;
    }

    @Override
    public final void onResult(int value) {
        colors[0] = value;
        labelUpdater.run();
        styleApplier.run();
    }
}
