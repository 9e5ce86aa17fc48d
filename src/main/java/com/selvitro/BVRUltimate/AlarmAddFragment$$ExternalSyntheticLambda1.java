/*
 * One click listener class serves two screens, and $r8$classId picks which. With id 0 it passes
 * the two time pickers, the spinner and the preferences held in f$1 to f$4 to
 * AlarmAddFragment.saveAlarm. With any other id the same fields are read as a gallery adapter, a
 * photo file, a button image, a photo view and a player view. The listener then extracts the
 * motion clip from the file and plays it muted and looping in place of the photo. All fields are
 * fixed at construction and cast at click time, so their runtime types must match the branch the
 * id selects.
 */
package com.selvitro.BVRUltimate;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.applovin.impl.adview.a$$ExternalSyntheticLambda1;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoGalleryAdapter;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoGalleryAdapter$2;
import com.selvitro.BVRUltimate.photoview.PhotoView;

import java.io.File;

public final /* synthetic */ class AlarmAddFragment$$ExternalSyntheticLambda1 implements View.OnClickListener {
    /**
     * 0 selects the alarm save and every other value the motion-clip branch; a mismatch between
     * this id and the stored field types surfaces as a ClassCastException on click.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ View f$2;
    public final /* synthetic */ View f$3;
    public final /* synthetic */ Object f$4;

    /**
     * Arguments are stored in the order given, so callers must pass them in the order the chosen
     * branch casts f$0 to f$4.
     */
    public /* synthetic */ AlarmAddFragment$$ExternalSyntheticLambda1(Object obj, Object obj2, View view, View view2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = view;
        this.f$3 = view2;
        this.f$4 = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                ((AlarmAddFragment) this.f$0).saveAlarm((TimePicker) this.f$1, (TimePicker) this.f$2, (Spinner) this.f$3, (SharedPreferences) this.f$4);
                return;
            default:
                SpacePhotoGalleryAdapter spacePhotoGalleryAdapter = (SpacePhotoGalleryAdapter) this.f$0;
                File file = (File) this.f$1;
                ImageView imageView = (ImageView) this.f$2;
                PhotoView photoView = (PhotoView) this.f$3;
                PlayerView playerView = (PlayerView) this.f$4;
                SpacePhotoActivity context = spacePhotoGalleryAdapter.mContext;
                try {
                    file.getAbsolutePath();
                    // The button is disabled before extraction and re-enabled here only on the two
                    // failure paths; on success this code leaves it disabled.
                    imageView.setEnabled(false);
                    File extractMotionClip = SpacePhotoGalleryAdapter.extractMotionClip(context, file);
                    // A clip counts as missing when extraction returns null, the file is absent,
                    // or it is under 2048 bytes; a 1500-byte result, for instance, is reported as
                    // no clip.
                    if (extractMotionClip == null || !extractMotionClip.exists() || extractMotionClip.length() < 2048) {
                        spacePhotoGalleryAdapter.ToastMe("⚠️ No motion clip found");
                        Log.w("BVRUltimateTAG", "⚠️ Extraction failed or too small: " + extractMotionClip);
                        imageView.setEnabled(true);
                    } else {
                        extractMotionClip.getAbsolutePath();
                        // The two views cross-fade: the photo fades out over 200 ms while the
                        // player, first set to alpha 0, fades in over 250 ms.
                        photoView.animate().alpha(0.0f).setDuration(200L).start();
                        playerView.setVisibility(View.VISIBLE);
                        playerView.setAlpha(0.0f);
                        playerView.animate().alpha(1.0f).setDuration(250L).start();
                        playerView.setUseController(false);
                        playerView.setKeepScreenOn(true);
                        // Each successful click builds a new ExoPlayer, which is then handed, with
                        // the three views, to the listener added below.
                        ExoPlayer player = new ExoPlayer.Builder(context).build();
                        playerView.setPlayer(player);
                        MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(extractMotionClip));
                        player.setMediaItem(mediaItem);
                        // Playback is muted.
                        player.setVolume(0.0f);
                        // The clip loops.
                        player.setRepeatMode(Player.REPEAT_MODE_ALL);
                        // The media item and repeat mode are set before prepare, so loading starts
                        // with the final configuration.
                        player.prepare();
                        SpacePhotoGalleryAdapter$2 playerListener = new SpacePhotoGalleryAdapter$2(spacePhotoGalleryAdapter, player, playerView, photoView, imageView);
                        player.addListener(playerListener);
                    }
                } catch (Exception e) {
                    // Any exception from extraction or player setup lands here. The player view
                    // fades out over 150 ms, an end action is built from the player and photo
                    // views, and the button is re-enabled.
                    Log.e("BVRUltimateTAG", "▶️ Inline motion playback failed", e);
                    spacePhotoGalleryAdapter.ToastMe("Cannot play motion clip");
                    playerView.animate().alpha(0.0f).setDuration(150L).withEndAction(new a$$ExternalSyntheticLambda1(29, playerView, photoView)).start();
                    imageView.setEnabled(true);
                }
                return;
        }
    }
}
