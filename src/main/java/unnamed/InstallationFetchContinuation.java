/*
 * Runs once an installation-ID task and an auth-token task are done, and turns a failure of either
 * into a failed task. Otherwise it fetches through if3.a with the ID, the token's a field, the
 * fetch time and the custom headers. A response whose a field is nonzero is returned at once.
 * Otherwise its b container goes through a we3 step and then an xe3 step on the ze3 client's
 * executor, and a gf3 step on if3's c executor ends the chain.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class InstallationFetchContinuation implements Continuation {
    public final if3 fetcher;
    public final Task installationIdTask;
    public final Task authTokenTask;
    public final Date fetchTime;
    public final HashMap customHeaders;

    public InstallationFetchContinuation(if3 fetcher, Task installationIdTask, Task authTokenTask, Date fetchTime, HashMap customHeaders) {
        this.fetcher = fetcher;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
        this.customHeaders = customHeaders;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        if3 handler = this.fetcher;
        Date date = this.fetchTime;
        HashMap headers = this.customHeaders;
        Task idTask = this.installationIdTask;
        Task tokenTask = this.authTokenTask;
        // The ID task is checked first, so when both tasks fail only the ID error is reported.
        // isSuccessful is also false for an unfinished task, which takes the same path.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new jq5("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new jq5("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        String authToken = ((x80) tokenTask.getResult()).a;
        try {
            hf3 response = handler.a(installationId, authToken, date, headers);
            if (response.a != 0) {
                return Tasks.forResult(response);
            }
            ze3 cacheClient = handler.e;
            bf3 container = response.b;
            Executor executor = cacheClient.a;
            return Tasks.call(executor, new we3(cacheClient, container)).onSuccessTask(executor, new xe3(cacheClient, container)).onSuccessTask(handler.c, new gf3(response));
        } catch (kq5 e) {
            return Tasks.forException(e);
        }
    }
}
