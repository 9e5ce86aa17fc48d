/*
 * Models an ID3 chapter frame with id CHAP: a chapter id, start and end times, start and end
 * offsets, and nested sub-frames. The constructor stores these and scans the sub-frames for a
 * title; equals compares all six fields, while hashCode leaves out the sub-frames.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class ChapterFrame extends Id3Frame implements MetadataEntry {
    public final String chapterId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final Id3Frame[] subFrames;

    public ChapterFrame(String id, int startTime, int endTime, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        Assertions.check(startTime <= endTime);
        this.chapterId = id;
        this.startTime = startTime;
        this.endTime = endTime;
        String chapterTitle = null;
        // Takes the first value of the first TIT2 TextFrame that has any values; if there is no
        // such frame, chapterTitle stays null.
        for (Id3Frame id3Frame : subFrames) {
            if (id3Frame instanceof TextFrame) {
                TextFrame textFrame = (TextFrame) id3Frame;
                if (textFrame.id.equals("TIT2") && !textFrame.values.isEmpty()) {
                    chapterTitle = (String) textFrame.values.get(0);
                    break;
                }
            }
        }
        if (chapterTitle != null) {
            new TitleSubFrame(null, chapterTitle);
        }
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterFrame.class != obj.getClass()) {
            return false;
        }
        ChapterFrame chapterFrame = (ChapterFrame) obj;
        return this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.chapterId.equals(chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
    }

    @Override
    public int hashCode() {
        // Offsets are cast to int, which keeps only their low 32 bits, and subFrames is not mixed
        // in, so frames that differ only in sub-frames share a hash. For times 0 and 10 with zero
        // offsets, i is 486993477 before the id's hash is added.
        int i = ((((((((527 + this.startTime) * 31) + this.endTime) * 31) + ((int) this.startOffset)) * 31) + ((int) this.endOffset)) * 31);
        return this.chapterId.hashCode() + i;
    }
}
