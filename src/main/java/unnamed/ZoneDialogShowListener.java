package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;

/**
 * Once the zone dialog shows, its Save button gets ZoneSaveClickListener, which closes the dialog
 * only after the zones were stored.
 */
public final class ZoneDialogShowListener implements DialogInterface.OnShowListener {
    public final int cameraId;
    public final AlertDialog dialog;
    public final BabyMonitorFragment fragment;
    public final SwitchCompat enableSwitch;
    public final BvrActivityZoneEditorView editor;
    public final MainService service;

    public ZoneDialogShowListener(int cameraId, AlertDialog dialog, BabyMonitorFragment fragment, SwitchCompat enableSwitch,
                                  BvrActivityZoneEditorView editor, MainService service) {
        this.cameraId = cameraId;
        this.dialog = dialog;
        this.fragment = fragment;
        this.enableSwitch = enableSwitch;
        this.editor = editor;
        this.service = service;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new ZoneSaveClickListener(cameraId, dialog, fragment, enableSwitch, editor, service));
    }
}
