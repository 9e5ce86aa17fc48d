// Stand-in for the next-gen ads SDK banner size list.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AdSizeLists {
    public static List of(ha size) {
        return Collections.singletonList(size);
    }
}
