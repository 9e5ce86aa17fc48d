/*
 * Joins two entry lists into one index space, with key-table entries first and value-table entries
 * after them. The constructor groups entries into slots: each slot holds an index in its low five
 * bits, and repeatable entries also carry a bit for every later occurrence. process then hands
 * each slot to a visitor, as a repeated value or as one cast value.
 */
package unnamed;

import java.util.Set;

public final class DescriptorTable extends EntryProcessor {
    public final EntryList keyTable;
    public final EntryList valueTable;
    public final int count;
    public final int[] slots;

    public DescriptorTable(EntryList keyTable, EntryList valueTable) {
        int valueCount;
        boolean fitsInLong;
        this.keyTable = keyTable;
        this.valueTable = valueTable;
        valueCount = valueTable.size();
        // The index must fit in the five bits read back with 0x1f, so more than 28 values stops
        // construction with a failure.
        fitsInLong = valueCount <= 28;
        if (!fitsInLong) {
            Preconditions2.fail("metadata size too large");
            throw null;
        }
        slots = new int[valueCount];
        // Each slot keeps an entry index in its low five bits; for repeatable
        // entries, later occurrences are recorded as bits above them.
        int kept_slots = 0;
        // Running OR of mask bits seen so far; an entry whose bit is already set may duplicate an
        // earlier slot.
        long previous_low_mask = 0;
        for (int j = 0; j < valueCount; j++) {
            ConfigEntry d = findDescriptor(j);
            long new_low_mask = d.maskBit | previous_low_mask;
            // A new bit means the entry cannot match any earlier one, so it takes the next slot
            // without a search.
            if (new_low_mask != previous_low_mask) {
                slots[kept_slots] = j;
                kept_slots++;
            } else {
                int s = 0;
                while (true) {
                    if (s >= kept_slots) {
                        s = -1;
                        break;
                    }
                    // The low five bits recover the stored index even when occurrence bits sit
                    // above them.
                    if (d.equals(findDescriptor(slots[s] & 0x1f))) {
                        break;
                    }
                    s++;
                }
                if (s == -1) {
                    slots[kept_slots] = j;
                    kept_slots++;
                } else {
                    // For a repeatable entry, occurrence j sets bit j+4. For example, a repeatable
                    // entry at 0 and again at 2 gives 0 | 1<<6 = 64, and 64 & 0x1f is still 0. A
                    // non-repeatable duplicate is replaced by its later index.
                    slots[s] = d.repeatable ? (slots[s] | (1 << (j + 4))) : j;
                }
            }
            previous_low_mask = new_low_mask;
        }
        // Only the first kept_slots entries of slots are filled; process reads no further.
        this.count = kept_slots;
    }

    @Override
    public final int entryCount() {
        return this.count;
    }

    @Override
    public final Set keys() {
        return new MapEntrySetView2(this);
    }

    @Override
    public final void process(EntryVisitor visitor, ContextLogBuilder context) {
        for (int i = 0; i < this.count; i++) {
            int slot = this.slots[i];
            ConfigEntry findDescriptor = findDescriptor(slot & 0x1f);
            boolean repeatable = findDescriptor.repeatable;
            if (repeatable) {
                visitor.visitRepeated(findDescriptor, new PersistentVectorIterator(this, findDescriptor, slot), context);
            } else {
                EntryList table = this.keyTable;
                int metadata_size = table.size();
                // Indexes past the key table refer to the value table, offset by the key table's
                // size.
                if (slot >= metadata_size) {
                    table = this.valueTable;
                    slot -= metadata_size;
                }
                Object entries = table.valueAt(slot);
                visitor.visit(findDescriptor, findDescriptor.valueType.cast(entries), context);
            }
        }
    }

    /**
     * Maps one combined index to a key. With 3 entries in the key table, index 4 reads
     * valueTable.keyAt(1).
     */
    public final ConfigEntry findDescriptor(int slot) {
        EntryList table = this.keyTable;
        int metadata_size = table.size();
        return slot >= metadata_size ? this.valueTable.keyAt(slot - metadata_size) : table.keyAt(slot);
    }
}
