/*
 * Value object that pairs an optional default split-install error code with a per-module error
 * code map, and defines equals, hashCode and toString over both fields. EMPTY has no default code
 * and an empty unmodifiable map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocalTestingConfig {
    public static final LocalTestingConfig EMPTY;
    public final Integer errorCode;
    public final Map errorCodeByModule;

    static {
        Map unmodifiableMap = Collections.unmodifiableMap(new HashMap());
        if (unmodifiableMap != null) {
            EMPTY = new LocalTestingConfig(null, unmodifiableMap);
        } else {
            NullChecks.throwNullPointer("Null splitInstallErrorCodeByModule");
            throw null;
        }
    }

    /**
     * The map must not be null, because equals and hashCode call methods on it directly.
     */
    public LocalTestingConfig(Integer num, Map map) {
        this.errorCode = num;
        this.errorCodeByModule = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LocalTestingConfig) {
            LocalTestingConfig localTestingConfig = (LocalTestingConfig) obj;
            Integer num = localTestingConfig.errorCode;
            Integer num2 = this.errorCode;
            // Compares the default codes in a null-safe way; two nulls count as equal.
            if (num2 != null ? num2.equals(num) : num == null) {
                if (this.errorCodeByModule.equals(localTestingConfig.errorCodeByModule)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.errorCode;
        // With errorCode null this is (0 ^ 1000003) * 1000003, computed in int arithmetic that may
        // overflow, then XORed with the map's hash.
        return (((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.errorCodeByModule.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.errorCodeByModule);
        return "LocalTestingConfig{defaultSplitInstallErrorCode=" + this.errorCode + ", splitInstallErrorCodeByModule=" + valueOf + "}";
    }
}
