/*
 * Sets up stuck-playback detection for a player. The constructor creates a handler on the player's
 * application looper, whose messages go to a MessageDispatchCallback bound to this object. It then
 * builds four monitors, each given this object and its own threshold, and registers a
 * PlayerListener2 on the player. The monitors, the listener set and the handler are shared through
 * this object's fields.
 */
package unnamed;

import android.os.Looper;

public final class PlayerStuckDetection {

    public final MediaPlayerApi player;
    public final StuckPlayerListener analyticsCollector;
    public final Constants2 clock;
    public final PlayerListenerSet listeners;
    public final ClockHandler handler;
    public final StuckPlayerWatchdog timelineListener;
    public final StuckPlayerDetector trackListener;
    public final PlaybackStuckMonitor deviceListener;
    public final MetadataListener metadataListener;
    public final PlayerListener2 playerListener;

    public PlayerStuckDetection(MediaPlayerApi player, StuckPlayerListener analyticsCollector, Constants2 clock, int watchdogThreshold, int detectorThreshold, int monitorThreshold, int metadataThreshold) {
        this.player = player;
        this.analyticsCollector = analyticsCollector;
        this.clock = clock;
        listeners = new PlayerListenerSet();
        Looper looper = player.getApplicationLooper();
        MessageDispatchCallback callback = new MessageDispatchCallback(this);
        // The clock must be a HandlerClock; any other Constants2 fails this cast.
        HandlerClock handlerClock = (HandlerClock)clock;
        handler = handlerClock.createHandler(looper, callback);
        timelineListener = new StuckPlayerWatchdog(this, watchdogThreshold);
        trackListener = new StuckPlayerDetector(this, detectorThreshold);
        this.deviceListener = new PlaybackStuckMonitor(this, monitorThreshold);
        metadataListener = new MetadataListener(this, metadataThreshold);
        playerListener = new PlayerListener2(this);
        // Registered last, so every field is already assigned by the time the player can first
        // call the listener.
        player.addListener(playerListener);
    }
}
