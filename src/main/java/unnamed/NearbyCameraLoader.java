/*
 * Builds the viewer state for the map's camera list on a background thread. It starts from the
 * given pins and adds catalogue entries and bundled webcams near presenter.searchLat/searchLon,
 * skipping ids already present. Each valid candidate then becomes a SourceDescriptor with live,
 * embeddable and playback-health flags, the latter read from shared preferences. The descriptors
 * are sorted by PinComparator, a preferred entry is chosen, and everything is packed into a
 * ViewerItem posted through presenter.mainHandler. The bundled list is parsed once and kept in
 * BundledWebcamCache.cameras for later runs. The generation value is checked with isStaleFrame for
 * each candidate, before selection and before posting, so a run that has been overtaken stops
 * without publishing anything.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that merges the given pins with catalogue and bundled webcams near the
 * presenter's search centre, ranks them and posts the resulting viewer state to the main thread.
 */
public final class NearbyCameraLoader implements Runnable {
    public final CameraMapFragment presenter;
    public final Context context;
    /**
     * Raw list whose elements are used as WebcamEntry, and null elements are tolerated throughout
     * run.
     */
    public final ArrayList pins;
    public final int radiusKm;
    public final boolean playableOnly;
    public final boolean showAll;
    public final String selectedId;
    /**
     * Compared against the presenter through CameraMapFragment.isStaleFrame to decide whether this
     * run's result is still wanted.
     */
    public final int generation;

    public NearbyCameraLoader(CameraMapFragment presenter, Context context, ArrayList pins,
            int radiusKm, boolean playableOnly, boolean showAll, String selectedId,
            int generation) {
        this.presenter = presenter;
        this.context = context;
        this.pins = pins;
        this.radiusKm = radiusKm;
        this.playableOnly = playableOnly;
        this.showAll = showAll;
        this.selectedId = selectedId;
        this.generation = generation;
    }

    @Override
    public final void run() {
            // Catalogue webcams are added when they lie within the requested radius (or when no
            // search centre is known). The bundled YouTube webcam list from assets is loaded once,
            // deduplicated by YouTube id and cached.
            final double requestedLat = this.presenter.searchLat;
            final double requestedLon = this.presenter.searchLon;
            final double requestedRadiusKm = (double) this.radiusKm;
            // Working copy, so entries added below never change the caller's pins list.
            ArrayList<WebcamEntry> fetched = new ArrayList<>(pins);
            // Seeded with the ids of the given pins so catalogue entries with the same id are
            // skipped, which means given pins win over catalogue entries.
            HashSet<String> loadedIds = new HashSet<>();
            for (WebcamEntry loadedEntry : fetched) {
                if (loadedEntry != null) {
                    loadedIds.add(loadedEntry.id);
                }
            }

            ArrayList<WebcamEntry> catalogEntries = WebcamCatalog.load(context);
            for (WebcamEntry builtInEntry : catalogEntries) {
                boolean insideRadius = true;
                if (Double.isFinite(requestedLat) && Double.isFinite(requestedLon)) {
                    double entryLat = builtInEntry.lat;
                    double entryLon = builtInEntry.lng;
                    double latDistanceRadians = Math.toRadians(entryLat - requestedLat);
                    double lonDistanceRadians = Math.toRadians(entryLon - requestedLon);
                    // Haversine formula on a 6371 km sphere. For example, an entry 1 degree north
                    // of the centre gives a of about 7.6e-5, an angle of about 0.01745 rad and a
                    // distance of about 111.2 km, so it is dropped for a radiusKm of 100.
                    double distanceHaversine = Math.pow(Math.sin(latDistanceRadians / 2.0), 2.0)
                            + Math.cos(Math.toRadians(requestedLat)) * Math.cos(Math.toRadians(entryLat))
                            * Math.pow(Math.sin(lonDistanceRadians / 2.0), 2.0);
                    // Clamping 1 - a at zero keeps Math.sqrt from returning NaN when rounding
                    // pushes a slightly above 1.
                    double distanceRadians = 2.0 * Math.atan2(Math.sqrt(distanceHaversine), Math.sqrt(Math.max(0.0, 1.0 - distanceHaversine)));
                    double distanceKm = 6371.0 * distanceRadians;
                    // Written as not-greater, so an entry exactly at the radius is kept, and an
                    // entry with NaN coordinates also counts as inside; such entries are removed
                    // later by the coordinate check in the descriptor loop.
                    insideRadius = !(distanceKm > requestedRadiusKm);
                }
                // The id is recorded only for entries inside the radius, and add returns false for
                // an id already seen, so the first occurrence is the one kept.
                if (insideRadius && loadedIds.add(builtInEntry.id)) {
                    fetched.add(builtInEntry);
                }
            }

            double nearbyQueryLat = this.presenter.searchLat;
            double nearbyQueryLon = this.presenter.searchLon;
            double maxNearbyDistanceKm = (double) this.radiusKm;
            ArrayList<WebcamEntry> nearbyPins = new ArrayList<>(fetched);
            // Bundled webcams are considered only with a finite search centre and a positive
            // radius; otherwise nearbyPins is just the merged list.
            if (Double.isFinite(nearbyQueryLat) && Double.isFinite(nearbyQueryLon) && !(maxNearbyDistanceKm <= 0.0)) {
                // Unlike loadedIds, null ids are not recorded here.
                HashSet<String> nearbySeenIds = new HashSet<>();
                for (WebcamEntry nearbyPin : nearbyPins) {
                    if (nearbyPin != null && nearbyPin.id != null) {
                        nearbySeenIds.add(nearbyPin.id);
                    }
                }
                // Double-checked lazy loading: the shared list is read once without the lock and
                // read again inside it, so only one thread parses the asset.
                ArrayList<WebcamEntry> extraPins = BundledWebcamCache.cameras;
                if (extraPins == null) {
                    synchronized (BundledWebcamCache.class) {
                        if (BundledWebcamCache.cameras != null) {
                            extraPins = BundledWebcamCache.cameras;
                        } else {
                            // The list is created before the try block. When parsing fails
                            // partway, it keeps any entries already added, and it is still cached
                            // below, so later runs do not read the asset again.
                            extraPins = new ArrayList<>();
                            try (InputStream assetStream = context.getApplicationContext().getAssets()
                                    .open("osiris_builtin_webcams.json");
                                    ByteArrayOutputStream jsonBytes = new ByteArrayOutputStream()) {
                                byte[] chunk = new byte[8192];
                                int read;
                                while ((read = assetStream.read(chunk)) >= 0) {
                                    // The size is checked before each write, so the buffered JSON
                                    // can reach but not exceed 1,500,000 bytes. For example, with
                                    // 1,495,000 bytes held and a full 8192-byte chunk read, the
                                    // load fails.
                                    if (jsonBytes.size() + read > 1500000) {
                                        throw new IOException("Bundled webcam list too large");
                                    }
                                    jsonBytes.write(chunk, 0, read);
                                }
                                JSONArray cameras = new JSONObject(new String(jsonBytes.toByteArray(),
                                        StandardCharsets.UTF_8)).optJSONArray("cameras");
                                if (cameras == null) {
                                    throw new JSONException("Expected cameras array");
                                }
                                HashSet<String> seenYoutubeIds = new HashSet<>();
                                for (int cameraIndex = 0; cameraIndex < cameras.length(); cameraIndex++) {
                                    JSONObject camera = cameras.optJSONObject(cameraIndex);
                                    // A camera without an enabled flag counts as disabled.
                                    if (camera == null || !camera.optBoolean("enabled", false)) {
                                        continue;
                                    }
                                    String youtubeId = camera.optString("youtubeId", "").trim();
                                    // After trimming, the id must be exactly 11 characters from
                                    // letters, digits, underscore and hyphen. A repeated id is
                                    // skipped, so only its first camera is kept.
                                    if (!youtubeId.matches("[A-Za-z0-9_-]{11}") || !seenYoutubeIds.add(youtubeId)) {
                                        continue;
                                    }
                                    double cameraLat = camera.optDouble("lat", Double.NaN);
                                    double cameraLng = camera.optDouble("lng", Double.NaN);
                                    // Uses the same 85 degree latitude bound as the descriptor
                                    // loop, so every bundled entry kept here passes that check
                                    // later.
                                    if (!Double.isFinite(cameraLat) || !Double.isFinite(cameraLng)
                                            || Math.abs(cameraLat) > 85.0 || Math.abs(cameraLng) > 180.0) {
                                        continue;
                                    }
                                    String cameraName = camera.optString("name", "YouTube webcam").trim();
                                    if (cameraName.isEmpty()) {
                                        cameraName = "YouTube webcam";
                                    }
                                    JSONObject entryJson = new JSONObject();
                                    // The bundled-webcam- prefix is what the descriptor loop uses
                                    // to treat these entries as curated.
                                    entryJson.put("id", new StringBuilder().append("bundled-webcam-")
                                            .append(youtubeId).toString());
                                    entryJson.put("name", cameraName);
                                    entryJson.put("lat", cameraLat);
                                    entryJson.put("lng", cameraLng);
                                    entryJson.put("city", camera.optString("city", ""));
                                    entryJson.put("country", camera.optString("country", ""));
                                    entryJson.put("source", "Built-in YouTube webcams");
                                    entryJson.put("stream_type", "iframe");
                                    entryJson.put("stream_url", "https://www.youtube.com/embed/" + youtubeId
                                            + "?autoplay=1&mute=1&playsinline=1");
                                    entryJson.put("feed_url", "");
                                    entryJson.put("external_url", "https://www.youtube.com/watch?v=" + youtubeId);
                                    extraPins.add(new WebcamEntry(entryJson));
                                }
                                extraPins.size();
                            } catch (Exception e) {
                                Log.w("BVR-OSIRIS", "Cannot load bundled public webcams", e);
                            }
                            BundledWebcamCache.cameras = extraPins;
                        }
                    }
                }
                int addedExtra = 0;
                for (WebcamEntry extraPin : extraPins) {
                    // The id is recorded before the distance test, so a bundled entry that is a
                    // duplicate of any earlier entry is skipped whether or not it is in range.
                    if (extraPin == null || !nearbySeenIds.add(extraPin.id)) {
                        continue;
                    }
                    double extraLat = extraPin.lat;
                    double extraLon = extraPin.lng;
                    double extraLatDistanceRadians = Math.toRadians(extraLat - nearbyQueryLat);
                    double extraLonDistanceRadians = Math.toRadians(extraLon - nearbyQueryLon);
                    double extraDistanceHaversine = Math.pow(Math.sin(extraLatDistanceRadians / 2.0), 2.0)
                            + Math.cos(Math.toRadians(nearbyQueryLat)) * Math.cos(Math.toRadians(extraLat))
                            * Math.pow(Math.sin(extraLonDistanceRadians / 2.0), 2.0);
                    double extraDistanceRadians = 2.0 * Math.atan2(Math.sqrt(extraDistanceHaversine), Math.sqrt(Math.max(0.0, 1.0 - extraDistanceHaversine)));
                    double extraDistanceKm = 6371.0 * extraDistanceRadians;
                    // Same inclusive comparison as the catalogue filter: an entry exactly at the
                    // radius is added.
                    if (!(extraDistanceKm > maxNearbyDistanceKm)) {
                        nearbyPins.add(extraPin);
                        addedExtra++;
                    }
                }
                if (addedExtra > 0) {
                    String.format(Locale.US, "Bundled webcam catalogue: added %d pins within %.0f km", addedExtra, maxNearbyDistanceKm);
                }
            }

            ArrayList<SourceDescriptor> builtDescriptors = new ArrayList<>();
            HashSet<String> liveKeys = new HashSet<>();
            // These totals are counted before the playableOnly filter, so they cover every
            // candidate with valid coordinates, including ones left out of the list.
            int liveTotal = 0;
            int embeddableTotal = 0;
            int blockedTotal = 0;
            for (WebcamEntry candidate : nearbyPins) {
                // Checked once per candidate, so a newer request stops this loop early without
                // posting anything.
                if (CameraMapFragment.isStaleFrame(generation, this.presenter)) return;
                // Candidates with no entry, non-finite coordinates, latitude beyond 85 degrees or
                // longitude beyond 180 degrees are left out of both the descriptors and the
                // totals.
                if (candidate == null
                        || !Double.isFinite(candidate.lng)
                        || !Double.isFinite(candidate.lat)
                        || Math.abs(candidate.lat) > 85.0
                        || Math.abs(candidate.lng) > 180.0) {
                    continue;
                }

                // Keys are collected for every valid candidate, including those the playableOnly
                // filter drops below.
                liveKeys.add(CameraRegistryCache.cameraKey(candidate));
                boolean loadedLive = candidate.isPlayable();
                boolean loadedEmbeddable = candidate.isEmbeddable();
                // Playback needs all three conditions: the entry is embeddable, the entry is
                // playable, and its stream URL passes isPermittedPublicUrl.
                boolean candidatePlaybackable = loadedEmbeddable
                        && loadedLive
                        && CameraMapFragment.isPermittedPublicUrl(candidate.streamUrl());
                // User-added, YouTube-live and bundled webcams stay listed even when not live.
                boolean candidateCuratedOrUser = candidate.id != null
                        && (candidate.id.startsWith("user-public-")
                        || candidate.id.startsWith("youtube-live-")
                        || candidate.id.startsWith("bundled-webcam-"));
                PlaybackState healthSnapshot;
                String healthKey = PlaybackHealth.healthKey(candidate);
                // Without a health key, the candidate is neither unhealthy nor healthy.
                if (healthKey == null) {
                    healthSnapshot = new PlaybackState(false, false);
                } else {
                    SharedPreferences healthPrefs = context.getApplicationContext()
                            .getSharedPreferences("bvr_public_camera_playback_health_v1", Context.MODE_PRIVATE);
                    long badAt = healthPrefs.getLong(healthKey.concat("_badAt"), 0L);
                    long okAt = healthPrefs.getLong(healthKey.concat("_ok"), 0L);
                    // Two or more failures within the last 30 minutes and no success since then.
                    boolean recentlyFailed = healthPrefs.getInt(healthKey.concat("_fail"), 0) >= 2 && badAt > 0L
                            && System.currentTimeMillis() - badAt < 1800000L && okAt < badAt;
                    // Healthy means there is a success time and no recent failure. For example,
                    // two failures with the last one 40 minutes ago count as not recent, so the
                    // entry is healthy if any success was ever recorded.
                    healthSnapshot = new PlaybackState(recentlyFailed, okAt > 0L && !recentlyFailed);
                }
                boolean candidateUnhealthy = healthSnapshot.unhealthy;
                boolean candidateHealthy = healthSnapshot.healthy;
                // Pinning protects an entry only while it is live.
                boolean locallyProtected = loadedLive && candidate.isPinned();
                if (loadedLive) {
                    liveTotal++;
                }
                if (candidatePlaybackable) {
                    embeddableTotal++;
                }
                if (candidateUnhealthy) {
                    blockedTotal++;
                }
                // With playableOnly set, non-live entries are dropped unless their id has one of
                // the curated or user prefixes.
                if (playableOnly && !loadedLive && !(candidate.id != null && candidateCuratedOrUser)) {
                    continue;
                }
                builtDescriptors.add(new SourceDescriptor(candidate, loadedLive, candidateUnhealthy, candidateHealthy, loadedEmbeddable, candidatePlaybackable, locallyProtected));
            }

            builtDescriptors.sort(new PinComparator());

            WebcamEntry bestChoice = null;
            ViewerItem updatedView = null;
            // Selection is skipped when the run is already stale, which leaves updatedView null so
            // nothing is posted.
            if (!CameraMapFragment.isStaleFrame(generation, this.presenter)) {
                // First pass: the first descriptor in sorted order that is enabled, not primary
                // and not hidden, and that is either not pinned or is locked.
                for (SourceDescriptor descriptorItem : builtDescriptors) {
                    if (descriptorItem.enabled
                            && !descriptorItem.isPrimary
                            && !descriptorItem.hidden
                            && (!descriptorItem.pinned || descriptorItem.locked)) {
                        bestChoice = descriptorItem.sourceInfo;
                        break;
                    }
                }

                // Fallback pass ignores the hidden and pinned conditions. bestChoice stays null
                // when no descriptor is enabled and non-primary.
                if (bestChoice == null) {
                    for (SourceDescriptor descriptorItem : builtDescriptors) {
                        if (descriptorItem.enabled && !descriptorItem.isPrimary) {
                            bestChoice = descriptorItem.sourceInfo;
                            break;
                        }
                    }
                }

                updatedView = new ViewerItem(
                        builtDescriptors,
                        liveKeys,
                        bestChoice,
                        nearbyPins.size(),
                        liveTotal,
                        embeddableTotal,
                        blockedTotal,
                        showAll,
                        playableOnly,
                        selectedId,
                        radiusKm
                );
            }

            // A last check right before posting, since the sort and selection may take long enough
            // for a newer request to start.
            if (updatedView != null && !CameraMapFragment.isStaleFrame(generation, this.presenter)) {
                this.presenter.mainHandler.post(new ViewerUpdate(this.presenter, updatedView, generation));
            }
    }

}
