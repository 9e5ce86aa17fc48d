package unnamed;

import androidx.media3.transformer.EditedMediaItemSequence;
import androidx.media3.transformer.Transformer;

/**
 * Adapts Transformer.e as a predicate. Any argument that is not an EditedMediaItemSequence fails
 * the cast.
 */
public final class TransformerSequencePredicate implements GuavaPredicate {
    @Override
    public final boolean apply(Object sequence) {
        return Transformer.e((EditedMediaItemSequence) sequence);
    }
}
