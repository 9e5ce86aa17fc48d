/*
 * Value key pairing a session with a retry count, both copied from a holder at construction. Two
 * keys are equal when both fields match by Objects.equals, with nulls allowed.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ConfigKey {
    public final Session2 type;
    public final Integer requestCode;

    public ConfigKey(SessionHolder3 holder) {
        this.type = holder.session;
        this.requestCode = holder.retryCount;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConfigKey)) {
            return false;
        }
        ConfigKey other = (ConfigKey) obj;
        return Objects.equals(this.type, other.type) && Objects.equals(this.requestCode, other.requestCode);
    }

    public final int hashCode() {
        // The two trailing nulls are hashed with the fields, so equal keys still hash alike.
        return Arrays.hashCode(new Object[]{this.type, this.requestCode, null, null});
    }
}
