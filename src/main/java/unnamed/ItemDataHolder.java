/*
 * Declares read and write access to one HoveredItem value.
 */
package unnamed;

public interface ItemDataHolder {

  void setItemData(HoveredItem itemData);

  HoveredItem getItemData();
}
