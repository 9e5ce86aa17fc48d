/*
 * Mutable holder for a label, package name, description and icon URL, with no behavior.
 */
package unnamed;

public final class ItemInfo {
    public String label;
    public String packageName;
    public String description;
    public String iconUrl;
}
