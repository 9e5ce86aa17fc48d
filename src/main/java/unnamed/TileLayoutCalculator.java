/*
 * Maps a child tile grid to the grid one zoom level up, filling reuse or a new TileGrid. Empty
 * input, or a parent zoom outside 0..29, sets width 0.
 */
package unnamed;

public final class TileLayoutCalculator implements LayoutCalculator {
    @Override
    public final TileGrid compute(TileGrid childGridCurrent, TileGrid reuse) {
        if (reuse == null) {
            reuse = new TileGrid();
        }
        if (childGridCurrent.size() == 0) {
            reuse.width = 0;
            return reuse;
        }
        // Area one zoom level up: tile coordinates are halved
        int zoom = childGridCurrent.zoom - 1;
        if (zoom < 0 || zoom > 29) {
            reuse.width = 0;
            return reuse;
        }
        int i = childGridCurrent.left;
        int j = childGridCurrent.top;
        // The far edges wrap by worldSize before halving. For zoom 3, left 2, top 4, width 4,
        // height 2 and worldSize 8, the result is topX 3, topY 3, left 1 and top 2.
        int topX = ((childGridCurrent.width + i) % childGridCurrent.worldSize) >> 1;
        int topX2 = i >> 1;
        int topY = ((j + childGridCurrent.height) % childGridCurrent.worldSize) >> 1;
        int topY2 = j >> 1;
        reuse.set(zoom, topX2, topY2, topX, topY);
        return reuse;
    }
}
