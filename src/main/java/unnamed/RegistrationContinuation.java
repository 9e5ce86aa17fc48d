/*
 * Continues a task whose result is a pair of strings. On failure it returns a failed task built
 * from exceptionOf. On success it combines the app's API key, application id and installation id
 * with both strings into a RegistrationRequest, submits it through the repository's request queue,
 * and maps the response with ProfileFetchFunction on the given executor.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

public final class RegistrationContinuation implements Continuation {
    public final ProfileRepository repository;
    public final ExecutorService executor;

    public RegistrationContinuation(ProfileRepository profileRepository, ExecutorService executorService) {
        this.repository = profileRepository;
        this.executor = executorService;
    }

    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            return Tasks.forException(ProfileRepository.exceptionOf(task));
        }
        String first = (String) ((Pair) task.getResult()).first;
        String second = (String) ((Pair) task.getResult()).second;
        ProfileRepository profileRepository = this.repository;
        AppInstance app = profileRepository.app;
        // ensureActive is called before each read of the app's options, so reading from an
        // inactive app stops at that check.
        app.ensureActive();
        AppOptions options = app.options;
        String apiKey = options.apiKey;
        app.ensureActive();
        String applicationId = options.applicationId;
        String installationId = InstallationId.of(app);
        RegistrationRequest request = new RegistrationRequest(installationId, applicationId, apiKey, first, second);

        RequestQueue requestQueue = profileRepository.queue;

        RequestBuilder3 builder = ParseOptions.createDefaults();
        // Configures the call with one required feature, a consumer that sends the request through
        // the same queue, and a fixed method key.
        builder.features = new ApiFeature[]{RequestKey.FEATURE};
        builder.execute = new TaskSenderConsumer(requestQueue, request);
        builder.methodKey = '\u9859';
        Task task2 = requestQueue.submit(0, builder.build());
        // Only the first string of the pair goes to the fetch function, which runs on
        // this.executor once the submitted task completes.
        ProfileFetchFunction fetchFunction = new ProfileFetchFunction(first);
        return task2.continueWith(this.executor, fetchFunction);
    }
}
