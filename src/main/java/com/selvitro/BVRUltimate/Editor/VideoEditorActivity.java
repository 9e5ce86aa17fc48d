/*
 * Lets the user pick speed, rotation and a text watermark for one video, then re-encodes it with
 * Mp4Composer into a new MP4. onCreate fills clipInfo from the launching intent, loads a
 * thumbnail, and wires up the effect strip, the apply button and the seek bar, handing this
 * activity to each listener object. The selection methods copy radio-group choices into the
 * playbackSpeed, orientation and filter fields. startExport reads playbackSpeed and orientation at
 * call time, so a choice must be stored before export starts for it to take effect. startExport
 * reads size, rotation and bitrate from the source and writes the result to one of three places:
 * the saved SD-card tree through DocumentFile, MediaStore on API 29 and up, or a plain file path
 * on older versions. It reports the outcome through the callback object it attaches.
 */
package com.selvitro.BVRUltimate.Editor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvitro.videoeditor.composer.Mp4Composer;
import com.selvitro.videoeditor.filter.GlFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import unnamed.ApplyClickListener;
import unnamed.BaseActivity;
import unnamed.EffectAdapter;
import unnamed.EffectItem;
import unnamed.EffectSelectListener;
import unnamed.ExceptionLogger;
import unnamed.ExportFailureTask;
import unnamed.FileSaveCallback;
import unnamed.FilterApplyTask;
import unnamed.MediaEntry;
import unnamed.OverlayFilter;
import unnamed.PathThumbnailListener;
import unnamed.PositionSeekBarListener;
import unnamed.PreferencesHelper;
import unnamed.RecyclerAdapter;
import unnamed.UriThumbnailListener;
import unnamed.VideoSaveCallback;

/**
 * Fields are public and hold the editing state shared between the selection methods and
 * startExport; the listener and task objects created here each receive this activity.
 */
public class VideoEditorActivity extends BaseActivity {
    /**
     * Holds the last overlay built by buildWatermarkFilter; startExport works on its parameter,
     * not on this field.
     */
    public GlFilter filter = null;
    public SeekBar seekBar;
    public Button actionButton;
    /**
     * Set only by the SD-card and pre-29 file branches of startExport; the MediaStore branch
     * leaves it unchanged.
     */
    public String outputPath;
    public ImageView thumbnailView;
    /**
     * A value of exactly 1.0 makes startExport turn time scaling off; any other value is passed to
     * the composer as its time scale.
     */
    public float playbackSpeed = 1.0f;
    public MediaEntry clipInfo = null;
    public final String fileExtension = ".mp4";
    public ContentResolver resolver = null;
    public SharedPreferences preferences;
    public Context context;
    /**
     * Opened for reading in startExport's SD-card and MediaStore branches and handed to the
     * composer by file descriptor.
     */
    public ParcelFileDescriptor sourceDescriptor = null;
    /**
     * Opened in write mode on either the created SD-card document or the inserted MediaStore row.
     */
    public ParcelFileDescriptor outputDescriptor = null;
    public DocumentFile outputDocument = null;
    /**
     * Loaded from preferences in onCreate, and also switched off on disk by createOutputDocument
     * when no tree URI is saved.
     */
    public boolean saveOnExternal = false;
    /**
     * On API 29 and up, true makes startExport try a second external volume instead of the primary
     * one.
     */
    public boolean saveToMediaStore = false;
    public TextView positionLabel;
    public RadioGroup speedGroup;
    public RadioGroup textOptionGroup;
    public RadioGroup textSizeGroup;
    public RadioGroup colorGroup;
    public RadioGroup orientationGroup;
    public RecyclerView effectsRecycler;
    public int scaleMode = 1;
    /**
     * Starts at 1; selectOrientation writes 2, 3 or 4 for the three rotation choices, and
     * startExport passes the value to the composer.
     */
    public int orientation = 1;
    public ProgressBar progressBar;

    public final String logTag = "BVRUltimateTAG";
    /**
     * Content URI of the MediaStore row that startExport inserts on API 29 and up.
     */
    public Uri outputUri = null;

    /**
     * Produces "KVR-" followed by the current time as yyyy-MM-dd-HH-mm-ss; Locale.US keeps ASCII
     * digits on any device locale. The resolution is one second, so two calls within the same
     * second return the same string, and callers append ".mp4" themselves.
     */
    public static String timestampFileName() {
        return "KVR-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
    }

    /**
     * Registers an existing MP4 file with MediaStore by its absolute path and then asks the media
     * scanner to index that same file URI.
     */
    public static void insertAndScan(Context context, String path) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("_data", path);
        // API 29 and up take the volume-named content URI; older versions use the fixed external
        // video URI.
        Uri contentUri = Build.VERSION.SDK_INT >= 29
                ? MediaStore.Video.Media.getContentUri("external")
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(contentUri, contentValues);

        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
    }


    /**
     * Maps the checked speed button to a time-scale factor; the normal-speed button gives 1.0. An
     * unmatched selection keeps the previous value, which starts at 1.0.
     */
    public final void selectSpeed() {
        RadioButton speed1xButton = (RadioButton)findViewById(R.id.radio_speed_1x);
        RadioButton speed2xButton = (RadioButton)findViewById(R.id.radio_speed_2x);
        RadioButton speed4xButton = (RadioButton)findViewById(R.id.radio_speed_4x);
        RadioButton speed8xButton = (RadioButton)findViewById(R.id.radio_speed_8x);
        RadioButton speedHalfButton = (RadioButton)findViewById(R.id.radio_speed_half);
        RadioButton speedQuarterButton = (RadioButton)findViewById(R.id.radio_speed_quarter);
        RadioButton speedEighthButton = (RadioButton)findViewById(R.id.radio_speed_eighth);
        int checkedRadioButtonId = ((RadioGroup)findViewById(R.id.radio_group_speed)).getCheckedRadioButtonId();
        if (checkedRadioButtonId == speed1xButton.getId()) {
            this.playbackSpeed = 1.0f;
        } else if (checkedRadioButtonId == speed2xButton.getId()) {
            this.playbackSpeed = 2.0f;
        } else if (checkedRadioButtonId == speed4xButton.getId()) {
            this.playbackSpeed = 4.0f;
        } else if (checkedRadioButtonId == speed8xButton.getId()) {
            this.playbackSpeed = 8.0f;
        } else if (checkedRadioButtonId == speedHalfButton.getId()) {
            this.playbackSpeed = 0.5f;
        } else if (checkedRadioButtonId == speedQuarterButton.getId()) {
            this.playbackSpeed = 0.25f;
        } else if (checkedRadioButtonId == speedEighthButton.getId()) {
            this.playbackSpeed = 0.125f;
        }
    }

    /**
     * Preconditions: clipInfo.name and clipInfo.location must be non-null, because they are
     * compared with equals. The text defaults to "BVR Pro". The name-and-place choice uses the
     * name if non-empty and appends a second line with the location if non-empty. For example, an
     * empty name with location "Harbor" gives "BVR Pro\nHarbor".
     */
    public final void buildWatermarkFilter() {
        int checkedRadioButtonId = this.textOptionGroup.getCheckedRadioButtonId();
        RadioButton nameAndPlaceButton = (RadioButton)findViewById(R.id.radio_text_name_and_place);
        RadioButton placeButton = (RadioButton)findViewById(R.id.radio_text_place);
        findViewById(R.id.radio_text_name);
        String bothTitleAndAlbum = "BVR Pro";
        if (checkedRadioButtonId == nameAndPlaceButton.getId()) {
            if (!this.clipInfo.name.equals("")) {
                bothTitleAndAlbum = this.clipInfo.name;
            }
            if (!this.clipInfo.location.equals("")) {
                bothTitleAndAlbum = bothTitleAndAlbum + "\n" + this.clipInfo.location;
            }
        } else if (checkedRadioButtonId == placeButton.getId()) {
            if (!this.clipInfo.location.equals("")) {
                bothTitleAndAlbum = this.clipInfo.location;
            } else {
                bothTitleAndAlbum = "";
            }
        } else if (!this.clipInfo.name.equals("")) {
            bothTitleAndAlbum = this.clipInfo.name;
        }

        int n2 = this.textSizeGroup.getCheckedRadioButtonId();
        // Large, and any unmatched selection, gives 54 px text; only the small button gives 28.
        n2 = n2 == ((RadioButton)findViewById(R.id.radio_text_large)).getId() ? 54 : (n2 == ((RadioButton)findViewById(R.id.radio_text_small)).getId() ? 28 : 54);

        int checkedColorId = this.colorGroup.getCheckedRadioButtonId();
        RadioButton blackButton = (RadioButton)findViewById(R.id.radio_color_black);
        RadioButton whiteButton = (RadioButton)findViewById(R.id.radio_color_white);
        RadioButton yellowButton = (RadioButton)findViewById(R.id.radio_color_yellow);
        // The values are packed ARGB ints for Paint.setColor; yellow is also what an unchecked or
        // unknown colour button produces.
        if (checkedColorId == whiteButton.getId()) {
            checkedColorId = -922746881;
        } else {
            checkedColorId = checkedColorId == blackButton.getId() ? -939524096 : -922747136;
        }

        float textSize = n2;
        String[] lines = bothTitleAndAlbum.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(true);
        paint.setColor(checkedColorId);
        paint.setTextAlign(Paint.Align.LEFT);
        // Using minus ascent as the baseline puts the top of the first line at y = 0.
        float baseline = -paint.ascent();
        paint.measureText(lines[0]);
        paint.descent();
        // The overlay bitmap has a fixed 200x63 size, and the canvas is rotated 90 degrees about
        // its centre (100, 31.5) before drawing. Any text that falls outside the bitmap after
        // rotation is clipped.
        Bitmap bitmap = Bitmap.createBitmap(200, 63, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(90.0f, (float)(canvas.getWidth() / 2), (float)(canvas.getHeight() / 2));
        // Each further line is placed 1.3 times the text size lower. At size 28, line two sits
        // 36.4 px below line one; at size 54 it is 70.2 px lower.
        for (n2 = 0; n2 < lines.length; n2 = n2 + 1) {
            canvas.drawText(lines[n2], 0.0f, baseline + 1.3f * textSize * (float)n2, paint);
        }
        // The vertex shader passes position and texture coordinates through unchanged. The
        // fragment shader blends the video texel toward the overlay texel by the overlay's alpha:
        // where the overlay is transparent the video shows, and where it is opaque the text
        // replaces it.
        OverlayFilter overlayFilter = new OverlayFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nuniform lowp sampler2D oTexture;\nvoid main() {\n   lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n   lowp vec4 textureColor2 = texture2D(oTexture, vTextureCoord);\n   \n   gl_FragColor = mix(textureColor, textureColor2, textureColor2.a);\n}\n");
        overlayFilter.textureIds = new int[1];
        overlayFilter.overlayCache = null;
        overlayFilter.inputSize = new Size(1280, 720);
        overlayFilter.overlayBitmap = bitmap;
        overlayFilter.overlayMode = 1;
        // Only stores the filter; nothing is applied until a filter reaches startExport.
        this.filter = overlayFilter;
    }

    /**
     * Only the three rotation buttons assign a value; any other selection, the as-recorded button
     * included, leaves orientation as it was.
     */
    public final void selectOrientation() {
        RadioButton asRecordedButton = (RadioButton)findViewById(R.id.radio_orientation_as_recorded);
        RadioButton rotate90Button = (RadioButton)findViewById(R.id.radio_orientation_rotate_90);
        RadioButton rotate180Button = (RadioButton)findViewById(R.id.radio_orientation_rotate_180);
        RadioButton rotate270Button = (RadioButton)findViewById(R.id.radio_orientation_rotate_270);
        int checkedRadioButtonId = ((RadioGroup)findViewById(R.id.radio_group_orientation)).getCheckedRadioButtonId();
        if (checkedRadioButtonId == rotate90Button.getId()) {
            this.orientation = 2;
        } else if (checkedRadioButtonId == rotate180Button.getId()) {
            this.orientation = 3;
        } else if (checkedRadioButtonId == rotate270Button.getId()) {
            this.orientation = 4;
        }
    }

    /**
     * The toast and the log entry are both skipped once the activity is finishing. Any exception
     * raised while showing the toast is caught and dropped, so reporting an error never throws to
     * the caller.
     */
    public final void showError(String errMsg) {
        try {
            if (!this.isFinishing()) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
                Log.e(logTag, errMsg);
            }
        }
        catch (Exception e) {
            e.toString();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);

        // Resolve the context and read the user's save preferences.
        Context prefContext = this.context;
        if (prefContext == null) {
            prefContext = getApplicationContext();
            this.context = prefContext;
        }
        this.preferences = PreferencesHelper.getDefaultSharedPreferences(prefContext);
        this.saveOnExternal = this.preferences.getBoolean("checkBoxSaveOnExternal", false);
        this.preferences.getBoolean("checkBoxSaveOnHiddenInternal", false);
        this.preferences.getBoolean("chkcamera2", false);
        this.saveToMediaStore = this.preferences.getBoolean("checkBoxSaveOnExternalMediaStore", false);


        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }
        this.colorGroup = (RadioGroup)this.findViewById(R.id.radio_group_color);
        this.speedGroup = (RadioGroup)this.findViewById(R.id.radio_group_speed);
        this.textOptionGroup = (RadioGroup)this.findViewById(R.id.radio_group_text);
        this.textSizeGroup = (RadioGroup)this.findViewById(R.id.radio_group_text_size);
        this.orientationGroup = (RadioGroup)this.findViewById(R.id.radio_group_orientation);
        // The adapter holds this same list object, so items added after setAdapter below are still
        // the ones it shows. Display order follows the order of insertion, not the numbers given
        // to each EffectItem.
        ArrayList arrayList = new ArrayList();
        EffectAdapter effectAdapter = new EffectAdapter();
        effectAdapter.itemLayoutId = R.layout.item_effect;
        effectAdapter.items = arrayList;
        effectAdapter.listener = new EffectSelectListener(this);
        this.effectsRecycler = (RecyclerView)this.findViewById(R.id.effects_recycler);
        this.effectsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.effectsRecycler.setItemAnimator(new RecyclerAdapter());
        this.effectsRecycler.setAdapter(effectAdapter);

        EffectItem blackWhiteEF = new EffectItem("Black&\nWhite", 6);
        arrayList.add(blackWhiteEF);
        EffectItem rotateEF = new EffectItem("Rotate", 5);
        arrayList.add(rotateEF);
        EffectItem brightenEF = new EffectItem("Brighter", 3);
        arrayList.add(brightenEF);
        EffectItem contrastEF = new EffectItem("Contrast", 8);
        arrayList.add(contrastEF);
        EffectItem gammaEF = new EffectItem("Gamma\nCorrect", 10);
        arrayList.add(gammaEF);
        EffectItem waterMarkEF = new EffectItem("Water\nMark", 9);
        arrayList.add(waterMarkEF);
        EffectItem fasterSlowerEF = new EffectItem("Faster\nSlower", 11);
        arrayList.add(fasterSlowerEF);
        EffectItem sharpenEF = new EffectItem("Sharpen", 7);
        arrayList.add(sharpenEF);
        EffectItem sepiaEF = new EffectItem("Sepia", 4);
        arrayList.add(sepiaEF);
        EffectItem toneFilterEF = new EffectItem("Tone\nFilter", 2);
        arrayList.add(toneFilterEF);


        this.clipInfo = new MediaEntry();
        // Uri.parse runs on the "sqItem.uri" extra unconditionally, so that extra must be present
        // even for clips loaded by path.
        this.clipInfo.path = intent.getStringExtra("sqItem.AbsolutePath");
        this.clipInfo.usesUri = intent.getBooleanExtra("sqItem.IsUri", false);
        this.clipInfo.uri = Uri.parse(intent.getStringExtra("sqItem.uri"));
        this.clipInfo.isExternalSd = intent.getBooleanExtra("sqItem.IsExternal", false);
        this.clipInfo.name = intent.getStringExtra("sqItem.FileName");
        this.clipInfo.location = intent.getStringExtra("sqItem.Location");
        this.thumbnailView = (ImageView)this.findViewById(R.id.editor_thumbnail);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.gallery_status_bar)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888);

        RequestBuilder requestManager = null;

        // Loading from the file path happens only below API 29 for an internal clip not marked as
        // a URI. This is the same rule startExport uses to choose its metadata source, so the
        // thumbnail and the export read the same input.
        if (Build.VERSION.SDK_INT < 29 && !this.clipInfo.isExternalSd && !this.clipInfo.usesUri) {
            requestManager = (RequestBuilder) Glide.with(this.context).load(this.clipInfo.path).apply(requestOptions)
                    .listener(new PathThumbnailListener())
                    .apply(requestOptions)
                    .error(R.drawable.editor_thumb_error);
            requestManager.into(this.thumbnailView);
        } else {
            requestManager = (RequestBuilder) Glide.with(this.context).load(this.clipInfo.uri).apply(requestOptions)
                    .listener(new UriThumbnailListener())
                    .apply(requestOptions)
                    .error(R.drawable.editor_thumb_error);
            requestManager.into(this.thumbnailView);
        }
        this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        this.actionButton = (Button)this.findViewById(R.id.btn_apply_effect);
        // The apply button and the seek bar each receive this activity, and the position label
        // starts at "0".
        this.actionButton.setOnClickListener(new ApplyClickListener(this));
        this.seekBar = (SeekBar)this.findViewById(R.id.secondSliderPrimary);
        this.seekBar.setOnSeekBarChangeListener(new PositionSeekBarListener(this));
        this.positionLabel = (TextView)this.findViewById(R.id.position_label);
        this.positionLabel.setText("0");
    }

    /**
     * Reads the "UriDir" preference. If it is blank, missing or fails to parse, this method
     * switches off the save-on-external flag with commit so the change is on disk before it
     * returns, shows an error and returns null. Otherwise it creates a new timestamped .mp4
     * document in that tree.
     */
    public final DocumentFile createOutputDocument(Context context) {
        String uriDir = PreferencesHelper.getDefaultSharedPreferences(context).getString("UriDir", "");
        Uri sdcardTreeUri;
        if (uriDir != null && !uriDir.trim().isEmpty()) {
            try {
                sdcardTreeUri = Uri.parse(uriDir);
            } catch (RuntimeException e) {
                Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                sdcardTreeUri = null;
            }
        } else {
            sdcardTreeUri = null;
        }
        if (sdcardTreeUri == null) {
            this.preferences.edit().putBoolean("checkBoxSaveOnExternal", false).commit();
            this.showError(this.getResources().getString(R.string.choose_sd_folder_first));
            return null;
        }
        // A null result leads startExport to fail on getUri inside its try block, which turns the
        // failure into its export-failure task.
        return DocumentFile.fromTreeUri(context, sdcardTreeUri)
                .createFile("video/mp4", VideoEditorActivity.timestampFileName().concat(".mp4"));
    }

    /**
     * These defaults apply when metadata cannot be read. Fields are parsed in order, so if width
     * parses but height does not, the real width is kept alongside the defaults for height,
     * rotation (0) and bitrate (10,000,000).
     */
    public final void startExport(GlFilter filter) {
        int videoWidth = 1920;
        int videoHeight = 1080;
        int rotation = 0;
        int bitRate = 10000000;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Chooses the URI or the path as the metadata source by the same rule onCreate uses
            // for the thumbnail.
            if (Build.VERSION.SDK_INT >= 29 || this.clipInfo.usesUri || this.clipInfo.isExternalSd) {
                mediaMetadataRetriever.setDataSource(this.context, this.clipInfo.uri);
            } else {
                mediaMetadataRetriever.setDataSource(this.context, Uri.parse(this.clipInfo.path));
            }
            videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            bitRate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        } catch (Exception e) {
            // A metadata failure is only logged; the export still goes ahead with whatever values
            // were parsed so far.
            ExceptionLogger.logException(e, new StringBuilder("VideoEditorActivity:1"), logTag);
        } finally {
            try {
                // The retriever is released in finally, so it is freed on both the success and the
                // failure path.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.w(logTag, "VideoEditorActivity:1 " + e.toString());
            }
        }
        // Three destinations: the SD-card tree when saveOnExternal is set, otherwise MediaStore on
        // API 29 and up, otherwise a file under external storage.
        if (this.saveOnExternal) {
            int extensionIndex = this.clipInfo.name.lastIndexOf(".");
            String newOutputPath;
            if (this.saveOnExternal) {
                Context pf = this.context;
                if (pf == null) {
                    pf = BVRApplication.appContext;
                    this.context = pf;
                }
                String valueString = PreferencesHelper.getDefaultSharedPreferences(pf).getString("UriDir", "");
                Uri treeUri;
                if (valueString != null && !valueString.trim().isEmpty()) {
                    try {
                        treeUri = Uri.parse(valueString);
                    } catch (RuntimeException e) {
                        Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                        treeUri = null;
                    }
                } else {
                    treeUri = null;
                }
                // The tree URI string, or "null" when none is saved, is joined with the timestamp
                // and ".mp4". This branch writes through descriptors, so the result is only
                // recorded in outputPath.
                newOutputPath = treeUri + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + this.fileExtension;
            } else {
                newOutputPath = this.clipInfo.name.substring(0, extensionIndex) + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + this.fileExtension;
            }
            this.outputPath = newOutputPath;
            try {
                Context pf = this.context;
                String sourceName = this.clipInfo.name;
                String valueString = PreferencesHelper.getDefaultSharedPreferences(pf).getString("UriDir", "");
                Uri uri = null;
                if (valueString != null && !valueString.trim().isEmpty()) {
                    try {
                        uri = Uri.parse(valueString);
                    } catch (RuntimeException e) {
                        Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                    }
                }
                // findFile looks only at direct children of the tree, so the source must sit in
                // the chosen folder under its exact clipInfo.name.
                DocumentFile documentFile = DocumentFile.fromTreeUri(pf, uri).findFile(sourceName);
                this.sourceDescriptor = this.getApplicationContext().getContentResolver().openFileDescriptor(documentFile.getUri(), "r");
                // The source is opened before the output document is created, so a missing source
                // fails before any new file is made in the tree.
                this.outputDocument = this.createOutputDocument(this.context);
                this.outputDescriptor = this.getApplicationContext().getContentResolver().openFileDescriptor(this.outputDocument.getUri(), "w");
            }
            catch (Exception exception) {
                ExceptionLogger.logException(exception, new StringBuilder("VideoEditorActivity2:"), logTag);
                this.runOnUiThread(new ExportFailureTask(this));
                return;
            }
            this.progressBar.setVisibility(View.VISIBLE);
            Mp4Composer transcoder = new Mp4Composer(this.sourceDescriptor.getFileDescriptor(), this.outputDescriptor.getFileDescriptor());
            transcoder.filter = filter;
            transcoder.listener = new FilterApplyTask(this);
            // This block is the same in all three branches: speed, source mode, size, rotation and
            // bitrate are set, then start is called.
            if (this.playbackSpeed == 1.0f) {
                transcoder.timeScaleEnabled = false;
            } else {
                transcoder.timeScale = this.playbackSpeed;
                transcoder.timeScaleEnabled = true;
            }
            // The mode is 1 in both descriptor-based branches and 2 in the path-based branch
            // below.
            transcoder.sourceMode = 1;
            // For 90 or 270 degree sources, widths above 1920 keep the reported size, and
            // orientation 1 becomes rotation 2 (other orientations assign no rotation here).
            // Smaller ones swap the dimensions: 1280x720 with rotation 90 gives setSize(720, 1280)
            // plus the chosen orientation. Sources at 0 or 180 degrees keep their reported size.
            if (rotation != 0 && rotation != 180) {
                if (videoWidth > 1920 && videoWidth > 1080) {
                    if (this.orientation == 1) {
                        transcoder.rotation = 2;
                    }
                    transcoder.setSize(videoWidth, videoHeight);
                } else {
                    transcoder.rotation = this.orientation;
                    transcoder.setSize(videoHeight, videoWidth);
                }
            } else {
                transcoder.setSize(videoWidth, videoHeight);
                transcoder.rotation = this.orientation;
            }
            // The output reuses the source bitrate, or 10,000,000 when it could not be read.
            transcoder.bitrate = bitRate;
            transcoder.start();
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                // The file lands in Movies/KVRD on the chosen volume. is_pending set to 1 keeps
                // other apps from seeing the item while it is written, and these values are handed
                // to VideoSaveCallback.
                String relativePath = Environment.DIRECTORY_MOVIES + File.separator + "KVRD";
                ContentValues values = new ContentValues();
                String displayName = VideoEditorActivity.timestampFileName().concat(".mp4");
                values.put("title", displayName);
                values.put("_display_name", displayName);
                values.put("mime_type", "video/mp4");
                // date_added is in seconds and datetaken in milliseconds, following the MediaStore
                // column units.
                values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                values.put("relative_path", relativePath);
                values.put("is_pending", (Integer)1);
                this.resolver = this.context.getContentResolver();
                Uri insertedUri = null;
                try {
                    Uri targetUri;
                    if (!this.saveToMediaStore) {
                        targetUri = MediaStore.Video.Media.getContentUri("external_primary");
                    } else {
                        // Prefer the second external volume when one exists.
                        try {
                            // The order follows the set's iteration. With a single volume the
                            // first name is reused, and an empty set throws on next(), which the
                            // catch turns into the primary volume.
                            Iterator<String> iterator = MediaStore.getExternalVolumeNames(this.context).iterator();
                            String firstVolume = iterator.next();
                            targetUri = MediaStore.Video.Media.getContentUri(iterator.hasNext() ? iterator.next() : firstVolume);
                        } catch (Exception e) {
                            Log.e(logTag, "VideoEditorActivity5:" + e.toString());
                            targetUri = MediaStore.Video.Media.getContentUri("external_primary");
                        }
                    }
                    // The inserted row URI is recorded as outputUri, the write target and the
                    // cleanup handle together. If insert returns null, the open below throws and
                    // nothing needs deleting.
                    this.outputUri = targetUri = insertedUri = this.resolver.insert(targetUri, values);
                    this.outputDescriptor = this.resolver.openFileDescriptor(targetUri, "w");
                    // On API 29 and up the source is always opened through clipInfo.uri, never
                    // through the path.
                    this.sourceDescriptor = this.resolver.openFileDescriptor(this.clipInfo.uri, "r");
                }
                catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("VideoEditorActivity6:"), logTag);
                    if (insertedUri != null) {
                        // Removes the pending row when opening either descriptor fails, so no
                        // empty entry is left in MediaStore.
                        this.resolver.delete(insertedUri, null, null);
                    }
                    this.runOnUiThread(new ExportFailureTask(this));
                    return;
                }
                this.progressBar.setVisibility(View.VISIBLE);
                Mp4Composer transcoder = new Mp4Composer(this.sourceDescriptor.getFileDescriptor(), this.outputDescriptor.getFileDescriptor());
                transcoder.filter = filter;
                transcoder.listener = new VideoSaveCallback(this, values);
                if (this.playbackSpeed == 1.0f) {
                    transcoder.timeScaleEnabled = false;
                } else {
                    transcoder.timeScale = this.playbackSpeed;
                    transcoder.timeScaleEnabled = true;
                }
                transcoder.sourceMode = 1;
                if (rotation != 0 && rotation != 180) {
                    if (videoWidth > 1920 && videoWidth > 1080) {
                        if (this.orientation == 1) {
                            transcoder.rotation = 2;
                        }
                        transcoder.setSize(videoWidth, videoHeight);
                    } else {
                        transcoder.rotation = this.orientation;
                        transcoder.setSize(videoHeight, videoWidth);
                    }
                } else {
                    transcoder.setSize(videoWidth, videoHeight);
                    transcoder.rotation = this.orientation;
                }
                transcoder.bitrate = bitRate;
                transcoder.start();
            } else {
                String fileName = VideoEditorActivity.timestampFileName().concat(".mp4");
                // The file goes to the KVR folder on external storage under a timestamped name;
                // this code does not create that folder.
                this.outputPath = Environment.getExternalStorageDirectory().toString() + File.separator + "KVR" + File.separator + fileName;
                File file = new File(this.outputPath);
                this.progressBar.setVisibility(View.VISIBLE);
                // Below API 29 the composer reads and writes by path instead of by descriptor, and
                // FileSaveCallback receives the outcome.
                Mp4Composer transcoder = new Mp4Composer(this.clipInfo.path, file.getPath());
                transcoder.filter = filter;
                transcoder.listener = new FileSaveCallback(this);
                if (this.playbackSpeed == 1.0f) {
                    transcoder.timeScaleEnabled = false;
                } else {
                    transcoder.timeScale = this.playbackSpeed;
                    transcoder.timeScaleEnabled = true;
                }
                transcoder.sourceMode = 2;
                if (rotation != 0 && rotation != 180) {
                    if (videoWidth > 1920 && videoWidth > 1080) {
                        if (this.orientation == 1) {
                            transcoder.rotation = 2;
                        }
                        transcoder.setSize(videoWidth, videoHeight);
                    } else {
                        transcoder.rotation = this.orientation;
                        transcoder.setSize(videoHeight, videoWidth);
                    }
                } else {
                    transcoder.setSize(videoWidth, videoHeight);
                    transcoder.rotation = this.orientation;
                }
                transcoder.bitrate = bitRate;
                transcoder.start();
            }
        }
    }

}
