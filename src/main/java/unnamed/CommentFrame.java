/*
 * ID3 comment frame with the fixed id "COMM" that carries a language, a description and a text.
 * Equality and hashing cover all three fields, and text alone may be null.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Objects;

public final class CommentFrame extends Id3Frame {

    public final String description;
    public final String text;
    public final String language;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj){
            if (obj != null) {
                Class<?> cLass = obj.getClass();
                if (CommentFrame.class == cLass) {
                    CommentFrame commFrame = (CommentFrame) obj;
                   // description and language are dereferenced, so they must be non-null; text
                   // goes through Objects.equals, so a null text matches only another null text.
                   return (description.equals(commFrame.description) && language.equals(commFrame.language) && Objects.equals(text, commFrame.text));
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hash passes 527, 31 and language to HashCombiner, then feeds that result with
        // description, and finally adds text's hash, or 0 when text is null.
        int i = HashCombiner.combine(HashCombiner.combine(527, 31, language), 31, description);
        return i + (text != null ? text.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = id;
        return str + ": language=" + language + ", description=" + description + ", text=" + text;
    }
}
