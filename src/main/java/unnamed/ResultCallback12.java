/*
 * Forwards media load results to the fragment's main handler. onError and onSuccess each post a
 * task carrying this callback, the request id and the error or item list, so the handling runs on
 * that handler's thread instead of the caller's.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultCallback12 implements MediaLoadCallback {
    public final BvrMediaBrowserFragment fragment;
    public final int requestId;

    public ResultCallback12(BvrMediaBrowserFragment fragment, int requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override // unnamed.MediaLoadCallback
    public final void onError(Throwable th) {
        this.fragment.mainHandler.post(new MediaLoadErrorTask(this, this.requestId, th));
    }

    @Override // unnamed.MediaLoadCallback
    public final void onSuccess(ArrayList arrayList) {
        this.fragment.mainHandler.post(new MediaLoadSuccessTask(this, this.requestId, arrayList));
    }
}
