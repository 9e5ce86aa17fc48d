package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * RandomAccess promises fast indexed access for every implementation.
 */
public interface ProtoList extends List, RandomAccess {

    ProtoList withIndex(int index);
}
