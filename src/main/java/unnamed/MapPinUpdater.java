/*
 * Applies one map search result to the map view in time-sliced batches on the main handler. Each
 * run first removes pins for removeKeys, then creates or updates pins for the first addCount
 * snapshot entries, and both loops share one budget. The two cursors persist, so a reposted run
 * resumes where the previous one stopped. Pins live in the host's pinCache, markerCache, overlays,
 * overlayMarkers and markerByListing, which are changed together. Once both queues are drained, a
 * run updates the active preview, the status texts and the placeholder texts from the snapshot.
 */
package unnamed;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Gradually add or remove map pins over several frames to reduce lag when
 * there are many markers. Stops the active preview if its camera is no
 * longer in the result set.
 */
public final class MapPinUpdater implements Runnable {

    public final CameraMapFragment host;
    /**
     * Search number this updater was built for; once host.searchGeneration moves on, the next run
     * exits without reposting, so stale updaters die out.
     */
    public final int generation;
    /**
     * Pin keys, read as String, that are to come off the map; removeCursor indexes the next one.
     */
    public final ArrayList removeKeys;
    public int removeCursor = 0;
    public int addCursor = 0;
    /**
     * Number of leading snapshot.entries to place; addCursor counts up to it, so it must not
     * exceed the entry list's size.
     */
    public final int addCount;
    public final ViewerItem snapshot;

    public MapPinUpdater(CameraMapFragment host, int generation, ArrayList removeKeys, int addCount, ViewerItem snapshot) {
        this.host = host;
        this.generation = generation;
        this.removeKeys = removeKeys;
        this.addCount = addCount;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        // A newer search, a paused host, or a missing or detached map view ends the batch here,
        // since nothing is reposted.
        if (generation != host.searchGeneration || !host.resumed
                || host.mapView == null || !host.mapView.isAttachedToWindow()) {
            return;
        }
        long deadline = SystemClock.uptimeMillis() + 6L; // time box for this slice
        // The budget == 24 test lets a slice's first item run even past the deadline, so each run
        // makes progress; e.g. with 40 keys to remove, the first run removes 24 and the second
        // removes 16, then adds up to 8.
        int budget = 24; // max markers per slice

        // remove stale markers first in the timebox
        while (budget > 0
                && removeCursor < removeKeys.size()
                && (budget == 24 || SystemClock.uptimeMillis() < deadline)) {
            String key = (String) removeKeys.get(removeCursor++);
            // Both caches drop the key even if no pin was cached, so a later add starts again from
            // state -1.
            Marker pin = (Marker) host.pinCache.remove(key);
            host.markerCache.remove(key);
            if (pin != null) {
                host.mapView.getOverlays().remove(pin);
                host.overlayMarkers.remove(pin);
            }
            budget--;
        }

        while (budget > 0
                && addCursor < addCount
                && (budget == 24 || SystemClock.uptimeMillis() < deadline)) {
            SourceDescriptor entry =
                    (SourceDescriptor) snapshot.entries.get(addCursor++);
            HashMap pinCache = host.pinCache;
            HashMap markerStates = host.markerCache;
            if (host.mapView != null) {
                WebcamEntry listing = entry.sourceInfo;
                String key = entry.key;
                Marker pin = (Marker) pinCache.get(key);
                // -1 marks a key with no recorded state, so any computed state counts as a change.
                int previousState;
                if (markerStates.containsKey(key)) {
                    previousState = (Integer) markerStates.get(key);
                } else {
                    previousState = -1;
                }
                // state 2 is kept once a key has reached it
                int state;
                // Example: a key that is not in markerKeys, was never state 2, and is enabled and
                // not primary gets state 1 and createMarkerDrawable(true, false); a disabled or
                // primary entry gets state 0.
                if (!host.markerKeys.contains(key) && previousState != 2) {
                    if (entry.enabled && !entry.isPrimary) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                } else {
                    state = 2;
                }
                String snippet = "Website only";
                // A new pin gets its position, title, bottom-centre anchor, icon and snippet, then
                // is added to the overlays, overlayMarkers, pinCache and markerStates together.
                if (pin == null) {
                    pin = new Marker(host.mapView);
                    double latitude = listing.lat;
                    double longitude = listing.lng;
                    GeoPoint point = new GeoPoint(0.0, 0.0);
                    point.setLatitude(latitude);
                    point.setLongitude(longitude);
                    point.setAltitude(0.0);
                    pin.setPosition(point);
                    if (pin.isInfoWindowShown()) {
                        MarkerInfoWindow infoWindow = (MarkerInfoWindow) pin.getInfoWindow();
                        if (infoWindow != null) {
                            infoWindow.close();
                        }
                        pin.showInfoWindow();
                    }
                    new BoundingBox(latitude, longitude, latitude, longitude);
                    pin.setTitle(listing.displayName());
                    pin.setAnchor(0.5F, 1.0F);
                    pin.setIcon(host.createMarkerDrawable(state != 0, state == 2));
                    // A primary entry gets the retry snippet first; otherwise an enabled entry
                    // shows its upper-cased stream type, and any other keeps "Website only".
                    if (entry.isPrimary) {
                        snippet = "Recently failed - tap to retry";
                    } else if (entry.enabled) {
                        snippet = listing.streamType.toUpperCase(Locale.US);
                    }
                    pin.setSnippet(snippet);
                    host.mapView.getOverlays().add(pin);
                    host.overlayMarkers.add(pin);
                    pinCache.put(key, pin);
                    markerStates.put(key, state);
                } else {
                    GeoPoint position = pin.getPosition();
                    // Coordinates are compared exactly, and the pin moves only when they differ;
                    // an open info window is closed and reopened to follow it.
                    if (position == null || position.getLatitude() != listing.lat
                            || position.getLongitude() != listing.lng) {
                        double latitude = listing.lat;
                        double longitude = listing.lng;
                        GeoPoint point = new GeoPoint(0.0, 0.0);
                        point.setLatitude(latitude);
                        point.setLongitude(longitude);
                        point.setAltitude(0.0);
                        pin.setPosition(point);
                        if (pin.isInfoWindowShown()) {
                            MarkerInfoWindow infoWindow = (MarkerInfoWindow) pin.getInfoWindow();
                            if (infoWindow != null) {
                                infoWindow.close();
                            }
                            pin.showInfoWindow();
                        }
                        new BoundingBox(latitude, longitude, latitude, longitude);
                    }
                    String title = listing.displayName();
                    if (!title.equals(pin.getTitle())) {
                        pin.setTitle(title);
                    }
                    // The icon is rebuilt and the state stored only on a change, so unchanged pins
                    // keep their drawable.
                    if (previousState != state) {
                        pin.setIcon(host.createMarkerDrawable(state != 0, state == 2));
                        markerStates.put(key, state);
                    }
                    // Snippets of state-2 pins are left as they are; for others, an enabled entry
                    // gets a fixed direct-feed text rather than the stream type a new pin shows.
                    if (state != 2) {
                        if (entry.isPrimary) {
                            snippet = "Recently failed - tap to retry";
                        } else if (entry.enabled) {
                            snippet = "Direct feed (not necessarily verified)";
                        }
                        if (!snippet.equals(pin.getSnippet())) {
                            pin.setSnippet(snippet);
                        }
                    }
                }
                // The listener is replaced on every pass so it refers to the current listing, and
                // markerByListing maps that listing's id to the pin.
                pin.setOnMarkerClickListener(new MarkerClickHandler(host, listing));
                host.markerByListing.put(listing.id, pin);
            }
            // The budget is spent even when mapView is null, so the loop still ends.
            budget--;
        }

        // Unfinished queues repost this same instance after 16 ms with its cursors kept; the
        // summary below runs only once both queues are empty.
        if (removeCursor < removeKeys.size() || addCursor < addCount) {
            host.mapView.invalidate();
            host.mainHandler.postDelayed(this, 16L);
            return;
        }

        // Done iterating through remove/add queues

        if (host.activeListing != null
                && !snapshot.cameraKeys.contains(CameraRegistryCache.cameraKey(host.activeListing))
                && !"My Wi-Fi camera".equals(host.activeListing.name)) {
            // A preview whose camera is missing from the snapshot, and is not the Wi-Fi camera, is
            // stopped only when its id is null or lacks the youtube-unlocated- prefix.
            boolean remote = host.activeListing != null
                    && (host.activeListing.id == null
                    || !host.activeListing.id.startsWith("youtube-unlocated-"));
            if (remote) {
                host.stopPreview();
                host.activeListing = null;
            }
        }
        // Example: 10 saved, 4 direct, 10 shown, not direct-only, 3 images and 25 km give "10
        // saved · 4 direct · 10 shown · 3 images · 25 km".
        host.lastImageKey = snapshot.savedCount + " saved · " + snapshot.directCount + " direct · "
                + addCount + " shown" + (snapshot.directOnly ? " (direct only)" : "")
                + " · " + snapshot.imageCount + " images · " + snapshot.radiusKm + " km";
        if (host.statusText != null) {
            // Website links are saved minus direct, so 10 and 4 give 6. The failed segment appears
            // only for a nonzero failedCount, and the hint only when direct-only mode hides saved
            // cameras.
            String status = snapshot.countLabel + " · " + addCount + " map pins shown ("
                    + snapshot.directCount + " direct, "
                    + (snapshot.savedCount - snapshot.directCount) + " website links)"
                    + (snapshot.failedCount == 0 ? "" : StringAppender2.appendAndGet(snapshot.failedCount, " recently failed", new StringBuilder(" · "))) + (snapshot.directOnly && snapshot.savedCount > 0
                    ? " · Website pins hidden: Find cameras → Include public viewing pages"
                    : "");
            host.statusText.setText(status);
        }

        // A pending retryTarget takes precedence: the refresh task is posted after 32 ms, and the
        // website-only placeholder is skipped in that pass.
        if (host.activeListing == null && snapshot.retryTarget != null) {
            host.mainHandler.postDelayed(
                    new ViewerRefreshTask(this, generation, snapshot),
                    32L);
        } else if (host.activeListing == null && !snapshot.entries.isEmpty() && host.placeholderText != null) {
            host.placeholderText.setVisibility(View.VISIBLE);
            host.placeholderText.setText(
                    "These results contain website-only or recently unavailable cameras. Tap a map pin to open its original viewing page. For more direct snapshots, add a Windy Webcams API key via long-press Search."
            );
            if (host.detailText != null) host.detailText.setText("No verified direct feed selected");
        }

        // Applies only when the search reported no results and no entries were placed; direct-only
        // mode points the user to including public viewing pages.
        if (snapshot.noResults && snapshot.entries.isEmpty()) {
            if (host.sourceText != null) {
                host.sourceText.setText(snapshot.directOnly
                        ? "No direct camera streams in this area"
                        : "No saved public cameras in this area");
            }
            if (host.placeholderText != null) {
                host.placeholderText.setVisibility(View.VISIBLE);
                host.placeholderText.setText(
                        snapshot.directOnly
                                ? "Website-only cameras may be hidden. Tap Find cameras and enable Include public viewing pages."
                                : "No public cameras were listed. Try a wider radius or another area."
                );
            }
        }

        // Redraws once after the last slice's pin and text changes.
        host.mapView.invalidate();
    }
}
