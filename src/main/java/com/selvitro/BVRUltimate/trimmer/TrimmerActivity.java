/*
 * Builds a video description from the launching intent's extras and hands it to a BVRTrimmer
 * timeline view, with this activity registered as its trim and video listener. onCreate checks in
 * order that extras exist, that a uri or a non-blank path is present, that the trimmer view is in
 * the layout, and that the video loads. Any failed check shows a toast and finishes the activity.
 * returnResult closes the progress dialog made in onCreate, sets an OK result carrying position 0,
 * and finishes.
 */
package com.selvitro.BVRUltimate.trimmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.selvitro.BVRTrimmer.BVRTrimmer;
import com.selvitro.BVRUltimate.R;

import unnamed.VideoSquareItem;
import unnamed.OnTrimVideoListener;
import unnamed.OnBVRVideoListener;
import unnamed.BaseActivity;

public class TrimmerActivity extends BaseActivity implements OnTrimVideoListener, OnBVRVideoListener {

    public static final int DEFAULT_POSITION = 0;
    public VideoSquareItem videoItem = null;

    public BVRTrimmer trimmer;
    public ProgressDialog progressDialog;

    /**
     * The dialog is cancelled only if onCreate got far enough to create it; exceptions are logged
     * and finish still runs, so the activity closes even if setResult was never reached.
     */
    public final void returnResult() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.cancel();
            }

            Intent temp = new Intent();
            temp.setData(Uri.parse("Result to be returned...."));
            temp.putExtra("POSITION", DEFAULT_POSITION);
            setResult(RESULT_OK, temp);

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        finish();
    }


    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_trimmer);

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {

            this.videoItem = new VideoSquareItem();
            this.videoItem.isExternal = false;
            this.videoItem.isUri = false;
            this.videoItem.absolutePath = "";

            // This can leave absolutePath null when the extra is missing, overwriting the empty
            // default; the pathExists check treats null and blank paths alike.
            this.videoItem.absolutePath = intent.getStringExtra("sqItem.AbsolutePath");

            this.videoItem.isUri = intent.getBooleanExtra("sqItem.IsUri", false);
            this.videoItem.isExternal = intent.getBooleanExtra("sqItem.IsExternal", false);
            this.videoItem.fileName = intent.getStringExtra("sqItem.FileName");

            String strUri = intent.getStringExtra("sqItem.uri");

            this.videoItem.uri = null;
            // A blank or whitespace-only string leaves uri null, as does any parse exception, so
            // the check below alone decides whether a source exists.
            if (strUri != null && !strUri.trim().isEmpty()) {
                try {
                    this.videoItem.uri = Uri.parse(strUri.trim());
                } catch (Exception ex) {
                    this.videoItem.uri = null;
                }
            }

            boolean uriExists = this.videoItem.uri != null;
            boolean pathExists = this.videoItem.absolutePath != null && !this.videoItem.absolutePath.trim().isEmpty();
            // One source is enough, for example a null uri with a non-blank path continues.
            if ((!uriExists) && (!pathExists)) {
                Toast.makeText(this, "Video file not found", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            this.progressDialog = new ProgressDialog(this);
            // The user cannot dismiss the dialog; returnResult cancels it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(getString(R.string.please_wait));

            this.trimmer = findViewById(R.id.timeLine);
            if (this.trimmer == null) {
                Toast.makeText(this, "Video trimmer view not found", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The limit, listeners and item are all set before loadVideo runs below.
            this.trimmer.setMaxDuration(240);
            this.trimmer.setOnTrimVideoListener(this);
            this.trimmer.setOnBVRVideoListener(this);
            this.trimmer.setVideoSquareItem(this.videoItem);

            // A load failure finishes the activity instead of leaving an empty trimmer on screen.
            try {
                this.trimmer.loadVideo();
                this.trimmer.setVideoInformationVisibility(true);
            } catch (Exception ex) {
                Log.e(TrimmerActivity.class.getSimpleName(), "Could not open video", ex);
                Toast.makeText(this, "Could not open video", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(this, "Missing video data", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
