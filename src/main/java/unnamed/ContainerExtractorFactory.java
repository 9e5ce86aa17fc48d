/*
 * Supplies a one-element extractor array holding a new ContainerExtractor on each call.
 */
package unnamed;

public final class ContainerExtractorFactory implements ExtractorsFactory {
    @Override
    public final SniffingExtractor[] getExtractors() {
        return new SniffingExtractor[]{new ContainerExtractor()};
    }
}
