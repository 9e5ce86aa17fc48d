package unnamed;

/**
 * Queries and reports the selected state of a given menu host.
 */
public interface SelectionListener
{
    boolean isSelected(MenuHost menu);

    void onSelectionChanged(MenuHost menu, boolean selected);
}
