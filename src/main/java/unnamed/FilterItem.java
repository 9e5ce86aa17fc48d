package unnamed;

/**
 * One entry of a filter row: the label shown and the filter type it stands for.
 */
public final class FilterItem {
    public final String name;
    public final int type;

    public FilterItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
