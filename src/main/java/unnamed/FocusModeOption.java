package unnamed;

import java.io.Serializable;

/**
 * One autofocus mode a camera offers: the value stored in the preference and the label shown for it.
 */
public class FocusModeOption implements Serializable {
    public String value;
    public String label;

    public FocusModeOption(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
