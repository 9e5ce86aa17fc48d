/*
 * Holds encoder defaults and a mutable format holder. Each setter replaces holder.format with a
 * new VideoFormatSpec that copies profile, flags, bitrate and MIME type from the old spec,
 * changing only one of them. The old spec is never edited in place, so code holding it still sees
 * the earlier values.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class VideoFormatConfigurer {
  public final EncoderSetting baseOptions;
  public final EncoderSetting options;
  public MuxerFactory3 codecSettings;
  public final ProfileLevelSetting profileLevel;
  public final LevelLimitSetting levelLimits;
  public final VideoFormatHolder holder;

  public VideoFormatConfigurer() {
    // options starts as the same object as baseOptions, and the holder comes from the default
    // format holder factory.
    this.baseOptions = EncoderDefaults.defaultSetting;
    this.options = this.baseOptions;
    this.codecSettings = EncoderDefaults.defaultMuxerFactory;
    this.profileLevel = EncoderDefaults.defaultProfileLevel;
    this.levelLimits = EncoderDefaults.defaultLevelLimits;
    List unmodifiableList = Collections.emptyList();
    this.holder = EncoderDefaults.formatHolderFactory.create();
  }

  public final void setProfile(VideoProfile profile) {
    VideoFormatHolder holder = this.holder;
    VideoFormatSpec old = holder.format;
    // Calling getClass() on the old spec and its profile makes a missing value fail with
    // NullPointerException before the holder is replaced.
    old.getClass();
    VideoFormatSpec empty = VideoFormatSpec.EMPTY;
    VideoFormatSpec empty2 = VideoFormatSpec.EMPTY;
    old.profile.getClass();
    byte flags = old.flags;
    int i = old.bitrate;
    String mimeType = old.mimeType;
    holder.format = new VideoFormatSpec(profile, flags, i, mimeType);
  }

  public final void setTargetBitrate(int i) {
    // Only positive bitrates are applied. For example, 0 or -1 goes to Preconditions2.fail with a
    // message built from the value, and holder.format is not reassigned.
    if (i > 0) {
      VideoFormatHolder holder = this.holder;
      VideoFormatSpec old = holder.format;
      old.getClass();
      VideoFormatSpec empty = VideoFormatSpec.EMPTY;
      VideoFormatSpec empty2 = VideoFormatSpec.EMPTY;
      VideoProfile profile = old.profile;
      profile.getClass();
      byte flags = old.flags;
      String mimeType = old.mimeType;
      holder.format = new VideoFormatSpec(profile, flags, i, mimeType);
      return;
    }
    Preconditions2.fail(StringFormatUtils.wrap(i, "The requested target bitrate ",
        " is not supported. Target bitrate must be greater than 0."));
  }

  public final void setDolbyVisionMime() {
    String mimeType = "video/dolby-vision";
    // The MIME type is checked against EncoderDefaults.supportedMimeTypes before the format is
    // replaced.
    Preconditions7.check("Unsupported video MIME type: " + mimeType,
        EncoderDefaults.supportedMimeTypes.contains(mimeType));
    VideoFormatHolder holder = this.holder;
    VideoFormatSpec old = holder.format;
    old.getClass();
    VideoFormatSpec empty = VideoFormatSpec.EMPTY;
    VideoFormatSpec empty2 = VideoFormatSpec.EMPTY;
    VideoProfile profile = old.profile;
    profile.getClass();
    byte flags = old.flags;
    int i = old.bitrate;
    holder.format = new VideoFormatSpec(profile, flags, i, mimeType);
  }
}
