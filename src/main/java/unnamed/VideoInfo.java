/*
 * Mutable set of display strings for a video's metadata, each starting as a placeholder such as
 * "?" until filled in, which describe joins into labelled lines.
 */
package unnamed;

public final class VideoInfo {
	public String location = "?", source = "?";
	public String resolution = "?", rotation = "?", frameRate = "?";
	public String videoCodec = "?", videoBitrate = "?";
	public String bitDepth = "Unknown", hdr = "No / Unknown";
	public String audioCodec = "No audio", audioBitrate = "?", audioSampleRate = "?", audioChannels = "?";
	public String duration = "?", size = "?", modified = "?";
	public String extraInfo = "";
	/**
	 * Blank lines split the text into five groups; extraInfo is appended right after the audio
	 * channel count with no separator, so it must carry its own leading newline if one is wanted.
	 */
	public final String describe() {
		return
				"Location: " + this.location + "\n" +
						"Source: " + this.source + "\n\n" +
						"Size: " + this.size + "\n" +
						"Modified: " + this.modified + "\n" +
						"Duration: " + this.duration + "\n\n" +
						"Resolution: " + this.resolution + "\n" +
						"Rotation: " + this.rotation + "\n" +
						"Frame rate: " + this.frameRate + "\n\n" +
						"Video codec: " + this.videoCodec + "\n" +
						"Bit depth: " + this.bitDepth + "\n" +
						"HDR: " + this.hdr + "\n" +
						"Video bitrate: " + this.videoBitrate + "\n\n" +
						"Audio codec: " + this.audioCodec + "\n" +
						"Audio bitrate: " + this.audioBitrate + "\n" +
						"Audio sample rate: " + this.audioSampleRate + "\n" +
						"Audio channels: " + this.audioChannels +
						this.extraInfo;
	}
}
