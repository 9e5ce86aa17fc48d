/*
 * Stream configuration built either from a pair of lists, with no video parameters or range and
 * the value 3448, or from all five arguments given directly.
 */
package unnamed;

import android.util.Range;

import java.util.ArrayList;
import java.util.List;

public final class LayoutConfig extends StreamConfigBase {

    public LayoutConfig(ListPair2 listPair) {
        super(listPair.firstList, null, listPair.secondList, null, 3448);
    }

    public LayoutConfig(ArrayList firstList, VideoParams videoParams, List secondList, Range range, int value) {
        super(firstList, videoParams, secondList, range, value);
    }
}
