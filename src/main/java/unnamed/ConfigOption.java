/*
 * Immutable holder of a section name, an option name and a value. All three must be non-null, and
 * a null fails with a NullPointerException that names the argument.
 */
package unnamed;

import java.util.Objects;

public final class ConfigOption {
    public final String optionName;
    public final String sectionName;
    public final Object value;

    /**
     * In the argument order, the value sits between the two names.
     */
    public ConfigOption(String sectionName, Object value, String optionName) {
        Objects.requireNonNull(sectionName, "sectionName cannot be null");
        this.sectionName = sectionName;
        Objects.requireNonNull(optionName, "optionName cannot be null");
        this.optionName = optionName;
        Objects.requireNonNull(value, "value cannot be null");
        this.value = value;
    }
}
