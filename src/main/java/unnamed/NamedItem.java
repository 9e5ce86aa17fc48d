/*
 * Abstract ItemBase with mutable name, description and item data fields.
 */
package unnamed;

public abstract class NamedItem extends ItemBase {

    public String name;

    public String description;

    public ItemData data;

}
