/*
 * Reads the text behind an asset file descriptor and hands it, with the request id, to the
 * presenter's host for completion. The host's begin is called with the presenter's callback before
 * the read. An IOException or UnsupportedOperationException is turned into a BaseFailure that is
 * set on that callback instead of completing.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public final class ErrorRetrievalTask implements Runnable {
    public final AssetFileDescriptor descriptor;
    public final int requestId;
    public final AssetFileStub presenter;

    public ErrorRetrievalTask(AssetFileStub presenter, AssetFileDescriptor descriptor, int i) {
        this.presenter = presenter;
        this.descriptor = descriptor;
        this.requestId = i;
    }

    public final void run() {
        AssetFileDescriptor assetFileDescriptor = this.descriptor;
        AssetFileStub presenter = this.presenter;
        PresenterView host = presenter.host;
        CompletionState callback = presenter.callback;
        // begin runs before the read, so it is called on every path, including the failing ones.
        host.begin(callback);
        String str;
        try {
            str = AssetReader.readText(assetFileDescriptor, true);
        } catch (AssetReadException unused) {
            // An AssetReadException is only reported to the app log, and neither complete nor
            // setException is called for it.
            AppLog.report("unreachable");
            return;
        } catch (IOException | UnsupportedOperationException e) {
            // The failure message starts with "Retrieving error failed: ", followed by text
            // appended from the exception.
            callback.setException(new BaseFailure(ErrorText.appendMessage(e, new StringBuilder("Retrieving error failed: "))));
            return;
        }
        host.complete(callback, requestId, str);
    }
}
