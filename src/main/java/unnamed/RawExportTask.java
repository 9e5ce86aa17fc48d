/*
 * Validates a raw-export JSON file, then asks the service to export it with even-rounded
 * dimensions. The raw files are deleted when space is low, no frames were recorded, the export
 * fails or an exception is thrown. In every case the inner finally posts a completion or failure
 * notification, broadcasts the elapsed time, path and result, and calls stopSelf(startId). The
 * outer finally then decrements processingCount, even if that reporting throws.
 */
package unnamed;

import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.selvitro.BVRUltimate.BvrRawExportService;

import java.io.File;

import org.json.JSONObject;

/** Runs a raw export on a background thread and reports the result to the service. */
public final class RawExportTask implements Runnable {

    public final BvrRawExportService service;
    public final String jsonPath;
    public final int startId;

    public RawExportTask(BvrRawExportService service, String jsonPath, int startId) {
        this.service = service;
        this.jsonPath = jsonPath;
        this.startId = startId;
    }

    @Override
    public final void run() {
        try {
            // Lower the priority of the export thread.
            try {
                // A failure to lower the priority is only logged; the export still runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                Process.getThreadPriority(Process.myTid());
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "BvrRawExportService: priority set failed", e);
            }
            long start = System.currentTimeMillis();
            boolean success = false;
            File bin = null;
            try {
                // A null or blank path, a missing or empty file, or bad dimensions leave success
                // false, so only the finally block reports the failure.
                if (jsonPath != null && !jsonPath.trim().isEmpty()) {
                    bin = new File(jsonPath);
                    if (bin.exists() && bin.length() != 0) {
                        // Runs before the free-space check, so any space it frees counts toward
                        // the minimum.
                        BvrRawExportService.cleanupOldTempFiles(bin);

                        // Refuse to start if less than 500 MB is free.
                        boolean lowSpace = false;
                        try {
                            File parent = bin.getParentFile();
                            if (parent != null) {
                                StatFs stat = new StatFs(parent.getAbsolutePath());
                                long freeBytes = stat.getAvailableBytes();
                                // 500 × 1024 × 1024 = 524,288,000 bytes; a file with no parent
                                // skips the check.
                                long minFreeBytes = 500L * 1024 * 1024;
                                lowSpace = freeBytes < minFreeBytes;
                            }
                        } catch (Exception spaceEx) {
                            // An exception here leaves lowSpace false, so the export goes ahead.
                            Log.w("BVRUltimateTAG", "BvrRawExportService: free space check failed, proceeding anyway", spaceEx);
                        }
                        if (lowSpace) {
                            Log.e("BVRUltimateTAG", "BvrRawExportService: insufficient free space, aborting export");
                            service.updateNotification("Export failed: not enough storage space");
                            RawExportHelper.deleteRawFiles(bin);
                            // Returning here still runs both finally blocks, which post the
                            // generic failure notification, broadcast, stop this start id and
                            // decrement the counter.
                            return;
                        }

                        String jsonString = BvrRawExportService.readFileToString(bin);
                        JSONObject json = new JSONObject(jsonString);
                        // optInt returns 0 for missing or non-numeric keys, so such files fall
                        // into the bad-dimension or zero-frame branches.
                        int width = json.optInt("width", 0);
                        int height = json.optInt("height", 0);
                        int frameCount = json.optInt("frameCount", 0);

                        if (width > 0 && height > 0) {
                            if (frameCount <= 0) {
                                Log.e("BVRUltimateTAG", "BvrRawExportService: zero frames recorded, nothing to export");
                                RawExportHelper.deleteRawFiles(bin);
                                return;
                            }

                            int evenHeight = BvrRawExportService.makeEven(height);
                            int evenWidth = BvrRawExportService.makeEven(width);
                            // Only a true result here makes the finally block report completion.
                            success = service.exportWithFallback(bin, evenHeight, evenWidth);

                            if (!success) {
                                Log.e("BVRUltimateTAG", "BvrRawExportService: all export attempts failed");
                                RawExportHelper.deleteRawFiles(bin);
                            }
                        } else {
                            Log.e("BVRUltimateTAG", "BvrRawExportService: bad dimensions " + width + "x" + height);
                        }
                    } else {
                        Log.e("BVRUltimateTAG", "BvrRawExportService: json missing/empty: " + jsonPath);
                    }
                } else {
                    Log.e("BVRUltimateTAG", "BvrRawExportService: RAW_JSON_PATH missing");
                }
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG", "BvrRawExportService: export failed", t);
                if (bin != null) {
                    try {
                        RawExportHelper.deleteRawFiles(bin);
                    } catch (Exception cleanupEx) {
                        Log.e("BVRUltimateTAG", "BvrRawExportService: cleanup after failure also failed", cleanupEx);
                    }
                }
            } finally {
                long elapsed = System.currentTimeMillis() - start;
                // Seconds are truncated by integer division; e.g. 83,456 ms shows as 83s.
                String msg = success
                    ? "Export complete (" + (elapsed / 1000) + "s)"
                    : "Export failed";
                service.updateNotification(msg);
                service.broadcastFinished(elapsed, jsonPath, success);
                // stopSelf with this start id stops the service only if no newer start request has
                // arrived since.
                service.stopSelf(startId);
            }
        } finally {
            // Sits in an outer finally so the counter is decremented even if reporting or stopSelf
            // throws.
            BvrRawExportService.processingCount.decrementAndGet();
        }
    }
}
