/*
 * Builds an audio encoder configuration from a MIME type, a profile number, the actual audio
 * format and an audio profile spec. The bitrate is taken from the profile and scaled to fit the
 * actual format. The constructor rejects null for the MIME type, the format and the spec through
 * getClass calls.
 */
package unnamed;

public final class AudioEncProfileSupplier implements ConfigSupplier {
    public final AudioFormat2 audioSpec;
    public final AudioProfileSpec inputSpec;
    public final String mimeType;
    public final int profile;

    public AudioEncProfileSupplier(String str, int i, SourceSpec sourceSpec, AudioFormat2 audioFormat2, AudioProfileSpec profileSpec) {
        // getClass throws NullPointerException on null, so a null argument fails here rather than
        // later in get.
        str.getClass();
        this.mimeType = str;
        this.profile = i;
        audioFormat2.getClass();
        this.audioSpec = audioFormat2;
        profileSpec.getClass();
        this.inputSpec = profileSpec;
    }

    @Override // unnamed.ConfigSupplier
    public final Object get() {
        Logger7.log("AudioEncAdPrflRslvr");
        AudioProfileSpec profileSpec = this.inputSpec;
        int i = profileSpec.bitrate;
        AudioFormat2 audioFormat2 = this.audioSpec;
        // The profile's bitrate is scaled using the format's and the profile's channel counts and
        // sample rates, in that argument order, and then used as the encoder bitrate.
        int b = AudioSettingsUtil.scaleBitrate(i, audioFormat2.channelCount, profileSpec.channelCount, audioFormat2.sampleRate, profileSpec.sampleRate);
        AudioEncoderConfigBuilder builder = new AudioEncoderConfigBuilder();
        // The builder starts with profile -1 and gets the real profile only together with the
        // other fields below.
        builder.profile = -1;
        String str = this.mimeType;
        if (str != null) {
            builder.mimeType = str;
            builder.profile = this.profile;
            // The input timebase is always set to SessionRequest.UPTIME, whatever the format.
            builder.inputTimebase = SessionRequest.UPTIME;
            builder.channelCount = audioFormat2.channelCount;
            builder.audioSource = audioFormat2.audioSource;
            builder.sampleRate = audioFormat2.sampleRate;
            builder.bitrate = b;
            return builder.build();
        }
        NullPointerThrower.throwNpe("Null mimeType");
        return null;
    }
}
