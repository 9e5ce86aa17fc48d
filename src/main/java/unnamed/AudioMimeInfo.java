/*
 * Value object with final fields for a MIME type, an int profile and an optional compatible
 * AudioProfile; equality, hashing and the text form are built from all three.
 */
package unnamed;

public final class AudioMimeInfo {
    public final String mimeType;
    public final int profile;
    public final AudioProfile compatibleAudioProfile;

    public AudioMimeInfo(String mimeType, int profile, AudioProfile compatibleAudioProfile) {
        // getClass() dereferences the argument, so a null MIME type fails here with
        // NullPointerException; hashCode relies on this, since it calls mimeType.hashCode()
        // directly.
        mimeType.getClass();
        this.mimeType = mimeType;
        this.profile = profile;
        this.compatibleAudioProfile = compatibleAudioProfile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioMimeInfo)) {
            return false;
        }

        AudioMimeInfo other = (AudioMimeInfo) obj;
        if (!StatusMatcher.areEqual(mimeType, other.mimeType)) {
            return false;
        }
        if (profile != other.profile) {
            return false;
        }
        if (!StatusMatcher.areEqual(compatibleAudioProfile, other.compatibleAudioProfile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = mimeType.hashCode();
        hash = HashMix.mix(profile, hash * 31, 31);

        AudioProfile compatibleAudioProfile = this.compatibleAudioProfile;
        // A null compatible profile adds 0, so hashing never dereferences it.
        return hash + (compatibleAudioProfile == null ? 0 : compatibleAudioProfile.hashCode());
    }

    @Override
    public final String toString() {
        return ToStringBuilder.begin(profile, "AudioMimeInfo(mimeType=", mimeType, ", profile=", ", compatibleAudioProfile=")
                + compatibleAudioProfile + ")";
    }
}
