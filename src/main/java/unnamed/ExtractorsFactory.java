package unnamed;

import android.net.Uri;

import java.util.Map;

/** Factory for arrays of {@link SniffingExtractor} instances. */
public interface ExtractorsFactory {

  EmptyProvider DEFAULT_FACTORY = new EmptyProvider();

  /**
   * Returns an array of new {@link SniffingExtractor} instances.
   *
   * @return An array of new {@link SniffingExtractor} instances.
   */
  SniffingExtractor[] getExtractors();

  /**
   * By default the URI and response headers are ignored; implementations can override to choose
   * extractors per source.
   */
  default SniffingExtractor[] createExtractors(Uri uri, Map responseHeaders) {
    return getExtractors();
  }

  /**
   * These setters do nothing by default, so factories without such support ignore the settings.
   */
  default void setSubtitleParserFactory(FormatHandler subtitleParserFactory) {}

  default void experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {}

  default void setConstantBitrateSeekingEnabled(boolean enabled) {}
}
