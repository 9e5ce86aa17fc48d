package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import ads_mobile_sdk.pk3;

public final class TaskCompletionListener implements OnCompleteListener {

    public final pk3 owner;
    public final TaskCompletionSource completionSource;

    public TaskCompletionListener(pk3 taskOwner, TaskCompletionSource completionSource) {
        this.owner = taskOwner;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (this.owner.f) {
            this.owner.e.remove(this.completionSource);
        }
    }
}
