/*
 * Abstract Cronet RequestFinishedInfo that holds the URL, annotations, timings, finished reason,
 * response info and exception passed to its constructor. Its getters return these values as they
 * are stored, except that a null annotation list is reported as empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public abstract class FinishedInfo extends RequestFinishedInfo {
    public final ArrayList annotations;
    public final CronetException exception;
    public final RequestTimings extras;
    public final byte finishedReason;
    public final CronetResponseInfo responseInfo;
    public final String url;

    public FinishedInfo(String url, ArrayList annotations, RequestTimings extras, int finishedReason, CronetResponseInfo responseInfo, CronetException exception) {
        this.url = url;
        this.annotations = annotations;
        this.extras = extras;
        // The reason is narrowed to a byte, so only values from -128 to 127 come back unchanged
        // from getFinishedReason; for example, 300 would be returned as 44.
        this.finishedReason = (byte) finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final Collection getAnnotations() {
        List list = this.annotations;
        // A null annotations list is reported as the shared immutable empty list, so callers never
        // receive null here.
        return list == null ? Collections.EMPTY_LIST : list;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final CronetException getException() {
        return this.exception;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final int getFinishedReason() {
        return this.finishedReason;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final UrlResponseInfo getResponseInfo() {
        return this.responseInfo;
    }

    @Override // org.chromium.net.RequestFinishedInfo
    public final String getUrl() {
        return this.url;
    }
}
