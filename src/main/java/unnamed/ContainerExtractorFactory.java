package unnamed;

public final class ContainerExtractorFactory implements ExtractorsFactory {
    @Override
    public final SniffingExtractor[] createExtractors() {
        return new SniffingExtractor[]{new ContainerExtractor()};
    }
}
