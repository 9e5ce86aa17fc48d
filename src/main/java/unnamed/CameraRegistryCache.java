/*
 * Keeps an in-memory registry of public webcams under lower-cased source-and-id keys and persists
 * it as JSON in the app's files directory. mergeProviderCameras folds one provider's results in
 * and findNearbyCameras reads it; both take the shared lock and load the file lazily on first use.
 * A cached camera missed by two consecutive covering refreshes of its provider is removed, and
 * pruneStale drops expired entries and caps the total. saveIfDirty writes the file only after a
 * load and only when something changed.
 */
package unnamed;

import android.content.Context;
import android.util.AtomicFile;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CameraRegistryCache {
    /**
     * Set at the start of the first loadRegistry call, whatever its outcome, so the file is read
     * at most once and saveIfDirty will not write before a load.
     */
    public static boolean catalogueLoaded;
    /**
     * True when the map has changed since the last successful write; merges and pruning set it and
     * only a completed saveRegistry clears it.
     */
    public static boolean registryDirty;

    /**
     * Guards cameras and both flags; loadRegistry, saveRegistry and pruneStale take no lock
     * themselves and are called here from code already holding it.
     */
    public static final Object lock = new Object();

    /**
     * Maps cameraKey strings to RegistryRecord values; insertion order is kept, and re-putting an
     * existing key keeps its position.
     */
    public static final LinkedHashMap cameras;

    static {
        cameras = new LinkedHashMap();
    }

    /**
     * Writes every returned camera with valid coordinates as a fresh record stamped now, owned by
     * this provider with zero misses. It then ages those of this provider's cached cameras that
     * lie in the query circle but were not returned. Returns counts of new keys, changed cameras
     * and miss removals, or null without touching the registry when the list is null or the
     * provider name is blank.
     */
    public static ScanSummary mergeProviderCameras(
            final Context c,
            final String catalogueInternalName,
            final double lat,
            final double lng,
            final double querySize,
            final List returnedCameras) {
        if (returnedCameras == null || catalogueInternalName == null || catalogueInternalName.trim().isEmpty()) {
            DebugChecks.reportFailure("Expected successful provider response");
            return null;
        }
        int addedCount = 0;
        int replacedCount = 0;
        int goneCount = 0;

        synchronized (lock) {
            // A no-op after the first call, so later merges work on memory only.
            loadRegistry(c);
            long sinceLastCacheUpdate = System.currentTimeMillis();
            Set returnedCamerasKeys = new HashSet();
            for (WebcamEntry camera : (List<WebcamEntry>) returnedCameras) {
                // Invalid cameras add no key to the returned set, so a cached entry under the same
                // key can still be counted as missed.
                if (hasValidCoordinates(camera)) {
                    final String cameraKey = cameraKey(camera);
                    returnedCamerasKeys.add(cameraKey);
                    RegistryRecord stored = (RegistryRecord) cameras.get(cameraKey);
                    // An existing key counts as replaced only if sameCamera sees a difference;
                    // identical cameras are still rewritten, which refreshes lastSeen and resets
                    // missedRefreshes to 0.
                    if (stored == null) {
                        ++addedCount;
                    } else if (!sameCamera(stored.camera, camera)) {
                        ++replacedCount;
                    }
                    // The record takes this call's provider name, so a camera previously owned by
                    // another provider moves to this provider's miss tracking.
                    cameras.put(cameraKey, new RegistryRecord(camera, sinceLastCacheUpdate, catalogueInternalName, 0));
                    registryDirty = true;
                }
            }

            // An entry is removed only after two consecutive refreshes of its provider
            // that covered its position missed it.
            List keysToRemove = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) cameras.entrySet()) {
                String cameraKey = (String) entry.getKey();
                if (!returnedCamerasKeys.contains(cameraKey)) {
                    RegistryRecord cachedCamera = (RegistryRecord) entry.getValue();
                    if (catalogueInternalName.equals(cachedCamera.catalogueProvider)
                            && hasValidCoordinates(cachedCamera.camera)) {
                        final WebcamEntry cachedWebcamEntry = cachedCamera.camera;
                        double distance = haversineKm(lat, lng, cachedWebcamEntry.lat, cachedWebcamEntry.lng);
                        // querySize acts as an inclusive radius in km: with querySize 10, an entry
                        // 9.5 km from the query point gets a miss and one 10.2 km away is left
                        // alone.
                        if (!(distance > querySize)) {
                            // The count lives on the stored record, so it carries across merges
                            // and into the saved file; because a returned camera resets it, only
                            // back-to-back misses reach 2.
                            int updatedMissedRefreshCount = ++cachedCamera.missedRefreshes;
                            registryDirty = true;
                            if (updatedMissedRefreshCount >= 2) {
                                keysToRemove.add(cameraKey);
                            }
                        }
                    }
                }
            }
            // Removal waits until the scan ends because removing from cameras while iterating its
            // entrySet would throw ConcurrentModificationException.
            for (Object key : keysToRemove) {
                cameras.remove((String) key);
                ++goneCount;
            }
            // Entries pruneStale removes here, whether expired or over the cap, are not included
            // in goneCount.
            pruneStale(sinceLastCacheUpdate);
            cameras.size();
            cameras.size();
            return new ScanSummary(addedCount, replacedCount, goneCount);
        }
    }

    // great-circle distance in km; 12742 km is the Earth's mean diameter
    public static double haversineKm(
            final double lat1,
            final double lng1,
            final double lat2,
            final double lng2) {
        double deltaLat = Math.toRadians(lat2 - lat1);
        double deltaLng = Math.toRadians(lng2 - lng1);
        double halfLat = deltaLat / 2.0;
        double latTerm = Math.sin(halfLat) * Math.sin(halfLat);
        double cosProduct = Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lat1));
        double halfLng = deltaLng / 2.0;
        // a is the haversine term sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2); the clamps
        // below keep rounding just outside 0..1 from producing NaN square roots.
        double a = Math.sin(halfLng) * (Math.sin(halfLng) * cosProduct) + latTerm;
        // atan2(√a, √(1−a)) is half the central angle, so multiplying by the diameter gives the
        // arc length; points 1° of latitude apart come out near 111.2 km.
        return Math.atan2(Math.sqrt(Math.max(0.0, a)), Math.sqrt(Math.max(0.0, 1.0 - a))) * 12742.0;
    }

    /**
     * Two nulls match, and null never matches a non-null string.
     */
    public static boolean equalsNullable(
            final String first,
            final String second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    /**
     * Requires a prior load, so this path cannot replace the stored file with a registry that
     * never read it; saveRegistry then returns early when nothing changed.
     */
    public static void saveIfDirty(final Context c) {
        synchronized (lock) {
            if (catalogueLoaded) {
                saveRegistry(c);
            }
        }
    }

    /**
     * Serializes each record, with its camera fields, lastSeen, owner and miss count, under a root
     * object marked version 2 and writes it through AtomicFile. On any exception the pending write
     * is abandoned, the error is logged and registryDirty stays set, so the next save tries again.
     */
    public static void saveRegistry(final Context c) {
        if (!registryDirty) {
            return;
        }
        AtomicFile cameraFile = new AtomicFile(new File(c.getFilesDir(), "bvr_public_camera_registry.json"));
        FileOutputStream outStream = null;
        try {
            JSONArray jsonCameras = new JSONArray();
            for (RegistryRecord cam : (Collection<RegistryRecord>) cameras.values()) {
                WebcamEntry camera = cam.camera;
                JSONObject json = new JSONObject();
                json.put("", camera.id);
                json.put("name", camera.name);
                json.put("city", camera.city);
                json.put("country", camera.country);
                json.put("source", camera.source);
                json.put("lat", camera.lat);
                json.put("lng", camera.lng);
                json.put("stream_type", camera.streamType);
                json.put("feed_url", camera.feedUrl);
                json.put("stream_url", camera.streamUrl);
                json.put("external_url", camera.externalUrl);
                json.put("lastSeen", cam.lastSeen);
                json.put("catalogueProvider", cam.catalogueProvider);
                json.put("missedRefreshes", cam.missedRefreshes);
                jsonCameras.put(json);
            }
            final JSONObject root = new JSONObject();
            final int version = 2;
            root.put("version", version);
            root.put("cameras", jsonCameras);
            outStream = cameraFile.startWrite();
            byte[] bytes = root.toString().getBytes(StandardCharsets.UTF_8);
            outStream.write(bytes);
            cameraFile.finishWrite(outStream);
            registryDirty = false;
        } catch (Exception cameraError) {
            // outStream is still null when the failure came before startWrite returned, and then
            // there is no pending write to abandon.
            if (outStream != null) {
                cameraFile.failWrite(outStream);
            }
            Log.w("BVR-OSIRIS-CACHE", "Cannot save public camera registry", cameraError);
        }
    }

    /**
     * Builds the key from the source, a "|" separator and the trimmed id, lower-cased with
     * Locale.US so that case differences do not create duplicates. A null or blank id falls back
     * to a body built from the name and the coordinates.
     */
    public static String cameraKey(final WebcamEntry webcamEntry) {
        String id = webcamEntry.id;
        String trimmedId;
        if (id == null) {
            trimmedId = "";
        } else {
            trimmedId = id.trim();
        }
        String keyBody = trimmedId.isEmpty()
                ? webcamEntry.name + "|" + String.format(Locale.US, "",
                        Double.valueOf(webcamEntry.lat), Double.valueOf(webcamEntry.lng))
                : trimmedId;
        return BuilderPath.append(new StringBuilder().append(webcamEntry.source), "|", keyBody).toLowerCase(Locale.US);
    }

    /**
     * Fills cameras from the saved file once; because catalogueLoaded is set before reading, a
     * missing, oversized or malformed file is not retried, and entries put before a failure stay.
     */
    public static void loadRegistry(final Context context) {
        if (catalogueLoaded) {
            return;
        }
        catalogueLoaded = true;
        AtomicFile cameraFile = new AtomicFile(new File(context.getFilesDir(), "bvr_public_camera_registry.json"));
        try (FileInputStream stream = cameraFile.openRead();
             ByteArrayOutputStream byteContent = new ByteArrayOutputStream()) {
            // Reads in 16 KiB chunks and aborts once the total would exceed 14,000,000 bytes, so
            // an oversized file is rejected before it is fully held in memory.
            byte[] buffer = new byte[16384];

            while (true) {
                int read = stream.read(buffer);

                if (read < 0)
                    break;
                if (byteContent.size() + read > 14000000)
                    throw new Exception("Cache too large");
                byteContent.write(buffer, 0, read);
            }

            String readDataString = new String(byteContent.toByteArray(), StandardCharsets.UTF_8);
            JSONObject readDataJson = new JSONObject(readDataString);
            JSONArray jsonCameras = readDataJson.optJSONArray("cameras");
            if (jsonCameras == null)
                return;

            long sinceLastCacheUpdate = System.currentTimeMillis();
            for (int index = 0; index < jsonCameras.length(); index++) {
                JSONObject cameraJson = jsonCameras.optJSONObject(index);
                if (cameraJson == null) {
                    continue;
                }
                // A missing lastSeen reads as 0, which falls before the 365-day window, so such
                // entries are dropped.
                long cameraLastSeenTime = cameraJson.optLong("lastSeen", 0L);

                // accept entries seen within the last 365 days and at most one day ahead
                if (cameraLastSeenTime < sinceLastCacheUpdate - 31536000000L
                        || cameraLastSeenTime > 86400000L + sinceLastCacheUpdate)
                    continue;

                WebcamEntry camera = new WebcamEntry(cameraJson);
                if (!hasValidCoordinates(camera)) {
                    continue;
                }
                String catalogue = cameraJson.optString("catalogueProvider", "");
                if (catalogue.isEmpty()) {
                    catalogue = CameraRegistryCache.providerDisplayName(camera.source);
                }
                // The stored miss count is clamped to 0..1, so a loaded entry is never already at
                // the removal threshold; a saved 5 loads as 1, and the next covering miss removes
                // it.
                int missedRefreshCount = Math.max(0, Math.min(1, cameraJson.optInt("missedRefreshes", 0)));
                RegistryRecord cachedCameraWrapper =
                        new RegistryRecord(camera, cameraLastSeenTime, catalogue, missedRefreshCount);

                cameras.put(CameraRegistryCache.cameraKey(camera), cachedCameraWrapper);
            }

            pruneStale(sinceLastCacheUpdate);
            cameras.size();
        } catch (FileNotFoundException noCacheYet) {
            // no registry has been saved yet
        } catch (Exception notFormatCorrect) {
            Log.w("BVR-OSIRIS-CACHE", "Saved camera catalogue unavailable; starting fresh", notFormatCorrect);
        }
    }

    /**
     * Maps a source name to a catalogue label by lower-cased prefix, testing in the order written
     * and returning the first match; null gives an empty string.
     */
    public static String providerDisplayName(final String catalogueName) {
        if (catalogueName == null) {
            return "";
        }
        String catalogueFromBrowser = catalogueName.toLowerCase(Locale.US);

        if (catalogueFromBrowser.startsWith("open webcams"))
            return "Open Webcams";
        if (catalogueFromBrowser.startsWith("godseye"))
            return "";
        if (catalogueFromBrowser.startsWith("dach arcgis"))
            return "";
        if (catalogueFromBrowser.startsWith("open eagle eye"))
            return "Open Eagle Eye";
        if (catalogueFromBrowser.startsWith("openeye"))
            return "OpenEye public";
        if (catalogueFromBrowser.startsWith("openstreetmap"))
            return "OpenStreetMap webcams";
        if (catalogueFromBrowser.startsWith("windy"))
            return "Windy.com";
        if (catalogueFromBrowser.startsWith(""))
            return "NYC DOT map index (browser only)";
        if (catalogueFromBrowser.startsWith("osiris"))
            return "OSIRIS";

        return "";
    }

    // drops stale entries, then keeps only the 20000 most recently seen ones
    public static void pruneStale(
            final long cacheUpdatedTime) {
        final int maxCams = 20000;
        LinkedHashMap cameras = CameraRegistryCache.cameras;
        // StaleEntryPredicate decides expiry relative to the given timestamp; any removal marks
        // the registry dirty so that it gets saved.
        boolean removedExpired = cameras.entrySet().removeIf(new StaleEntryPredicate(cacheUpdatedTime));

        if (removedExpired) {
            registryDirty = true;
        }
        if (cameras.size() <= maxCams) {
            return;
        }

        // Sorts a copy of the entries ascending by the long LastSeenExtractor returns, and the
        // loop removes the first size−20000 of them, so 20005 entries lose their first 5.
        final List retainList = new ArrayList(cameras.entrySet());
        retainList.sort(Comparator.comparingLong(new LastSeenExtractor()));

        // The bound uses retainList, which does not shrink while cameras does, so the number
        // removed stays fixed.
        for (int i = 0; i < retainList.size() - maxCams; i++) {
            final Map.Entry removeCam = (Map.Entry) retainList.get(i);
            cameras.remove(removeCam.getKey());
        }
        registryDirty = true;
    }

    /**
     * Returns cameras seen within 365 days and at most radiusKm from the point, ordered by
     * DistanceComparator3. The list holds the registry's own WebcamEntry objects and is sorted
     * after the lock is released.
     */
    public static ArrayList findNearbyCameras(
            final Context context,
            final double lat,
            final double lng,
            final double radiusKm) {
        final ArrayList nearby = new ArrayList();
        synchronized (lock) {
            loadRegistry(context);
            final long oldestAllowed = System.currentTimeMillis() - 31536000000L;
            for (RegistryRecord record : (Collection<RegistryRecord>) cameras.values()) {
                final WebcamEntry camera = record.camera;
                if (record.lastSeen >= oldestAllowed && hasValidCoordinates(camera)
                        && haversineKm(lat, lng, camera.lat, camera.lng) <= radiusKm) {
                    nearby.add(camera);
                }
            }
        }

        nearby.sort(new DistanceComparator3(lat, lng));
        return nearby;
    }

    /**
     * Compares every stored camera field except id and source; coordinates need exact double
     * equality, and a null streamType on first throws NullPointerException.
     */
    public static boolean sameCamera(
            final WebcamEntry first,
            final WebcamEntry second) {
        return first.lat == second.lat
                && first.lng == second.lng
                && equalsNullable(first.name, second.name)
                && equalsNullable(first.city, second.city)
                && equalsNullable(first.country, second.country)
                && first.streamType.equals(second.streamType)
                && equalsNullable(first.feedUrl, second.feedUrl)
                && equalsNullable(first.streamUrl, second.streamUrl)
                && equalsNullable(first.externalUrl, second.externalUrl);
    }

    /**
     * Accepts a non-null camera with finite coordinates, latitude within ±85° and longitude within
     * ±180°, bounds inclusive, so latitude 85.0 passes while 85.1 or NaN fails.
     */
    public static boolean hasValidCoordinates(
            final WebcamEntry camera) {
        if (camera != null) {
            final double lng = camera.lng;
            final double lat = camera.lat;
            if (Double.isFinite(lat) && Double.isFinite(lng)
                    && lat >= -85.0 && lat <= 85.0
                    && lng >= -180.0 && lng <= 180.0) {
                return true;
            }
        }
        return false;
    }
}
