/*
 * Models an ID3 CTOC (table of contents) frame: element id, top-level and ordered flags, child
 * element ids and nested sub-frames, with value-based equality.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isTopLevel, boolean isOrdered, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isTopLevel = isTopLevel;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // An exact class match means subclasses are never equal. elementId must be non-null.
            // Arrays compare element by element, and sub-frames use their own equals.
            if (obj != null && ChapterTocFrame.class == obj.getClass()) {
                ChapterTocFrame chapterTocFrame = (ChapterTocFrame) obj;
                return this.isTopLevel == chapterTocFrame.isTopLevel && this.isOrdered == chapterTocFrame.isOrdered && this.elementId.equals(chapterTocFrame.elementId) && Arrays.equals(this.childElementIds, chapterTocFrame.childElementIds) && Arrays.equals(this.subFrames, chapterTocFrame.subFrames);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the flags and elementId are hashed, and equal frames still share a hash because
        // equals checks those fields. 527 is 17 * 31, so a top-level, unordered frame gives 528 *
        // 961 = 507408 plus the elementId hash.
        int m = ((((527 + (this.isTopLevel ? 1 : 0)) * 31) + (this.isOrdered ? 1 : 0)) * 31) + this.elementId.hashCode();
        return m;
    }
}
