/*
 * Builds a list of nearby cameras from a JSON registry cached in the app cache directory. When the
 * cache is stale, CameraRegistry.refresh rewrites it first. The file is then streamed, and the
 * caller's latitude, longitude and range are passed to CameraRegistry.readCameras for each camera
 * array found. The collected cameras are sorted by distance from that point, trimmed to 1200 and
 * wrapped with CameraResults.fromList.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CameraRegistryLoader implements Callable {
   public final Context context;
   public final double latitude;
   public final double longitude;
   public final double range;

   public CameraRegistryLoader(Context context, double latitude, double longitude, double range) {
      this.context = context;
      this.latitude = latitude;
      this.longitude = longitude;
      this.range = range;
   }

   @Override
public final Object call() throws IOException {
      Context applicationContext = this.context;
      // A null context cannot reach the cache directory, so the call reports an error and returns
      // null instead of throwing.
      if (applicationContext != null) {
         applicationContext = applicationContext.getApplicationContext();
         File file = new File(applicationContext.getCacheDir(), "bvr_open_eagle_eye_registry.json");
         // Refresh when the cache is missing, empty, larger than 22 MiB or older than 36 hours.
         if (!file.isFile()
            || file.length() == 0L
            || file.length() > 23068672L
            || System.currentTimeMillis() - file.lastModified() > 129600000L) {
            try {
               CameraRegistry.refresh(file);
            } catch (IOException refreshError) {
               // After a failed refresh, loading goes on from the old file only if it is still a
               // non-empty file within the size cap. Otherwise the refresh error is rethrown to
               // the caller.
               if (!file.isFile() || file.length() == 0L || file.length() > 23068672L) {
                  throw refreshError;
               }

               Log.w("BVR-OSIRIS", "Open Eagle Eye refresh failed; using cached registry", refreshError);
            }
         }

         ArrayList cameras = new ArrayList();
         double latitude = this.latitude;
         double longitude = this.longitude;
         double range = this.range;

         // Try-with-resources closes the reader and the stream even when parsing throws; the 64
         // KiB buffer cuts down on file reads.
         try (InputStream stream = new BufferedInputStream(new FileInputStream(file), 65536);
              JsonReader reader = new JsonReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            JsonToken root = reader.peek();
            if (root == JsonToken.BEGIN_ARRAY) {
               CameraRegistry.readCameras(reader, cameras, latitude, longitude, range);
            } else {
               if (root != JsonToken.BEGIN_OBJECT) {
                  throw new IOException("Unsupported camera registry JSON root");
               }

               reader.beginObject();

               while (reader.hasNext()) {
                  String name = reader.nextName();
                  // Only array values under the keys cameras, items or data are read, and other
                  // values are skipped. If several of these keys appear, each array adds to the
                  // same list.
                  if (!"cameras".equals(name) && !"items".equals(name) && !"data".equals(name)
                     || reader.peek() != JsonToken.BEGIN_ARRAY) {
                     reader.skipValue();
                  } else {
                     CameraRegistry.readCameras(reader, cameras, latitude, longitude, range);
                  }
               }

               reader.endObject();
            }
         }

         cameras.sort(new DistanceComparator(latitude, longitude));
         // The list is already sorted, so keeping indices 0 to 1199 keeps the 1200 nearest. The
         // subList is copied into a new ArrayList so the result does not depend on the full list.
         if (cameras.size() > 1200) {
            cameras = new ArrayList(cameras.subList(0, 1200));
         }

         cameras.size();
         return CameraResults.fromList(cameras);
      }

      else {
         ErrorLog.report("Open Eagle Eye requires Context");
         return null;
      }
   }
}
