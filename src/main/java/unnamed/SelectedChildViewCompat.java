/*
 * Static helpers that read and set a ChildViewGroup's selected-child-view-enabled flag by
 * delegating directly to the group's own methods.
 */
package unnamed;

public abstract class SelectedChildViewCompat {
    public static boolean isSelectedChildViewEnabled(ChildViewGroup childViewGroup) {
        return childViewGroup.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(ChildViewGroup childViewGroup, boolean z) {
        childViewGroup.setSelectedChildViewEnabled(z);
    }
}
