package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class CompositeTransform {
    public final List items;

    /**
     * Creates a composite from a non-null list of transforms.
     *
     * @param itemsList the transforms, applied in list order
     */
    public CompositeTransform(List itemsList) {
        // A null list fails here rather than at the first transform.
        this.items = Objects.requireNonNull(itemsList);
    }

    /**
     * Applies every transform to the input.
     *
     * @param input the value passed to each transform
     * @return a new composite holding the results
     */
    public CompositeTransform transform(TransformContext input) {
        ItemList builder = AdExtrasBuilder.create();
        for (int i = 0, size = items.size(); i < size; i++) {
            // Every transform gets the same input, and results keep list order; an empty list
            // yields a composite with no results.
            builder.add(((Transform) items.get(i)).apply(input));
        }

        return new ListTransform(Objects.requireNonNull(AdExtrasBuilder.build(builder)));
    }
}
