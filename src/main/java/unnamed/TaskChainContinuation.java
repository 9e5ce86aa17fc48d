/*
 * Continues an installation-token task. On failure it returns a failed task carrying the derived
 * exception; on success it starts a config fetch and chains ConfigFetchContinuation, which
 * receives the token, on the given executor.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

public final class TaskChainContinuation implements Continuation {
    public final ProfileRepository repository;
    public final ExecutorService executor;

    public TaskChainContinuation(ProfileRepository profileRepository, ExecutorService executorService) {
        this.repository = profileRepository;
        this.executor = executorService;
    }

    @Override
    public final Object then(Task task) {
        // A failed task ends the chain here, and no fetch is made.
        if (!task.isSuccessful()) {
            return Tasks.forException(ProfileRepository.exceptionFrom(task));
        }
        // The cast assumes that a successful result is an InstallationTokenResult.
        String fid = ((InstallationTokenResult) task.getResult()).token;
        RemoteConfigClient client = (RemoteConfigClient) this.repository.configClient;
        return client.fetch().continueWithTask(this.executor, new ConfigFetchContinuation(this.repository, fid));
    }
}
