package com.selvitro.BVRUltimate.Editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.media3.common.Effect;
import androidx.media3.effect.Brightness;
import androidx.media3.effect.OverlayEffect;
import androidx.media3.effect.Presentation;
import androidx.media3.effect.RgbFilter;
import androidx.media3.effect.RgbMatrix;
import androidx.media3.effect.ScaleAndRotateTransformation;
import androidx.media3.effect.SingleColorLut;
import androidx.media3.effect.SpeedChangeEffect;
import androidx.media3.transformer.EditedMediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.videoeditor.composer.Mp4Composer;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.OverlayFilter;

/**
 * The editor opened the way the player's edit button opens it, and the composer it hands the
 * export to.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {

    /** Media library rows written as files in the test's cache. */
    public static final class FakeMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "media_" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode.contains("w") ? "rw" : mode));
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void applyExportsTheClipWithTheChosenEffectIntoTheMediaLibrary() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File clip = new File(app().getCacheDir(), "media_7");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        Uri uri = Uri.parse("content://media/external/video/media/7");
        DataSource source = DataSource.toDataSource(app(), uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");

        Intent intent = new Intent(app(), VideoEditorActivity.class);
        intent.putExtra("POSITION", 0);
        intent.putExtra("sqItem.AbsolutePath", "/storage/emulated/0/Movies/KVRD/REC_1.mp4");
        intent.putExtra("sqItem.IsUri", true);
        intent.putExtra("sqItem.uri", uri.toString());
        intent.putExtra("sqItem.IsExternal", false);
        intent.putExtra("sqItem.FileName", "REC_1.mp4");
        intent.putExtra("sqItem.Location", "Lat:1 Long:2");
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();

        RecyclerView effects = editor.effectsRecycler;
        effects.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 2000, 200);
        assertTrue(effects.findViewHolderForAdapterPosition(8).itemView.performClick());
        assertTrue(editor.filter instanceof GlSepiaFilter);
        editor.findViewById(R.id.radio_speed_2x).performClick();

        assertTrue(editor.findViewById(R.id.btn_apply_effect).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Uri.parse("content://media/external_primary/video/media/1"), editor.outputUri);
        assertEquals(2.0f, editor.playbackSpeed, 0f);
        assertEquals(View.VISIBLE, editor.progressBar.getVisibility());
        assertFalse(editor.actionButton.isEnabled());

        // Back at normal speed, the next export is no longer scaled.
        editor.findViewById(R.id.radio_speed_1x).performClick();
        editor.selectSpeed();
        assertEquals(1.0f, editor.playbackSpeed, 0f);
    }

    private static List<Effect> effectsOf(EditedMediaItem item) {
        return item.effects.videoEffects;
    }

    @Test
    public void composerTurnsTheAppFiltersIntoVideoEffects() {
        assertTrue(Mp4Composer.toEffect(new GlSepiaFilter(1)) instanceof RgbFilter);
        assertTrue(Mp4Composer.toEffect(new GlSepiaFilter(9)) instanceof RgbMatrix);
        GlOESBrightnessFilter brighter = new GlOESBrightnessFilter();
        brighter.brightness = 0.3f;
        assertTrue(Mp4Composer.toEffect(brighter) instanceof Brightness);
        assertTrue(Mp4Composer.toEffect(new GlOESGammaFilter()) instanceof SingleColorLut);
        OverlayFilter watermark = new OverlayFilter("", "");
        watermark.overlayBitmap = Bitmap.createBitmap(200, 63, Bitmap.Config.ARGB_8888);
        assertTrue(Mp4Composer.toEffect(watermark) instanceof OverlayEffect);
        try {
            Mp4Composer.toEffect(new GlOESSharpenFilter());
            throw new AssertionError("sharpen has no video effect");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void composerAddsTurnSizeAndSpeedInOrder() {
        Mp4Composer composer = new Mp4Composer("/in.mp4", "/out.mp4");
        composer.filter = new GlSepiaFilter(1);
        composer.rotation = 2;
        composer.setSize(720, 1280);
        composer.timeScaleEnabled = true;
        composer.timeScale = 0.5f;
        EditedMediaItem item = composer.buildEditedMediaItem(Uri.fromFile(new File("/in.mp4")));

        List<Effect> effects = effectsOf(item);
        assertEquals(4, effects.size());
        assertTrue(effects.get(0) instanceof RgbFilter);
        assertEquals(90f, ((ScaleAndRotateTransformation) effects.get(1)).rotationDegrees, 0f);
        assertTrue(effects.get(2) instanceof Presentation);
        assertTrue(effects.get(3) instanceof SpeedChangeEffect);
        assertTrue(item.removeAudio);
    }
}
