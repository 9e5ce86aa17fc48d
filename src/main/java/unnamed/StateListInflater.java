/*
 * Reads the item children of a state-list XML element into two parallel arrays. The first styled
 * attribute of each item becomes a size value, a pixel dimension or a fraction, wrapped in a
 * ValueHolder; its other attributes become a state spec. Entries are appended in document order,
 * and statecount tracks how many slots are filled. stateSpecs and values must already be allocated
 * before inflate is called, because their length is read without a null check.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateListInflater {
    /**
     * Number of filled slots in stateSpecs and values; it is also the index where the next item
     * goes.
     */
    public int statecount;
    /**
     * Holder of the most recent item that was either the first one parsed or had an empty state
     * set.
     */
    public ValueHolder defaultValue;
    /**
     * State spec for each item: positive ids for attributes that must be true, negative ids for
     * ones that must be false.
     */
    public int[][] stateSpecs;
    /**
     * Holder for each item, at the same index as its state spec.
     */
    public ValueHolder[] values;

    public final void inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only direct children are read. The loop ends at END_DOCUMENT (1) or at an END_TAG (3)
        // shallower than innerDepth, which is the parent's closing tag.
        int innerDepth = parser.getDepth() + 1;
        while(true) {
            int type = parser.next();
            if(type == 1) {
                return;
            }
            int depth = parser.getDepth();
            if(depth < innerDepth && type == 3) {
                return;
            }
            if(type == 2) {
                // Start tags deeper than one level, or with names other than item, are skipped.
                if(depth <= innerDepth && parser.getName().equals("item")) {
                    SizeValue size = null;
                    Resources resources = context.getResources();
                    int[] itemAttrs = ResourceIds.itemAttrs;
                    // With a theme, theme attribute references can resolve; without one, only the
                    // plain resource attributes are read.
                    TypedArray array = theme == null ? resources.obtainAttributes(attrs, itemAttrs) : theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                    TypedValue value = array.peekValue(0);
                    if(value != null) {
                        int valueType = value.type;
                        // TYPE_DIMENSION (5) becomes SizeValue kind 2 in whole pixels, and
                        // TYPE_FRACTION (6) becomes kind 1 with base and parent both 1. Any other
                        // type, or no value, leaves size null.
                        if(valueType == 5) {
                            size = new SizeValue(2, TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics()));
                        }
                        else if(valueType == 6) {
                            size = new SizeValue(1, value.getFraction(1.0f, 1.0f));
                        }
                    }
                    array.recycle();
                    int attributeCount = attrs.getAttributeCount();
                    int[] states = new int[attributeCount];
                    int stateCount = 0;
                    for(int index = 0; index < attributeCount; ++index) {
                        int nameResource = attrs.getAttributeNameResource(index);
                        // Every attribute except the one with that resource id adds a state. An
                        // attribute with id n adds n when its value is true and -n when false or
                        // unreadable.
                        if(nameResource != 2130970374) {
                            int state = attrs.getAttributeBooleanValue(index, false) ? nameResource : -nameResource;
                            states[stateCount] = state;
                            ++stateCount;
                        }
                    }
                    // Cuts the scratch array down to the states actually collected.
                    int[] stateSet = StateSet.trimStateSet(states, stateCount);
                    ValueHolder holder = new ValueHolder();
                    holder.delegate = size;
                    int count = this.statecount;
                    // A first item, or an item with no states, becomes the default. A later item
                    // with no states replaces an earlier default.
                    if(count == 0 || stateSet.length == 0) {
                        this.defaultValue = holder;
                    }
                    int[][] specs = this.stateSpecs;
                    // Both arrays grow together by ten slots, copying the filled prefix, so
                    // stateSpecs[i] and values[i] stay paired. For example, with 10 slots full,
                    // the eleventh item takes both arrays to length 20.
                    if(count >= specs.length) {
                        int newLength = count + 10;
                        int[][] grownSpecs = new int[newLength][];
                        System.arraycopy(specs, 0, grownSpecs, 0, count);
                        this.stateSpecs = grownSpecs;
                        ValueHolder[] grownValues = new ValueHolder[newLength];
                        System.arraycopy(this.values, 0, grownValues, 0, count);
                        this.values = grownValues;
                    }
                    this.stateSpecs[count] = stateSet;
                    this.values[count] = holder;
                    this.statecount = count + 1;
                }
            }
        }
    }
}
