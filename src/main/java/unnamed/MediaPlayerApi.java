/*
 * Player contract made of method groups: listener registration, playlist edits by index, and
 * queries for position, duration and buffering. It also covers transport and seek controls, track
 * and playback parameter settings, and sending video to a SurfaceView or TextureView.
 * Implementations expose state through getters and accept changes through setters with matching
 * names.
 */
package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

public interface MediaPlayerApi {
    /**
     * Each addListener has a removeListener counterpart that takes the same PlayerListener type.
     */
    void addListener(PlayerListener playerListener);

    void addMediaItems(int i, List list);

    void clearVideoSurfaceView(SurfaceView surfaceView);

    void clearVideoTextureView(TextureView textureView);

    Looper getApplicationLooper();

    PlayerCommands getAvailableCommands();

    long getBufferedPosition();

    long getContentBufferedPosition();

    long getContentDuration();

    long getContentPosition();

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInAdGroup();

    CueList getCurrentCues();

    HttpRequestInfo getCurrentMediaItem();

    int getCurrentMediaItemIndex();

    int getCurrentPeriodIndex();

    long getCurrentPosition();

    Timeline getCurrentTimeline();

    TrackInfo getCurrentTracks();

    long getDuration();

    long getMaxSeekToPreviousPosition();

    MediaMetadata getMediaMetadata();

    boolean getPlayWhenReady();

    PlaybackParameters getPlaybackParameters();

    int getPlaybackState();

    int getPlaybackSuppressionReason();

    PlaybackError getPlayerError();

    int getRepeatMode();

    long getSeekBackIncrement();

    long getSeekForwardIncrement();

    boolean getShuffleModeEnabled();

    long getTotalBufferedDuration();

    TrackSelectionParameters getTrackSelectionParameters();

    VideoSize getVideoSize();

    boolean hasNextMediaItem();

    boolean hasPreviousMediaItem();

    /**
     * Takes an int command code; getAvailableCommands returns the whole set as a PlayerCommands
     * object.
     */
    boolean isCommandAvailable(int i);

    boolean isCurrentMediaItemDynamic();

    boolean isCurrentMediaItemLive();

    boolean isCurrentMediaItemSeekable();

    boolean isPlaying();

    boolean isPlayingAd();

    void moveMediaItems(int i, int i2, int i3);

    void pause();

    void play();

    void prepare();

    void release();

    void removeListener(PlayerListener playerListener);

    void removeMediaItems(int i, int i2);

    void replaceMediaItems(int i, int i2, List list);

    void seekBack();

    void seekForward();

    /**
     * seekTo is overloaded: one form takes an int and a long, the other a long alone.
     */
    void seekTo(int i, long j);

    void seekTo(long j);

    void seekToDefaultPosition();

    void seekToNext();

    void seekToPrevious();

    /**
     * setMediaItems is overloaded: a list with an int and a long, or a list with a boolean.
     */
    void setMediaItems(List list, int i, long j);

    void setMediaItems(List list, boolean z);

    void setPlayWhenReady(boolean z);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void setRepeatMode(int i);

    void setShuffleModeEnabled(boolean z);

    void setTrackSelectionParameters(TrackSelectionParameters trackSelectionParameters);

    /**
     * Each video view setter is paired with a clear method for the same view type.
     */
    void setVideoSurfaceView(SurfaceView surfaceView);

    void setVideoTextureView(TextureView textureView);

    void stop();
}
