/*
 * Value object pairing an output format code with optional compatible encoder profiles, compared
 * by both fields.
 */
package unnamed;

public final class ContainerInfo {
    public final int outputFormat;

    public final EncoderProfilesInfo compatibleEncoderProfiles;

    public ContainerInfo(int outputFormat, EncoderProfilesInfo compatibleEncoderProfiles) {
        this.outputFormat = outputFormat;
        this.compatibleEncoderProfiles = compatibleEncoderProfiles;
    }

    @Override
    public final boolean equals(Object o) {
        // The identity check comes first, so an instance equals itself without comparing fields.
        if (this != o) {
            if (o instanceof ContainerInfo) {
                ContainerInfo other = (ContainerInfo) o;
                if (outputFormat == other.outputFormat && EqualityUtil.areEqual(compatibleEncoderProfiles, other.compatibleEncoderProfiles)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the format hash plus the profiles hash, using 0 for null profiles;
        // for example, format 2 with no profiles gives 62.
        int result = Integer.hashCode(outputFormat) * 31;
        EncoderProfilesInfo profiles = this.compatibleEncoderProfiles;
        return result + (profiles == null ? 0 : profiles.hashCode());
    }

    @Override
    public final String toString() {
        return "ContainerInfo(outputFormat=" + outputFormat + ", compatibleEncoderProfiles=" + compatibleEncoderProfiles + ")";
    }
}
