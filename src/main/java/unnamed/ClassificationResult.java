/*
 * Holds a classification's priority, label and item list, each assigned once in the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class ClassificationResult {
    public final int priority;
    public final String label;
    public final ArrayList items;

    public ClassificationResult(int priority, String label, ArrayList items, ArrayList others) {
        this.priority = priority;
        this.label = label;
        this.items = items;
    }
}
