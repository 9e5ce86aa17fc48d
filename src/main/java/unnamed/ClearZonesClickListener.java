package unnamed;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;

import java.util.Collections;

/**
 * Removes every zone from the editor.
 */
public final class ClearZonesClickListener implements Runnable {
    public final BvrActivityZoneEditorView editor;

    public ClearZonesClickListener(BvrActivityZoneEditorView editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.setZones(Collections.emptyList());
    }
}
