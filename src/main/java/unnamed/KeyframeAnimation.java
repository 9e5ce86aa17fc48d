/*
 * Keyframe animation over a list that adds nothing to its base class beyond the constructor.
 */
package unnamed;

import java.util.List;

public final class KeyframeAnimation extends BaseListAdapter {
    public KeyframeAnimation(List list) {
        super(list);
    }
}
