/*
 * Holds columns of trellis nodes sized from a segment descriptor, and prunes one column's nodes
 * that break row continuity. prune refreshes the nodes and lets the step drop invalid ones. It
 * then scans an index window from the spec's leading or trailing bounds, removing nodes whose row
 * goes backwards, leaves the row range or lands too close to earlier nodes. toString prints every
 * column row by row.
 */
package unnamed;

import java.util.Formatter;

public final class TrellisTable {
    public final SegmentDescriptor params;
    public final int stateCount;
    public CodeSpec spec;
    public final ChunkIndex2[] columns;

    public TrellisTable(SegmentDescriptor params, CodeSpec spec) {
        this.params = params;
        this.stateCount = params.id;
        this.spec = spec;
        // stateCount comes from params.id, and columns has two slots beyond it. Index 0 and index
        // stateCount + 1 are the slots toString reads the row count from.
        this.columns = new ChunkIndex2[this.stateCount + 2];
    }

    public final void prune(ChunkIndex2 column) {
        int start;
        int stop;
        Vector2 lo;
        Vector2 hi;
        if (column != null) {
            TrellisStep step = (TrellisStep) column;
            TrellisNode[] nodes = step.nodes;
            for (TrellisNode node : nodes) {
                if (node != null) {
                    node.refresh();
                }
            }
            SegmentDescriptor params = this.params;
            step.removeInvalid(nodes, params);
            CodeSpec codeSpec = step.spec;
            // The window comes from the step's own spec, not this table's spec field. The y values
            // of its start and end are mapped to array indices, and the end index is exclusive.
            if (step.leading) {
                lo = codeSpec.leadingStart;
                hi = codeSpec.leadingEnd;
            } else {
                lo = codeSpec.trailingStart;
                hi = codeSpec.trailingEnd;
            }
            start = step.toIndex((int) lo.y);
            stop = step.toIndex((int) hi.y);
            // last starts at -1, so a first node on row 0 gives a gap of 1 and is accepted. run
            // counts nodes on the current row, and maxRun is the longest finished run, starting at
            // 1.
            int last = -1;
            int maxRun = 1;
            int run = 0;
            for (; start < stop; start++) {
                TrellisNode node = nodes[start];
                if (node != null) {
                    int nodeEnd = node.row;
                    int gap = nodeEnd - last;
                    if (gap == 0) {
                        run++;
                    } else {
                        // A step to the next row folds the current run into maxRun and moves last
                        // forward.
                        if (gap == 1) {
                            maxRun = Math.max(maxRun, run);
                            last = node.row;
                        } else {
                            // Nodes whose row goes backwards, reaches params.rowCount or jumps
                            // further than the current index are removed, and last, run and maxRun
                            // stay unchanged.
                            if (gap < 0 || nodeEnd >= params.rowCount || gap > start) {
                                nodes[start] = null;
                                continue;
                            }
                            // Long runs widen the gap checked below: a gap of 2 with maxRun 4
                            // becomes 4.
                            if (maxRun > 2) {
                                gap *= maxRun - 2;
                            }
                            int keep;
                            // A nonzero flag removes the node. That happens when the widened gap
                            // reaches index 0 or any of the gap slots just before this index holds
                            // a node. For example, with maxRun at most 2, last at 2 and a row-4
                            // node at index 5, the node stays only if nodes[4] and nodes[3] are
                            // both null.
                            if (gap >= start) {
                                keep = 1;
                            } else {
                                keep = 0;
                            }
                            for (int j = 1; j <= gap && keep == 0; j++) {
                                if (nodes[start - j] != null) {
                                    keep = 1;
                                } else {
                                    keep = 0;
                                }
                            }
                            if (keep != 0) {
                                nodes[start] = null;
                                continue;
                            }
                            // An accepted jump moves last to this row and starts a new run without
                            // updating maxRun.
                            last = node.row;
                        }
                        run = 1;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Requires column 0 or column stateCount + 1 to be set, since the row count is read from
        // that column's nodes.
        ChunkIndex2[] columns = this.columns;
        ChunkIndex2 first = columns[0];
        int stateCount = this.stateCount;
        if (first == null) {
            first = columns[stateCount + 1];
        }
        Formatter formatter = new Formatter();
        String text;
        try {
            for (int row = 0; row < first.nodes.length; row++) {
                int col = 0;
                formatter.format("", row);
                while (col < stateCount + 2) {
                    ChunkIndex2 column = columns[col];
                    // A missing column or node prints the fixed placeholder cell, so every row has
                    // stateCount + 2 cells.
                    if (column == null) {
                        formatter.format("    |   ");
                    } else {
                        TrellisNode node = column.nodes[row];
                        if (node == null) {
                            formatter.format("    |   ");
                        } else {
                            formatter.format("", Integer.valueOf(node.row), Integer.valueOf(node.value));
                        }
                    }
                    col++;
                }
                formatter.format("");
            }
            text = formatter.toString();
        } catch (Throwable throwable) {
            try {
                formatter.close();
            } catch (Throwable throwable2) {
                throwable.addSuppressed(throwable2);
            }
            throw throwable;
        }
        formatter.close();
        return text;
    }
}
