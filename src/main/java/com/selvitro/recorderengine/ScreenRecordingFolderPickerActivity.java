package com.selvitro.recorderengine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.PreferencesHelper;

/**
 * Lets the user pick the folder screen recordings go to. The picked tree is kept with a lasting
 * permission and stored with storage mode FOLDER, which ScreenRecordService's initRecorder then
 * writes into. Cancelling keeps the previous choice.
 */
public class ScreenRecordingFolderPickerActivity extends Activity {
    public static final int REQUEST_FOLDER = 4242;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_FOLDER);
        } catch (Exception e) {
            Toast.makeText(this, "No folder picker on this device", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FOLDER) {
            return;
        }
        Uri tree = data != null ? data.getData() : null;
        if (resultCode == RESULT_OK && tree != null) {
            try {
                getContentResolver().takePersistableUriPermission(tree,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                ScreenRecordService.logMessage("No lasting permission for " + tree + ": " + e);
            }
            getSharedPreferences(PreferencesHelper.getPreferencesName(this), MODE_PRIVATE).edit()
                    .putString(ScreenRecordService.PREF_FOLDER_URI, tree.toString())
                    .putString("screen_record_storage_mode", ScreenRecordService.STORAGE_FOLDER)
                    .apply();
            Toast.makeText(this, "Screen recordings will be saved in the chosen folder", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
