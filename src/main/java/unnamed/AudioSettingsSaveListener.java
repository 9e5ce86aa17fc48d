/*
 * Click handler for the save button of an audio settings dialog. It copies the chosen audio mode
 * and two seek-bar levels onto the recording service. It then persists those values, the storage
 * mode and two checkbox states to shared preferences, closes the dialog, and posts follow-up work
 * to the service's main handler. The mode is read through a one-element index array, so the dialog
 * can change the choice after this listener is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.selvitro.recorderengine.ScreenRecordService;

public final class AudioSettingsSaveListener implements View.OnClickListener {
    public final ScreenRecordService service;
    public final int[] audioModes;
    /**
     * Single-element holder: selectedMode[0] is an index into audioModes. It must be in range when
     * the button is clicked, or onClick throws ArrayIndexOutOfBoundsException.
     */
    public final int[] selectedMode;
    public final SeekBar micSeekBar;
    public final SeekBar internalSeekBar;
    public final String[] storageModes;
    public final Spinner storageSpinner;
    public final CheckBox skipPickerCheckBox;
    public final CheckBox tapFeedbackCheckBox;
    public final AlertDialog dialog;

    public AudioSettingsSaveListener(ScreenRecordService service, int[] audioModes, int[] selectedMode, SeekBar micSeekBar, SeekBar internalSeekBar, String[] storageModes, Spinner storageSpinner, CheckBox skipPickerCheckBox, CheckBox tapFeedbackCheckBox, AlertDialog dialog) {
        this.service = service;
        this.audioModes = audioModes;
        this.selectedMode = selectedMode;
        this.micSeekBar = micSeekBar;
        this.internalSeekBar = internalSeekBar;
        this.storageModes = storageModes;
        this.storageSpinner = storageSpinner;
        this.skipPickerCheckBox = skipPickerCheckBox;
        this.tapFeedbackCheckBox = tapFeedbackCheckBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ScreenRecordService screenRecordService = this.service;
        int[] audioModes = this.audioModes;
        int[] selectedMode = this.selectedMode;
        SeekBar micSeekBar = this.micSeekBar;
        SeekBar internalSeekBar = this.internalSeekBar;
        String[] storageModes = this.storageModes;
        Spinner storageSpinner = this.storageSpinner;
        CheckBox skipPickerCheckBox = this.skipPickerCheckBox;
        CheckBox tapFeedbackCheckBox = this.tapFeedbackCheckBox;
        AlertDialog alertDialog = this.dialog;
        boolean running = ScreenRecordService.isRunning;
        // The service fields are set first so the preference write below reads back the same
        // values. For example, selectedMode[0] = 1 stores audioModes[1] as the mode.
        screenRecordService.audioMode = audioModes[selectedMode[0]];
        screenRecordService.micLevel = micSeekBar.getProgress();
        screenRecordService.internalLevel = internalSeekBar.getProgress();
        // The mode is saved as its AudioSourceType.toName string rather than the int. The storage
        // mode is the string at the spinner's selected position, which must index storageModes.
        // apply() writes asynchronously.
        screenRecordService.getSharedPreferences(PreferencesHelper.getPrefsName(screenRecordService), 0).edit().putInt("screen_record_mic_level", screenRecordService.micLevel).putInt("screen_record_internal_level", screenRecordService.internalLevel).putString("screen_record_audio_mode", AudioSourceType.toName(screenRecordService.audioMode)).putString("screen_record_storage_mode", storageModes[storageSpinner.getSelectedItemPosition()]).putBoolean("screen_record_skip_audio_picker", skipPickerCheckBox.isChecked()).putBoolean("screen_record_overlay_tap_feedback", tapFeedbackCheckBox.isChecked()).apply();
        alertDialog.dismiss();
        // The task is posted rather than run inline, so it runs only after this click callback has
        // returned and the dismissal has been issued.
        screenRecordService.mainHandler.post(new ScreenRecordTask2(screenRecordService));
    }
}
