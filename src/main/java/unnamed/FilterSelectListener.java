package unnamed;

/**
 * Told which entry of a filter row was tapped.
 */
public interface FilterSelectListener {
    void onFilterSelected(FilterItem filterItem, int position);
}
