/*
 * Static helpers that read a node's unique id and its text-selectable flag straight from an
 * AccessibilityNodeInfo.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeUtils {

    /**
     * A null info is not checked, so it ends in a NullPointerException.
     */
    public static String uniqueIdOf( AccessibilityNodeInfo info ){
         String uniqueIdOf = info.getUniqueId();
        return uniqueIdOf;
    }
    public static boolean isTextSelectableOf( AccessibilityNodeInfo info ){
         boolean isTextSelectableOf = info.isTextSelectable();
         return isTextSelectableOf ;
    }

}
