/*
 * Pairs an optional label with a matrix; toString puts the label in brackets as a prefix when one
 * is set.
 */
package unnamed;

public final class LabeledMatrix {

    public final String label;
    public float[][] matrix = null;

    public LabeledMatrix(String title) {
        this.label = title;
    }

    @Override
    public final String toString() {
        String title = label;
        // A null label gives no prefix, and the final trim removes the spaces left at either end.
        String titleText = title != null ? FileNameBuilder.join("[", title, "] ") : "";

        return titleText.concat(" ").concat(String.format("", -100.0f)).trim();
    }
}
