package unnamed;

/**
 * One effect the editor offers: its label and its number.
 */
public final class EffectItem {
    public final String name;
    public final int id;

    public EffectItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
