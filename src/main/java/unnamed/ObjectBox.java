/*
 * Holds one labelled detection: a normalised label, a confidence score and a private copy of its
 * box.
 */
package unnamed;

import android.graphics.RectF;

public final class ObjectBox {
    public final String label;
    public final float confidence;
    public final RectF box;

    public ObjectBox(float confidence, RectF box, String label) {
        // A null or blank label becomes "object". Other labels are trimmed and lowercased in the
        // default locale, so " Person " becomes "person".
        String lowerLabel = "object";
        if (label != null) {
            String trimmed = label.trim().toLowerCase();
            if (!trimmed.isEmpty()) {
                lowerLabel = trimmed;
            }
        }
        this.label = lowerLabel;
        this.confidence = confidence;
        // The box is copied, so later changes to the caller's RectF do not alter this object.
        this.box = new RectF(box);
    }
}
