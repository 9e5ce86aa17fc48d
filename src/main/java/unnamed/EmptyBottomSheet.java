/*
 * Declares a final bottom sheet that adds nothing to BaseBottomSheet.
 */
package unnamed;

public final class EmptyBottomSheet extends BaseBottomSheet {
}
