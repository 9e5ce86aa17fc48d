/*
 * Parses the two Ogg Opus header packets into the shared RecordingConfig and converts audio
 * packets into durations. readHeaders first meets the identification header and creates the stream
 * format from it. It then meets the comment header, whose tags are merged into that format once
 * per stream. headersParsed records that merge, and reset(true) clears it. matchesPrefix checks a
 * packet's signature without moving its read position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Reads and peeks Ogg Opus headers. */
public final class OggOpusReader extends OggPayloadReader {

  public static final byte[] opusHeadSignature = {'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'};
  public static final byte[] opusTagsSignature = {'O', 'p', 'u', 's', 'T', 'a', 'g', 's'};

  public boolean headersParsed;

  @Override
  public final long getDurationUs(PacketBuffer dataPacket) {
    byte[] data = dataPacket.data;
    // A one-byte packet passes 0 as the second byte.
    long packetDurationUs = OpusPackets.packetDurationUs(data[0], data.length > 1 ? data[1] : (byte) 0);
    // Scales the packet duration by sampleRate; for example, 20000 with a 48000 rate gives 960.
    return sampleRate * packetDurationUs / 1000000L;
  }

  @Override
  public final boolean readHeaders(PacketBuffer header, long position, RecordingConfig setup)
      throws MalformedStreamException {
    if (matchesPrefix(header, opusHeadSignature)) {
      byte[] headerData = Arrays.copyOf(header.data, header.limit);
      // Byte 9 of the identification header is read unsigned as the channel count.
      int channelCount = headerData[9] & 0xFF;
      ArrayList<byte[]> initializationData = OpusPackets.initializationData(headerData);

      if (setup.settings == null) {
        StreamFormatBuilder format = new StreamFormatBuilder();
        format.containerMimeType = MimeTypeUtil.normalize("audio/ogg");
        format.sampleMimeType = MimeTypeUtil.normalize("audio/opus");
        format.channelCount = channelCount;
        // The format is always declared at 48000 Hz; only the channel count comes from the header.
        format.sampleRate = 48000;
        format.initializationData = initializationData;
        setup.settings = new StreamFormat(format);
        return true;
      }
    } else {
      boolean supportedHeader = matchesPrefix(header, opusTagsSignature);
      // Both branches need a format built from the identification header; getClass() fails with
      // NullPointerException when none was set.
      StreamFormat format = setup.settings;
      if (!supportedHeader) {
        format.getClass();
        // Only a packet matching neither signature makes readHeaders return false.
        return false;
      } else {
        format.getClass();
        if (!headersParsed) {
          headersParsed = true;
          // Parsing tags after the type signature (8 bytes for Opus).
          header.skipBytes(8);
          StreamMetadata tags =
              VorbisComments.parse(
                  AbstractImmutableList2.copyOf(
                      VorbisHeaders.readCommentHeader(header, false, false)
                          .comments));
          if (tags != null) {
            StreamFormatBuilder formatWithMetadata = setup.settings.buildUpon();
            // The parsed tags come first, with any metadata already on the format appended after
            // them.
            formatWithMetadata.metadata = tags.appendedWith(setup.settings.metadata);
            setup.settings = new StreamFormat(formatWithMetadata);
            return true;
          }
        }
      }
    }
    return true;
  }

  @Override
  public final void reset(boolean headerData) {
    super.reset(headerData);
    if (headerData) {
      headersParsed = false;
    }
  }

  public static boolean matchesPrefix(PacketBuffer data, byte[] prefix) {
    if (data.bytesLeft() < prefix.length) {
      return false;
    }
    // Restoring the position lets the caller still read the signature bytes afterward.
    int originalPosition = data.position;
    byte[] typeHeader = new byte[prefix.length];
    data.readBytes(0, typeHeader.length, typeHeader);
    data.setPosition(originalPosition);
    return Arrays.equals(typeHeader, prefix);
  }
}
