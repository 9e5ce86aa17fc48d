/*
 * Deletes the selected zone from the editor, keeps the selection index in range and redraws.
 */
package unnamed;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;

import java.util.ArrayList;

public final class ZoneRemoveTask implements Runnable {
    public final BvrActivityZoneEditorView editorView;

    public ZoneRemoveTask(BvrActivityZoneEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public final void run() {
        BvrActivityZoneEditorView editorView = this.editorView;
        ArrayList zones = editorView.zones;
        int i = editorView.selectedZone;
        if (i >= 0 && i < zones.size()) zones.remove(editorView.selectedZone);
        // Clamps the selection: with three zones and index 2 selected, removal leaves two zones
        // and the selection becomes 1, while an empty list gives -1.
        editorView.selectedZone = zones.isEmpty() ? -1 : Math.min(editorView.selectedZone, zones.size() - 1);
        editorView.invalidate();
    }
}
