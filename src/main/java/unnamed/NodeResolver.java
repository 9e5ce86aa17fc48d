/*
 * Resolves a TTML node's style from its inline style and the IDs of referenced styles looked up in
 * the map.
 */
package unnamed;

import java.util.Map;

public abstract class NodeResolver {
    public static TtmlStyle mergeNodes(TtmlStyle ttmlStyle, String[] strArr, Map map) {
        if (ttmlStyle == null) {
            if (strArr == null) {
                return null;
            }
            // With no inline style and a single ID, the map's stored style is returned itself, not
            // a copy, so changing it changes the map entry. An empty ID array gives null. Several
            // IDs are chained, in order, into a new style.
            if (strArr.length == 1) {
                return (TtmlStyle) map.get(strArr[0]);
            } else if (strArr.length <= 1) {
                return null;
            } else {
                ttmlStyle = new TtmlStyle();
                for (String str : strArr) {
                    ttmlStyle.chain((TtmlStyle) map.get(str));
                }
                return ttmlStyle;
            }
        } else if (strArr == null) {
            return ttmlStyle;
        } else {
            // An existing inline style is modified in place by chaining each referenced style in
            // array order, and then returned.
            if (strArr.length == 1) {
                ttmlStyle.chain((TtmlStyle) map.get(strArr[0]));
            } else if (strArr.length > 1) {
                for (String str : strArr) {
                    ttmlStyle.chain((TtmlStyle) map.get(str));
                }
            }
            return ttmlStyle;
        }
    }
}
