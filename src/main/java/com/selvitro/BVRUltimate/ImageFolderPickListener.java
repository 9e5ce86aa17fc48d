package com.selvitro.BVRUltimate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import java.io.File;

/**
 * Opens the folder picker for the older photo grid's import, starting at Pictures/KVRD, with
 * request code 3342.
 */
public final class ImageFolderPickListener implements DialogInterface.OnClickListener {
    public final ImageGalleryFragment fragment;

    public ImageFolderPickListener(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        String path = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator + "KVRD";
        File folderFile = new File(path);
        intent.putExtra("android.provider.extra.INITIAL_URI",
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                "primary:" + Environment.DIRECTORY_PICTURES + File.separator + "KVRD"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, 3342);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
