/*
 * Collects indexed chunks keyed by the first element of their ids array, then concatenates them
 * into one chunk. Chunks are added first and merged afterwards, and merge walks the map in
 * insertion order, so each output array holds the kept chunks' arrays in the order they were first
 * added. A chunk with an empty ids array is dropped, and a later chunk whose first id repeats an
 * earlier one is ignored rather than replacing it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Merges array chunks, keeping only the first chunk added for each leading id.
 */
public final class ArrayChunkMerger {

        /**
         * Insertion-ordered, so the merged arrays follow the order in which chunks were added.
         */
        public final LinkedHashMap<Long, IndexedChunk> chunksById = new LinkedHashMap<>();

        public void addChunk(IndexedChunk indexedChunk) {
            if (indexedChunk.ids.length > 0) {
                Long chunkId = indexedChunk.ids[0];
                // The first chunk wins: adding ids {5,6} and then {5,9} keeps only the first, so
                // only its data reaches the merge.
                if (!chunksById.containsKey(chunkId)) {
                    chunksById.put(indexedChunk.ids[0], indexedChunk);
                }
            }
        }

        public IndexedChunk merge() {
            ArrayList<int[]> merged_indices = new ArrayList<>();
            ArrayList<long[]> entry_ranges = new ArrayList<>();
            ArrayList<long[]> shard_entry_ranges = new ArrayList<>();
            ArrayList<long[]> ids = new ArrayList<>();
            // All four lists are filled in the same pass, so position k in each list belongs to
            // the same chunk.
            for (IndexedChunk Chunk : chunksById.values()) {
                merged_indices.add(Chunk.indices);
                entry_ranges.add(Chunk.entryRanges);
                shard_entry_ranges.add(Chunk.shardEntryRanges);
                ids.add(Chunk.ids);
            }
            int[] mergedIndices = flatten(merged_indices.toArray(new int[merged_indices.size()][]));
            long[] mergedEntryRanges = LongHasher.flatten(entry_ranges.toArray(new long[entry_ranges.size()][]));
            long[] mergedShardEntryRanges = LongHasher.flatten(shard_entry_ranges.toArray(new long[shard_entry_ranges.size()][]));
            long[] mergedIds = LongHasher.flatten(ids.toArray(new long[ids.size()][]));
            return new IndexedChunk(mergedIndices, mergedEntryRanges, mergedShardEntryRanges, mergedIds);
        }

    /** Concatenates int arrays into one array. */
    private static int[] flatten(int[][] arrays) {
        // The lengths are summed as a long so the total cannot wrap; the check below compares it
        // with its int cast, and the two differ only on overflow, e.g. two arrays of 2^30 elements
        // give 2^31, which casts to a negative int.
        long length = 0;
        for (int[] array : arrays) {
            length += array.length;
        }
        int index_length = (int) length;
        ArgumentChecks.checkArgument(length, "the total number of elements (%s) in the arrays must fit in an int", index_length == length);
        int[] mergedArray = new int[index_length];
        // Arrays are copied back to back: {1,2} and {3} give {1,2,3}, with destinationPosition
        // moving 0, 2, 3.
        int destinationPosition = 0;
        for (int[] array : arrays) {
            System.arraycopy(array, 0, mergedArray, destinationPosition, array.length);
            destinationPosition += array.length;
        }
        return mergedArray;
    }
}
