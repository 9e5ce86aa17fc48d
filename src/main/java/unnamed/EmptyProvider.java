/*
 * Extractor provider that yields an empty extractor array on every call.
 */
package unnamed;

public final class EmptyProvider implements ExtractorProvider {
    @Override // unnamed.ExtractorProvider
    public final SniffingExtractor[] createExtractors() {
        return new SniffingExtractor[0];
    }
}
