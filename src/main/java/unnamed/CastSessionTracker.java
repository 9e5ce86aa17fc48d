/*
 * Tracks diagnostics for one cast session: a numbered tracker keeps the first device it sees and
 * counts error codes by kind. setSession rejects a null session or device with codes 2 and 3. It
 * copies device fields only on the first accepted call, records code 5 when a different device
 * arrives later, and then asks the session to refresh. recordError keeps one entry per code in
 * errorCounts, where the first hit creates the entry and later hits raise its count and last time.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CastSessionTracker {
    public static final String castSdkVersion = "23.0.0";
    public static final TagLogger LOGGER = new TagLogger("SessionFlowSummary", null);
    /**
     * Seeded from the wall clock when the class loads; each new tracker takes the current value as
     * its sessionNumber and moves it on by one.
     */
    public static long sessionCounter = System.currentTimeMillis();
    public final MemoizingSupplier summary = new MemoizingSupplier();
    public final AnalyticsEvent castLogger;
    public String deviceVendor;
    public String deviceProduct;
    public String deviceHardwareRevision;
    public String deviceSoftwareVersion;
    public final String clientId;
    public int errorCode;
    public final Map errorCounts = MapFactory.newHashMap();
    public final List failedEvents = Collections.synchronizedList(new ArrayList());
    public String deviceId = null;
    public String deviceUuid = null;
    public int deviceType = 0;
    public String deviceModel = null;
    public String deviceName = null;
    public final List sentEvents = Collections.synchronizedList(new ArrayList());
    public final List pendingEvents = Collections.synchronizedList(new ArrayList());
    public final long createdTimeMs = System.currentTimeMillis();
    public final long sessionNumber = sessionCounter++;
    public TimestampedEntry sessionInfo = null;
    public CastSession session = null;

    public CastSessionTracker(AnalyticsEvent castLogger, String clientId) {
        this.castLogger = castLogger;
        this.clientId = clientId;
    }

    public final void recordError(int error) {
        // Entries are keyed by error - 1, so recordError(2) is stored under key 1 and
        // recordError(5) under key 4.
        Integer key = Integer.valueOf(error - 1);
        ErrorEntry errorEntry = (ErrorEntry) this.errorCounts.get(key);
        if (errorEntry == null) {
            ErrorEntry newEntry = new ErrorEntry(new ErrorInfo(error));
            // A new entry is stamped with the tracker's creation time, not the moment this error
            // happened.
            newEntry.firstTimeMs = this.createdTimeMs;
            this.errorCounts.put(key, newEntry);
        } else {
            errorEntry.count.incrementAndGet();
            errorEntry.lastTimeMs = System.currentTimeMillis();
        }
    }

    public final void setSession(CastSession castSession) {
        if (castSession == null) {
            recordError(2);
            return;
        }
        Preconditions3.checkMainThread();
        CastDevice castDevice = castSession.castDevice;
        if (castDevice == null) {
            recordError(3);
            return;
        }
        // The session is stored before the device check, so it is replaced even when the device
        // turns out to differ and error 5 is recorded.
        this.session = castSession;
        // Once deviceId is set, later calls never overwrite device details: the same value of
        // castDevice.o returns quietly, and any other value records error 5.
        if (this.deviceId != null) {
            if (TextUtils.equals(this.deviceId, castDevice.o)) {
                return;
            }
            recordError(5);
            return;
        }
        this.deviceId = castDevice.o;
        this.deviceUuid = castDevice.h;
        this.deviceType = castDevice.T();
        CastDeviceDetails details = castDevice.R();
        // When details is null, the model, vendor, product, revision and software fields keep
        // their earlier values, which start out null.
        if (details != null) {
            this.deviceModel = details.model;
            this.deviceVendor = details.vendor;
            this.deviceProduct = details.product;
            this.deviceHardwareRevision = details.hardwareRevision;
            this.deviceSoftwareVersion = details.softwareVersion;
        }
        // Refresh happens only on the first accepted call; the early returns above skip it for
        // every later session.
        castSession.refreshState();
    }
}
