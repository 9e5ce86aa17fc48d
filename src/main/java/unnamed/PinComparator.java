package unnamed;

import java.util.Comparator;

/**
 * Ranks map pins: public, live and bundled cameras first, then added and recently played ones,
 * cameras with a direct feed, those without, and recently failed ones last. Ties go by key.
 */
public final class PinComparator implements Comparator<SourceDescriptor> {
    public static int rank(SourceDescriptor descriptor) {
        return descriptor.kind == 0 ? -1 : descriptor.kind;
    }

    @Override
    public final int compare(SourceDescriptor first, SourceDescriptor second) {
        int byRank = Integer.compare(rank(second), rank(first));
        return byRank != 0 ? byRank : first.key.compareTo(second.key);
    }
}
