/*
 * Immutable pair of an adapter version and an SDK version, each with its own JSON key; either may
 * be null, and equality, hashing and the text form all use both fields.
 */
package unnamed;

/**
 * Adapter and SDK version pair.
 */
public final class AdapterVersionData {
    @JsonKey("adapter_version")
    public final java.lang.String adapterVersion;

    @JsonKey("sdk_version")
    public final java.lang.String sdkVersion;

    public AdapterVersionData(java.lang.String adapterVersion, java.lang.String sdkVersion) {
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AdapterVersionData)) return false;
        AdapterVersionData other = (AdapterVersionData)obj;
        if (!ObjectEquality.areEqual(this.adapterVersion, other.adapterVersion)) return false;
        if (!ObjectEquality.areEqual(this.sdkVersion, other.sdkVersion)) return false;
        return true;
    }

    @java.lang.Override
    public int hashCode() {
        // Null fields hash as 0 and the two hashes combine as 31*a + b; a null adapter version
        // with sdkVersion "a" gives 31*0 + 97 = 97.
        int result = this.adapterVersion == null ? 0 : this.adapterVersion.hashCode();
        result = 31 * result + (this.sdkVersion == null ? 0 : this.sdkVersion.hashCode());
        return result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return StringConcat.concat("AdapterVersionData(adapterVersion=", this.adapterVersion, ", sdkVersion=", this.sdkVersion, ")");
    }
}
