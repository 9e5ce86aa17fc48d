/*
 * Marks a response as open. It stores the headers on the owner's worker, sets its state to 2 and
 * its ready flag, and then dispatches "open".
 */
package unnamed;

import java.util.TreeMap;

public final class ResponseOpenTask implements Runnable {
    public final ResponseOwner owner;
    public final TreeMap headers;

    public ResponseOpenTask(ResponseOwner owner, TreeMap headers) {
        this.owner = owner;
        this.headers = headers;
    }

    @Override
    public final void run() {
        RuntimeType runtimeType = this.owner.worker;
        runtimeType.put("responseHeaders", this.headers);
        runtimeType.state = 2;
        runtimeType.ready = true;
        // The dispatch comes last so that handlers of "open" already see the headers and the new
        // state.
        runtimeType.dispatch("open");
    }
}
