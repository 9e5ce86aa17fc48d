/*
 * Value object of two JSON fields, with equals, hashCode and toString all computed over both.
 * isInstantApp is a nullable Boolean, so null counts as a distinct value.
 */
package unnamed;

public final class SdkEnvironment {

    @JsonName("instant_app")
    public Boolean isInstantApp = null;

    @JsonName("is_privileged_process")
    public boolean isPrivilegedProcess = false;

    /**
     * The int argument is ignored; both constructors leave the field defaults at null and false.
     */
    public SdkEnvironment(int i) {
    }

    public SdkEnvironment() {
        this(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdkEnvironment)) {
            return false;
        }
        SdkEnvironment other = (SdkEnvironment) obj;
        return Equality.areEqual(this.isInstantApp, other.isInstantApp)
                && this.isPrivilegedProcess == other.isPrivilegedProcess;
    }

    @Override
    public final int hashCode() {
        Boolean bool = this.isInstantApp;
        // Example: isInstantApp TRUE (hash 1231) with the privileged flag set gives 1231 * 31 + 1
        // = 38162. Null and false give 0.
        int i = (bool == null ? 0 : bool.hashCode()) * 31;
        boolean z = this.isPrivilegedProcess;
        int i2 = z ? 1 : 0;
        return i + i2;
    }

    @Override
    public final String toString() {
        Boolean bool = this.isInstantApp;
        boolean z = this.isPrivilegedProcess;
        return "SdkEnvironment(isInstantApp=" + bool + ", isPrivilegedProcess=" + z + ")";
    }
}
