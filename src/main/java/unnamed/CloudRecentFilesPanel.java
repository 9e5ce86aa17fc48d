package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The panel over the Drive viewer's tiles that lists the recent cloud uploads (Google Drive,
 * OneDrive videos and images) with their state, read from the upload work the app queued under the
 * tags "bvr_google_drive_upload", "bvr_onedrive_video" and "bvr_onedrive_image". The header opens
 * and closes the list, the primary button reloads it and the secondary button hides the panel.
 */
public final class CloudRecentFilesPanel {
    public static final String[] UPLOAD_TAGS = {"bvr_google_drive_upload", "bvr_onedrive_video", "bvr_onedrive_image"};
    /** At most this many uploads are listed. */
    public static final int MAX_ROWS = 8;

    public final Fragment fragment;
    public final Context context;
    public final View rootView;
    public final AccountsHolder accounts;
    public final View panelView;
    public final TextView headerView;
    public final TextView listView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The upload work last seen, per tag. */
    public final Map<String, List<WorkInfo>> uploads = new LinkedHashMap<>();
    /** Set when the view goes away; loads still running then post nothing. */
    public volatile boolean released;
    public boolean expanded = true;
    /** Whether the panel is on screen; the header does nothing while it is not. */
    public boolean shown;

    public CloudRecentFilesPanel(Fragment fragment, View rootView, AccountsHolder accounts) {
        this.fragment = fragment;
        this.context = fragment.requireContext().getApplicationContext();
        this.rootView = rootView;
        this.accounts = accounts;
        this.panelView = rootView.findViewById(R.id.cloud_panel);
        this.headerView = rootView.findViewById(R.id.cloud_panel_header);
        this.listView = rootView.findViewById(R.id.cloud_panel_list);
        this.primaryButton = rootView.findViewById(R.id.cloud_panel_primary);
        this.secondaryButton = rootView.findViewById(R.id.cloud_panel_secondary);
    }

    /** Empties the list and hides the panel until files are known. */
    public void resetViews() {
        uploads.clear();
        listView.setText("");
        listView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        setShown(false);
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        panelView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Shows the list under the header while it is expanded. */
    public void updateVisibility() {
        listView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** The header names the cloud account and whether it is connected. */
    public void updateLabels() {
        String state = context.getString(accounts.isConnected() ? R.string.cloud_panel_connected : R.string.cloud_panel_not_connected);
        headerView.setText(context.getString(R.string.cloud_panel_title, accounts.providerLabel(), state));
    }

    /** Reads the upload work of every tag on loadExecutor, then shows it on the main thread. */
    public void loadRecentFiles() {
        if (released) {
            return;
        }
        try {
            loadExecutor.execute(() -> {
                Map<String, List<WorkInfo>> loaded = new LinkedHashMap<>();
                try {
                    WorkManager workManager = WorkManager.getInstance(context);
                    for (String tag : UPLOAD_TAGS) {
                        loaded.put(tag, workManager.getWorkInfosByTag(tag).get());
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Recent cloud uploads could not be read: " + e);
                    return;
                }
                mainHandler.post(() -> {
                    if (!released) {
                        uploads.putAll(loaded);
                        showUploads();
                    }
                });
            });
        } catch (RuntimeException e) {
            // The executor is shut down once the view is destroyed.
            Log.e("BVRUltimateTAG", "Recent cloud uploads not loaded: " + e);
        }
    }

    /** Called by the work observers with the current work of one tag. */
    public void onUploads(String tag, List<WorkInfo> infos) {
        if (released) {
            return;
        }
        uploads.put(tag, infos);
        showUploads();
    }

    /** Updates the header; reload also reads the uploads again, otherwise the last ones are shown. */
    public void refresh(boolean reload) {
        if (released) {
            return;
        }
        updateLabels();
        if (reload) {
            loadRecentFiles();
        } else {
            showUploads();
        }
    }

    /** One row per upload, "name: state", at most MAX_ROWS, from the end of each list. */
    public void showUploads() {
        List<WorkInfo> all = new ArrayList<>();
        for (List<WorkInfo> infos : uploads.values()) {
            if (infos != null) {
                all.addAll(infos);
            }
        }
        StringBuilder rows = new StringBuilder();
        int count = 0;
        for (int i = all.size() - 1; i >= 0 && count < MAX_ROWS; i--, count++) {
            WorkInfo info = all.get(i);
            if (rows.length() > 0) {
                rows.append('\n');
            }
            rows.append(uploadName(info)).append(": ").append(stateLabel(info.getState()));
        }
        listView.setText(count == 0 ? context.getString(R.string.cloud_panel_empty) : rows.toString());
    }

    /** The file name the upload was queued with (its "bvr_name:" tag). */
    public static String uploadName(WorkInfo info) {
        for (String tag : info.getTags()) {
            if (tag.startsWith("bvr_name:")) {
                return tag.substring("bvr_name:".length());
            }
        }
        return info.getId().toString();
    }

    public String stateLabel(WorkInfo.State state) {
        switch (state) {
            case SUCCEEDED:
                return context.getString(R.string.cloud_panel_uploaded);
            case FAILED:
            case CANCELLED:
                return context.getString(R.string.cloud_panel_failed);
            case RUNNING:
                return context.getString(R.string.cloud_panel_uploading);
            default:
                return context.getString(R.string.cloud_panel_waiting);
        }
    }
}
