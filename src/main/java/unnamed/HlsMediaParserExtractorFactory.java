/*
 * HLS extractor factory that builds each media chunk extractor through
 * MediaParserHlsMediaChunkExtractor instead of choosing an extractor itself. The player calls
 * createExtractor once per chunk it needs to parse.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;

import java.util.List;
import java.util.Map;

public final class HlsMediaParserExtractorFactory implements HlsExtractorFactory {

  @Override
  public final HlsMediaChunkExtractor createExtractor(
      Uri url,
      Format format,
      List<Format> muxedCaptionFormats,
      TimestampAdjuster timestampAdjuster,
      Map<String, List<String>> responseHeaders,
      ExtractorInput sniffingExtractorInput,
      PlayerId playerId) {
    // Passes all seven arguments through unchanged, in the order received, and returns whatever
    // the static factory creates.
    return MediaParserHlsMediaChunkExtractor.a(
        url,
        format,
        muxedCaptionFormats,
        timestampAdjuster,
        responseHeaders,
        sniffingExtractorInput,
        playerId);
  }
}
