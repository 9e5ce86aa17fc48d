/*
 * Immutable holder for one String that rejects null with NullPointerException.
 */
package unnamed;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        if (text == null) {
            throw new NullPointerException();
        }
        this.text = text;
    }
}
