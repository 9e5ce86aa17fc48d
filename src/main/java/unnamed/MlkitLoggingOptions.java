/*
 * Value object keyed only by libraryName: equals compares that name, and hashCode mixes the name's
 * hash with fixed constants, so equal objects hash equally. toString reports fixed logging flags
 * next to the name.
 */
package unnamed;

public final class MlkitLoggingOptions {
    public final String libraryName;
    public MlkitLoggingOptions(String str) {
        this.libraryName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MlkitLoggingOptions) {
            MlkitLoggingOptions other = (MlkitLoggingOptions) obj;
            // libraryName must be non-null, since equals and hashCode both dereference it.
            if (this.libraryName.equals(other.libraryName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.libraryName.hashCode() ^ 0xf4243) * 1000003 ^ 0x4cf) * 1000003 ^ 1;
    }

    @Override
    public final String toString() {
        return TextConcat.join("MLKitLoggingOptions{libraryName=", this.libraryName, ", enableFirelog=true, firelogEventType=1}");
    }
}
