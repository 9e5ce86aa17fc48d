package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment;
import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the store link to every connected wear node.
 */
public final class OpenWearAppTask extends AsyncTask {
    public final WearOSPreferencesFragment fragment;

    public OpenWearAppTask(WearOSPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        WearOSPreferencesFragment fragment = this.fragment;
        HashSet hashSet = new HashSet();
        try {
            // Tasks.await blocks and throws on the main thread. The HashSet drops duplicate node
            // ids.
            for (Node nearbyNode : Tasks.await(Wearable.getNodeClient(fragment.context).getConnectedNodes())) {
                hashSet.add(nearbyNode.getId());
            }
        } catch (ExecutionException e) {
            Log.e("BVRUltimateTAG", "Task failed: " + e);
        } catch (Exception e) {
            ErrorLog.logError(e, "Error occurred: ", "BVRUltimateTAG");
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            String remoteNodeID = (String) it.next();
            // Each node gets its own executor and client; fragment.wearOsClient keeps the last.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            fragment.wearOsClient = new RemoteActivityHelper(BVRApplication.appContext, newSingleThreadExecutor);
            // Opens storeUrl as a browsable link on the remote node.
            Intent intent = new Intent("android.intent.action.VIEW").addCategory("android.intent.category.BROWSABLE").setData(Uri.parse(fragment.storeUrl));
            try {
                ListenableFuture<Void> future = fragment.wearOsClient.startRemoteActivity(intent, remoteNodeID);
                FutureAwaiter2 awaiter = new FutureAwaiter2(future);
                // The completion listener runs on that node's executor.
                future.addListener(awaiter, newSingleThreadExecutor);
                future.addListener(newSingleThreadExecutor::shutdown, newSingleThreadExecutor);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                newSingleThreadExecutor.shutdown();
            }
        }
        return null;
    }
}
