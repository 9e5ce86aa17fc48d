/*
 * Subtitle timeline built from a parsed timed-text node tree. The constructor collects the tree's
 * event times into a sorted array, which serves index and lookup queries. getCues gathers image
 * cues and text cues active at a time from the tree, applies regions and styles, and then builds
 * bitmap cues from base64 image data. It also tidies the whitespace in text cues and copies layout
 * values onto them. The styles map supplies position and size for both kinds of cue, keyed by ids
 * that the tree reports.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CueProvider implements CueTimeline {
    public final HashMap bitmaps;
    public final long[] eventTimesUs;
    public final TimedTextNode parser;
    public final Map regions;
    public final HashMap styles;

    /**
     * The first map becomes an unmodifiable view used as regions. The second is the layout lookup
     * and the third is the base64 image lookup by image key; both are kept as given, not copied.
     */
    public CueProvider(TimedTextNode subtitleParser, HashMap map, HashMap map2, HashMap map3) {
        this.parser = subtitleParser;
        this.styles = map2;
        this.bitmaps = map3;
        this.regions = Collections.unmodifiableMap(map);
        // A TreeSet sorts the times ascending and drops duplicates, so eventTimesUs is strictly
        // increasing, as the binary search in getNextEventTimeIndex needs. Example: collected 0,
        // 500, 500, 200 become [0, 200, 500].
        TreeSet treeSet = new TreeSet();
        subtitleParser.collectEventTimes(treeSet, false);
        this.eventTimesUs = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int i = 0;
        while (it.hasNext()) {
            this.eventTimesUs[i] = ((Long) it.next()).longValue();
            i++;
        }
    }

    @Override // unnamed.CueTimeline
    public final List getCues(long j) {
        CueLayout cueLayout;
        TimedTextNode subtitleParser = this.parser;
        ArrayList arrayList = new ArrayList();
        // Image cues come back as pairs of layout key and image key. Text cues go into a TreeMap
        // from layout key to builder, so they are processed in key order.
        subtitleParser.collectBitmapCues(j, subtitleParser.currentTag, arrayList);
        TreeMap treeMap = new TreeMap();
        subtitleParser.collectTextCues(j, false, subtitleParser.currentTag, treeMap);
        // Receives the treeMap filled by collectTextCues, so it has to run after that call.
        subtitleParser.applyRegionsAndStyles(j, this.regions, this.styles, subtitleParser.currentTag, treeMap);
        ArrayList arrayList2 = new ArrayList();
        for (Pair pair : (List<Pair>) arrayList) {
            String str = (String) this.bitmaps.get(pair.second);
            // A pair whose image key has no entry in bitmaps is skipped without error.
            if (str != null) {
                byte[] decode = Base64.decode(str, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                // If the layout key is missing from styles, cueLayout is null and the field reads
                // below throw NullPointerException.
                cueLayout = (CueLayout) this.styles.get(pair.first);
                float f = cueLayout.size;
                float f2 = cueLayout.horizontalPosition;
                int i = cueLayout.lineAnchor;
                float f3 = cueLayout.verticalPosition;
                float f4 = cueLayout.width;
                int i2 = cueLayout.backgroundColor;
                // Horizontal position, line anchor, size, vertical position, width and background
                // color come from the layout; all other arguments are fixed constants.
                arrayList2.add(new BitmapCue(null, null, null, decodeByteArray, f2, 0, i, f, 0, Integer.MIN_VALUE, -3.4028235E38f, f3, f4, false, -16777216, i2, 0.0f, 0));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            cueLayout = (CueLayout) this.styles.get(entry.getKey());
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence charSequence = cueBuilder.text;
            // getClass() is called only so that a null text throws NullPointerException before the
            // cast.
            charSequence.getClass();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // Markup spans are removed along with the text they cover, so the whitespace passes
            // below see only the visible text.
            for (MarkupSpan markupSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), MarkupSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(markupSpan), spannableStringBuilder.getSpanEnd(markupSpan), "");
            }
            // Collapses each run of spaces to one: on a space, it counts the spaces that follow
            // and deletes that many from the run's start. Example: in 'a   b' the space at index 1
            // has two followers, so delete(1, 3) leaves 'a b'. Only ' ' counts, not tabs.
            for (int i3 = 0; i3 < spannableStringBuilder.length(); i3++) {
                if (spannableStringBuilder.charAt(i3) == ' ') {
                    int i4 = i3 + 1;
                    int i5 = i4;
                    while (i5 < spannableStringBuilder.length() && spannableStringBuilder.charAt(i5) == ' ') {
                        i5++;
                    }
                    int i6 = i5 - i4;
                    if (i6 > 0) {
                        spannableStringBuilder.delete(i3, i3 + i6);
                    }
                }
            }
            // After collapsing, at most one leading space can remain, so deleting a single
            // character is enough.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Drops the space right after each newline; because runs were collapsed, one deletion
            // per newline is enough. The length - 1 bound keeps charAt(i8) in range.
            for (int i7 = 0; i7 < spannableStringBuilder.length() - 1; i7++) {
                if (spannableStringBuilder.charAt(i7) == '\n') {
                    int i8 = i7 + 1;
                    if (spannableStringBuilder.charAt(i8) == ' ') {
                        spannableStringBuilder.delete(i8, i7 + 2);
                    }
                }
            }
            // Removes one trailing space, which is all that can remain after collapsing.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Drops a space right before each newline. Example: 'a \nb' becomes 'a\nb'.
            for (int i9 = 0; i9 < spannableStringBuilder.length() - 1; i9++) {
                if (spannableStringBuilder.charAt(i9) == ' ') {
                    int i10 = i9 + 1;
                    if (spannableStringBuilder.charAt(i10) == '\n') {
                        spannableStringBuilder.delete(i9, i10);
                    }
                }
            }
            // Removes one trailing newline last; any space before it was already dropped by the
            // previous loop. Example: 'a \n' becomes 'a\n' and then 'a'.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Layout values are copied onto the builder just before build(), replacing any values
            // it already held for these fields.
            float f5 = cueLayout.horizontalPosition;
            int i11 = cueLayout.lineType;
            cueBuilder.horizontalPosition = f5;
            cueBuilder.lineType = i11;
            int i12 = cueLayout.lineAnchor;
            cueBuilder.lineAnchor = i12;
            float f6 = cueLayout.size;
            cueBuilder.size = f6;
            float f7 = cueLayout.verticalPosition;
            cueBuilder.verticalPosition = f7;
            float f8 = cueLayout.textSize;
            int i13 = cueLayout.textAlignment;
            cueBuilder.textSize = f8;
            cueBuilder.textAlignment = i13;
            int i14 = cueLayout.backgroundColor;
            cueBuilder.backgroundColor = i14;
            arrayList2.add(cueBuilder.build());
        }
        // Bitmap cues come first in the result, followed by text cues in layout-key order.
        return arrayList2;
    }

    @Override // unnamed.CueTimeline
    public final long getEventTime(int i) {
        return this.eventTimesUs[i];
    }

    @Override // unnamed.CueTimeline
    public final int getEventTimeCount() {
        return this.eventTimesUs.length;
    }

    @Override // unnamed.CueTimeline
    public final int getNextEventTimeIndex(long j) {
        long[] jArr = this.eventTimesUs;
        int binarySearchFloor = ThreadUtil.binarySearchFloor(jArr, j, false);
        // An index equal to the array length means no event time qualifies, and -1 is returned.
        if (binarySearchFloor < jArr.length) {
            return binarySearchFloor;
        }
        return -1;
    }
}
