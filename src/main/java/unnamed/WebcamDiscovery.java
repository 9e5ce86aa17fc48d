/*
 * Runs one camera search at a time. discover validates the center and radius, then cancels the
 * session of any earlier search so the newest search supersedes it. It submits each applicable
 * provider task to a shared pool and collects the results within a 48-second budget. Cameras are
 * merged by the key from cacheKey, so the first provider to report a stream at a location keeps
 * it, and the merged list is sorted with a comparator built from the search center. Each
 * provider's success, error or timeout is passed to the caller's CameraDiscoveryTask as soon as it
 * is known.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Fetches cameras from several public providers in parallel. */
public abstract class WebcamDiscovery {
  public static final String[] BASE_URLS = {"https://osirisai.live", "https://osiris.techlair.org"};
  /**
   * Every discover call shares this one pool of four threads. A search submits six to nine
   * providers, so some tasks queue for a free thread, and that wait counts against the deadline.
   */
  public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(
      4, new NamedThreadFactory2());
  /**
   * Guards activeSession. It is held only for the swap and for the final clear, never while
   * waiting on providers.
   */
  public static final Object LOCK = new Object();

  /**
   * The search that is currently running, or null. A new call cancels it, so only the latest
   * search can return cameras.
   */
  public static CameraDiscoverer activeSession;

  /**
   * Blocks until every submitted provider has finished or the deadline passes. It then returns the
   * merged cameras, the sum of provider totals, per-provider counts of newly added cameras, the
   * error lines and whether a Windy key was set. It throws IOException when the search is
   * superseded or interrupted, or when no provider succeeded.
   */
  public static ConfigSnapshot discover(
      Context context, double lat, double lng, double radiusKm, CameraDiscoveryTask task)
      throws IOException {

    // Rejects non-finite or out-of-range input before any work. Latitude must lie in -85..85,
    // longitude in -180..180 and the radius in 0.1..100 km, so for example radiusKm 0.05 or lat 90
    // fails.
    if (!(Double.isFinite(lat)
        && Double.isFinite(lng)
        && Double.isFinite(radiusKm)
        && lat >= -85
        && lat <= 85
        && lng >= -180
        && lng <= 180
        && radiusKm >= 0.1
        && radiusKm <= 100)) {
      ArgumentCheck.fail("Invalid search center or radius");
      return null;
    }

    // The method blocks for up to the whole budget, so calls from the main looper are refused.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      StateCheck.fail("OSIRIS discovery must run on a background thread");
      return null;
    }

    CameraDiscoverer session = new CameraDiscoverer();
    // Swapping under LOCK means two overlapping calls cannot both be active. The older call sees
    // session.cancelled at its next check and throws.
    synchronized (LOCK) {
      CameraDiscoverer previous = activeSession;
      if (previous != null) {
        previous.cancel();
      }
      activeSession = session;
    }
    try {
      // A null context gives an empty key, and a key of only whitespace is empty after trim.
      // Either way the Windy provider is left out.
      String windyKey = context == null ? "" : PreferencesHelper.getDefaultSharedPreferences(context)
          .getString("pref_windy_webcams_api_key", "")
          .trim();
      boolean hasKey = !windyKey.isEmpty();
      // Adds the NYC provider only near a fixed point. With radiusKm 10, the center must be within
      // 75 km of that point.
      boolean nycNearby = Geography.haversineKilometers(lat, lng, 40.713, -74.006) <= radiusKm + 65;

      ExecutorCompletionService<CameraDiscoveryResult> completion =
          new ExecutorCompletionService<>(EXECUTOR);
      // Records every submitted provider name, so that any provider that never reports can be
      // listed as timed out later. That check compares these names with result.provider.
      List<String> expectedProviders = new ArrayList<>();
      expectedProviders.add("OSIRIS");
      submitProvider(completion, session, "OSIRIS", new CctvSearchTask(lat, lng, radiusKm));
      expectedProviders.add("Open Webcams");
      submitProvider(completion, session, "Open Webcams", new OpenWebcamsProvider(lat, lng, radiusKm));
      expectedProviders.add("GodsEye");
      submitProvider(completion, session, "GodsEye", new GodsEyeProvider(lat, lng, radiusKm));
      expectedProviders.add("DACH ArcGIS");
      submitProvider(completion, session, "DACH ArcGIS", new DachWebcamFetcher(lat, lng, radiusKm));
      // Open Eagle Eye needs a context, so it is skipped when context is null.
      if (context != null) {
        expectedProviders.add("Open Eagle Eye");
        submitProvider(
            completion, session, "Open Eagle Eye", new CameraRegistryLoader(context, lat, lng, radiusKm));
      }
      expectedProviders.add("OpenEye public");
      submitProvider(completion, session, "OpenEye public", new CatalogSearchTask(lat, lng, radiusKm));
      expectedProviders.add("OpenStreetMap webcams");
      submitProvider(completion, session, "OpenStreetMap webcams", new OpenStreetMapProvider(lat, lng, radiusKm));
      if (nycNearby) {
        expectedProviders.add("NYC DOT map index (browser only)");
        submitProvider(
            completion, session, "NYC DOT map index (browser only)", new NycDotProvider(lat, lng, radiusKm));
      }
      if (hasKey) {
        expectedProviders.add("Windy.com");
        submitProvider(completion, session, "Windy.com", new WindyWebcamFetcher(lat, lng, radiusKm, windyKey));
      }

      Map<String, WebcamEntry> merged = new LinkedHashMap<>();
      // counts keeps the order in which providers finished, because it is a LinkedHashMap filled
      // as results arrive.
      Map<String, Integer> counts = new LinkedHashMap<>();
      List<String> errors = new ArrayList<>();
      Set<String> reported = new HashSet<>();
      int successes = 0;
      int remoteTotal = 0;
      // Overall budget of 48 seconds for all providers.
      long deadline = System.nanoTime() + 48_000_000_000L;
      try {
        // Each finished future is counted once, whether it succeeded, failed or was cancelled. The
        // loop ends when every submitted future has been counted, or through the break once the
        // deadline passes.
        for (int collected = 0; collected < session.futures.size(); ) {
          if (session.cancelled) {
            throw new IOException("Camera discovery superseded");
          }
          if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException("Search cancelled");
          }
          long remaining = deadline - System.nanoTime();
          if (remaining <= 0) {
            break;
          }
          // Polls in slices of at most 250 ms so the cancel and interrupt checks stay responsive.
          // With 100 ms left it waits only 100 ms, and a null result just loops back to the
          // checks.
          Future<CameraDiscoveryResult> completed = completion.poll(
              Math.min(remaining, 250_000_000L), TimeUnit.NANOSECONDS);
          if (completed == null) {
            continue;
          }
          collected++;
          CameraDiscoveryResult result;
          try {
            result = completed.get();
          } catch (ExecutionException error) {
            errors.add("Provider task: " + error.getCause());
            continue;
          } catch (CancellationException error) {
            // A cancelled future ends the search only when this session was itself cancelled.
            // Otherwise it is skipped with no error entry.
            if (session.cancelled) {
              throw new IOException("Camera discovery superseded", error);
            }
            continue;
          }
          if (session.cancelled) {
            throw new IOException("Camera discovery superseded");
          }
          // Marking the provider as reported before its error is checked keeps providers that
          // failed out of the timeout list.
          reported.add(result.provider);
          if (result.error != null) {
            // Uses the exception's message, or its simple class name when the message is null.
            String reason = result.error.getMessage() == null
                ? result.error.getClass().getSimpleName()
                : result.error.getMessage();
            errors.add(result.provider + ": " + reason);
            Log.w("BVR-OSIRIS", "Camera catalogue " + result.provider + " unavailable", result.error);
            // Listener exceptions are logged and swallowed, so a callback that throws cannot stop
            // the collection of other providers.
            try {
              task.reportResult(result.provider, reason, Collections.emptyList());
            } catch (RuntimeException listenerError) {
              Log.w("BVR-OSIRIS", "Provider listener failed", listenerError);
            }
            continue;
          }
          // successes counts providers that returned without an error, even with zero cameras.
          // remoteTotal adds each provider's own totalCount, which can differ from the number of
          // merged cameras.
          successes++;
          remoteTotal += result.totalCount;
          int added = 0;
          for (WebcamEntry webcam : result.cameras) {
            if (webcam == null) {
              continue;
            }
            // Null entries are skipped, and the first camera seen for a key wins. For example, a
            // provider returning 5 cameras whose keys include 2 already merged records 3 in
            // counts.
            String key = cacheKey(webcam);
            if (!merged.containsKey(key)) {
              merged.put(key, webcam);
              added++;
            }
          }
          counts.put(result.provider, added);
          try {
            // The listener receives the provider's full list, including cameras dropped as
            // duplicates and null entries.
            task.reportResult(result.provider, null, result.cameras);
          } catch (RuntimeException listenerError) {
            Log.w("BVR-OSIRIS", "Provider listener failed", listenerError);
          }
        }
        // Runs after a normal finish or a deadline break. Each expected provider with no result
        // gets a timed-out error and a listener call.
        for (String provider : expectedProviders) {
          if (session.cancelled) {
            throw new IOException("Camera discovery superseded");
          }
          if (!reported.contains(provider)) {
            errors.add(provider + ": timed out");
            try {
              task.reportResult(provider, "Timed out", Collections.emptyList());
            } catch (RuntimeException listenerError) {
              Log.w("BVR-OSIRIS", "Provider listener failed", listenerError);
            }
          }
        }
      } catch (InterruptedException error) {
        // Restores the interrupt flag before wrapping the exception, so callers can still see that
        // the thread was interrupted.
        Thread.currentThread().interrupt();
        throw new IOException("Camera search interrupted", error);
      }

      if (session.cancelled) {
        throw new IOException("Camera discovery superseded");
      }
      // The search fails only when no provider succeeded. Partial failures are returned in errors
      // instead.
      if (successes == 0) {
        throw new IOException("All camera providers failed: " + errors);
      }

      List<WebcamEntry> out = new ArrayList<>(merged.values());
      out.sort(new DistanceComparator2(lat, lng));

      // Checked again after sorting, so a search superseded during the sort returns no results.
      if (session.cancelled) {
        throw new IOException("Camera discovery superseded");
      }
      return new ConfigSnapshot(out, remoteTotal, counts, errors, hasKey);
    } finally {
      // The session is cancelled on every exit path. activeSession is cleared only if it still
      // points to this session, because a newer call may already have replaced it.
      session.cancel();
      synchronized (LOCK) {
        if (activeSession == session) {
          activeSession = null;
        }
      }
    }
  }

  /**
   * Wraps a provider callable in CameraDiscoveryTask2 together with its session and name, and
   * submits it to the completion service. Adding the future to session.futures sets how many
   * results discover waits for.
   */
  public static void submitProvider(
      ExecutorCompletionService<CameraDiscoveryResult> completion,
      CameraDiscoverer session,
      String provider,
      Callable<CameraDiscoveryResult> task) {
    Future<CameraDiscoveryResult> future = completion.submit(new CameraDiscoveryTask2(session, task, provider));
    session.futures.add(future);
    // Checking after the future is recorded cancels it at once, with interruption, when the
    // session was already cancelled.
    if (session.cancelled) {
      future.cancel(true);
    }
  }

  /**
   * Builds the key used to remove duplicates: the lowercased stream address joined to coordinates
   * rounded to three decimals. For example, lat 47.12345 and lng 8.5 give the suffix 47.123:8.500,
   * so the same stream at points that round alike merges into one camera.
   */
  public static String cacheKey(WebcamEntry webcam) {
    // Uses streamUrl() when hasStream() is true, and otherwise the raw streamUrl field. An empty
    // result falls back to externalUrl.
    String stream = webcam.hasStream() ? webcam.streamUrl() : webcam.streamUrl;
    if (stream.isEmpty()) {
      stream = webcam.externalUrl;
    }
    // Only YouTube addresses lose their query string, so one video with different parameters
    // shares a key. All other addresses keep their query.
    int query = stream.indexOf('?');
    if (query >= 0 && (stream.contains("youtube.com/") || stream.contains("youtu.be/"))) {
      stream = stream.substring(0, query);
    }
    return stream.toLowerCase(Locale.US)
        + "|"
        + String.format(Locale.US, "%.3f:%.3f", webcam.lat, webcam.lng);
  }

  /**
   * Builds a ConfigSnapshot with zero total, no counts, no errors and no Windy key. A null list
   * becomes an empty list.
   */
  public static ConfigSnapshot emptyResult(List<WebcamEntry> cameras) {
    return new ConfigSnapshot(
        cameras == null ? Collections.emptyList() : cameras,
        0,
        new LinkedHashMap<>(),
        new ArrayList<>(),
        false);
  }

  /**
   * Downloads a URL and returns the body as a UTF-8 string. Any final status other than 200 raises
   * HttpStatusException.
   */
  public static String fetchJson(String urlStr) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
    // The connect timeout is 6,500 ms and the read timeout is 12,000 ms, a quarter of the
    // 48-second discovery budget.
    conn.setConnectTimeout(5_500 + 1_000);
    conn.setReadTimeout(48_000 / 4);
    conn.setRequestProperty("Accept", "application/json");
    conn.setRequestProperty("User-Agent", "BVRPro-OSIRIS/1.0 (Android)");
    conn.setInstanceFollowRedirects(true);
    try {
      int code = conn.getResponseCode();
      if (code != 200) throw new HttpStatusException(code);
      try (InputStream in = conn.getInputStream()) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[16_384];
        int read;
        while ((read = in.read(chunk)) != -1) {
          // The interrupt flag is checked once per 16 KiB chunk, so an interrupting cancel from
          // discovery stops the download between reads.
          if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("OSIRIS read cancelled");
          }
          // The body is capped at 8,000,000 bytes. A chunk that would push the buffer past the cap
          // aborts the download before that chunk is written.
          if (buffer.size() + read > 8_000_000) {
            throw new IOException(
                "OSIRIS camera response exceeds " + 8_000_000 + " bytes");
          }
          buffer.write(chunk, 0, read);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
      }
    } finally {
      // Disconnects after a successful read and after every exception.
      conn.disconnect();
    }
  }

  /**
   * Great-circle distance in kilometres on a sphere of radius 6371 km. Two points one degree of
   * latitude apart give about 111.2 km.
   */
  public static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
    double r = 6371.0;
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
        * Math.pow(Math.sin(dLng / 2), 2);
    // Clamping 1 - a at zero stops rounding, where a slightly exceeds 1 for near-antipodal points,
    // from producing NaN in sqrt.
    return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(Math.max(0.0, 1 - a)));
  }
}
