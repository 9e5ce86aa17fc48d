/*
 * Callback for an item at a position becoming selected or deselected.
 */
package unnamed;

public interface ItemSelectionListener {
   void onItemSelected(int position);

   void onItemDeselected(int position);
}
