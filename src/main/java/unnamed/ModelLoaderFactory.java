/*
 * Shared decoder that accepts any model and wraps it in load data keyed by the model, with a
 * fetcher built from the same model.
 */
package unnamed;

public final class ModelLoaderFactory implements ResourceDecoder {

    public static final ModelLoaderFactory INSTANCE = new ModelLoaderFactory();

    @Override
    public final boolean canDecode(Object model) {
        return true;
    }

    @Override
    public final LoadData decode(Object model, int width, int height, DecodeOptions options) {
        return new LoadData(new ModelKey(model), new ModelDataFetcher(model));
    }
}
