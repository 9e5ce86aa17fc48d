/*
 * Shows the newest Google Drive images in a grid of one, two or four tiles and keeps them
 * refreshed. onCreate reads preferences, and onCreateView inflates the layout that the grid
 * setting picks. onResume reloads the display and sound settings and asks for Drive access, and
 * onActivityResult turns a returned token into a Drive client. onStart posts a repeating
 * RefreshTask on the handler. refreshImages reads the first file of each tile's list, downloads it
 * in the background when it has changed, and marks changed tiles with a border and an alert sound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.selvitro.BVRUltimate.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleDriveViewerFragment extends androidx.fragment.app.Fragment {

    /**
     * Bound to the looper of the thread that creates the fragment. onStart posts RefreshTask here
     * and onStop removes it.
     */
    public final Handler handler = new Handler();

    /**
     * The current refresh job. onStart replaces it after removing the old one, so only one job is
     * queued.
     */
    public RefreshTask refreshTask;

    /**
     * Player for the chosen alert sound. onResume releases and rebuilds it and onStop releases it,
     * so it is null while the fragment is stopped or when the sound is none.
     */
    public MediaPlayer alertPlayer;

    /**
     * Raw resource name of the alert sound, read from settings_drive_alertsounds; the value none
     * turns alerts off.
     */
    public String alertSound = "none";

    public android.content.SharedPreferences prefs;
    /**
     * Value of settings_drive_camera, read again on each onResume.
     */
    public String cameraSetting = "0";
    /**
     * Set in onAttach and cleared in onDetach; the lifecycle methods fall back to getContext when
     * it is null.
     */
    public Context context = null;

    public FloatingActionButton fabPrevious = null;
    public FloatingActionButton fabNext = null;
    public android.widget.ImageView imageView1 = null;
    public android.widget.ImageView imageView2 = null;
    public android.widget.ImageView imageView3 = null;
    public android.widget.ImageView imageView4 = null;
    /**
     * Tile count parsed in onCreateView. The values 2 and 4 pick the multi-tile layouts; any other
     * value, including the default 0, gives the single-tile layout.
     */
    public int gridNumber = 1;
    /**
     * The starting MATRIX value is replaced in onResume by the stored scale type.
     */
    public ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
    /**
     * Rotation in degrees: it steps by 90 and wraps from 270 back to 0, and is stored under
     * GoogleViewerScaleRotate.
     */
    public int rotation = 0;
    /**
     * Refresh period in milliseconds, taken from listDriveUploadInterval in onResume; if it is
     * still 0 when onStart runs, a default based on grid size is used.
     */
    public int refreshInterval = 0;
    public android.view.View rootView;

    // Google Drive
    public Drive driveOptions = null;
    /**
     * Recent cloud files panel. It is built in onViewCreated and released and set to null in
     * onDestroyView, so each use checks it for null.
     */
    public CloudRecentFilesPanel viewerController;
    /**
     * In this class it is set only after authorization succeeds; restartAdapter does nothing while
     * it is null.
     */
    public DriveApiClient driveClient;

    /**
     * File list for each tile. Only the first element, cast to the Drive File model, is read to
     * choose what the tile shows.
     */
    public java.util.List mainFiles;
    public java.util.List secondFiles;
    public java.util.List thirdFiles;
    public java.util.List fourthFiles;
    public String lastSelection = "";
    /**
     * Id of the file last shown in each tile, compared on refresh to detect a newer file.
     */
    public String lastId1 = "";
    public String lastId2 = "";
    public String lastId3 = "";
    public String lastId4 = "";
    /**
     * Whether each tile has loaded since the last reset. The first load sets the flag without
     * showing the change border or playing the alert.
     */
    public boolean loaded1 = false;
    public boolean loaded2 = false;
    public boolean loaded3 = false;
    public boolean loaded4 = false;
    public TextView caption1 = null;
    public TextView caption2 = null;
    public TextView caption3 = null;
    public TextView caption4 = null;

    /**
     * Downloads a Drive file on the client's executor and returns at once. Later,
     * ThumbnailLoadListener gets the file for the given view and caption, or
     * DownloadFailureListener handles the error.
     */
    public void loadImage(String fileId, String fileName, String tempFilename, android.widget.ImageView imgView, TextView caption) {

        // Each tile passes its own file name, so downloads for different tiles write to different
        // cache files; context must be attached here.
        java.io.File tempFile = new java.io.File(context.getCacheDir(), tempFilename);
        DriveApiClient client = driveClient;

        DownloadCallable task = new DownloadCallable(client, tempFile, fileId);
        com.google.android.gms.tasks.Tasks.call(client.executor, task)
                .addOnSuccessListener(new ThumbnailLoadListener(this, tempFile, fileName, tempFilename, imgView, caption)).addOnFailureListener(new DownloadFailureListener());

    }

    /**
     * When true, playAlert stays silent whatever the sound setting is.
     */
    public boolean playbackBlocked = false;
    /** Corner radius of the tile images, in pixels; set in onCreate. */
    public int cornerRadius;
    /**
     * elapsedRealtime of the last alert, used to keep alerts at least 10 seconds apart.
     */
    public long lastSoundTime = 0;

    /**
     * Guards restartAdapter so it starts one FileListTask until the flag is cleared. onResume,
     * onStop and both menu actions clear it.
     */
    public AtomicBoolean adapterRestarting;

    // Handles the result of the Google Drive authorization (request code 454)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode != 454) {
            return;
        }
        try {
            Identity.getAuthorizationClient(context);
            // Reads the access token from the result intent; a null token stops here with the
            // failure toast.
            String accessToken = Identity.getAuthorizationClient(context).getAuthorizationResultFromIntent(data).getAccessToken();
            if (accessToken == null) {
                Log.e("BVRUltimateTAG", "handleSignInResult: Google Drive access token is null");
                showToast(getString(R.string.google_drive_authorization_failed));
                return;
            }
            // The token is attached to each Drive request through the interceptor, passed as the
            // builder's request initializer.
            BearerAuthInterceptor credential = new BearerAuthInterceptor(accessToken);
            Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential);
            builder.setApplicationName(context.getString(R.string.app_name_google_drive));
            // Keeps the service in driveOptions; restartAdapter needs both driveOptions and
            // driveClient to be set.
            Drive service = driveOptions = builder.build();
            (driveClient = new DriveApiClient(service)).connect()
                    .addOnSuccessListener(new DriveConnectedListener(this))
                    .addOnFailureListener(new DriveConnectFailureListener());
            // The success toast shows as soon as the client is built, before connect completes.
            showToast(getString(R.string.google_drive_authorization_success));
        } catch (Exception e) {
            // Any exception ends in the failure toast, with the exception text added.
            Log.e("BVRUltimateTAG", "handleSignInResult failed", e);
            showToast(getString(R.string.google_drive_authorization_failed) + " " + e);
        }
    }

    /** @noinspection NullableProblems*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs prefs, which onCreate sets first; a setting that is not a number makes parseInt
        // throw.
        gridNumber =  Integer.parseInt(prefs.getString("settings_drive_grid_number", "0"));

        // Only the two- and four-tile layouts bind extra image views and captions. Tile one's
        // caption is bound after the switch for every layout.
        switch (gridNumber) {
            case 2:
                rootView = inflater.inflate(R.layout.activity_google_viewer_2_grid, container, false);
                imageView1 = (android.widget.ImageView) rootView.findViewById(R.id.imageView);
                imageView2 = (android.widget.ImageView) rootView.findViewById(R.id.imageView2);
                caption2 = (TextView) rootView.findViewById(R.id.tv_caption_2);
                break;
            case 4:
                rootView = inflater.inflate(R.layout.activity_google_viewer_4_grid, container, false);
                imageView1 = (android.widget.ImageView) rootView.findViewById(R.id.imageView);
                imageView2 = (android.widget.ImageView) rootView.findViewById(R.id.imageView2);
                imageView3 = (android.widget.ImageView) rootView.findViewById(R.id.imageView3);
                imageView4 = (android.widget.ImageView) rootView.findViewById(R.id.imageView4);

                caption2 = (TextView) rootView.findViewById(R.id.tv_caption_2);
                caption3 = (TextView) rootView.findViewById(R.id.tv_caption_3);
                caption4 = (TextView) rootView.findViewById(R.id.tv_caption_4);

                break;
            default:
                rootView = inflater.inflate(R.layout.activity_google_viewer2, container, false);
                imageView1 = (android.widget.ImageView) rootView.findViewById(R.id.imageView);
                break;
        }



        if(context == null){
            context = getContext();
        }

        fabPrevious = (FloatingActionButton) rootView.findViewById(R.id.fabPrevious);
        // Both buttons are drawn at 0.7 alpha with the Drive ripple color.
        fabPrevious.setAlpha(0.7f);
        fabPrevious.setRippleColor(getResources().getColor(R.color.viewerButtonGoogleRipple));
        if(fabPrevious != null)
            fabPrevious.setOnClickListener(new DriveViewerRefreshClickListener(this));

        fabNext = (FloatingActionButton) rootView.findViewById(R.id.fabNext);
        fabNext.setAlpha(0.7f);
        fabNext.setRippleColor(getResources().getColor(R.color.viewerButtonGoogleRipple));
        if(fabNext != null)
            fabNext.setOnClickListener(new TintToggleClickListener(this));

        caption1 = (TextView) rootView.findViewById(R.id.tv_caption);
        return rootView;

    }



    /** @noinspection unused*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // onOptionsItemSelected handles the scale and rotation items of this menu.
        inflater.inflate(R.menu.menu_viewer_google, menu);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(context == null){
            context = getContext();
        }
        // Fetch SharedPreferences
        prefs = PreferencesHelper.getPreferences(context);
        // 8 dp converted to pixels: a density of 2.0 gives 16 px and 2.75 gives 22 px.
        cornerRadius = Math.round(8 * context.getResources().getDisplayMetrics().density);

        // Created here so that onResume, onStop and the menu actions, which all set it, find it
        // non-null.
        adapterRestarting = new AtomicBoolean(false);
        // Without this call, onCreateOptionsMenu is not called.
        this.setHasOptionsMenu(true);
    }

    /** @noinspection unused*/
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the other lifecycle callbacks until onDetach clears it.
        this.context = context;
    }


    /** @noinspection unused*/
    @Override
    public void onDestroyView() {
        // Marks the panel released, stops its loader threads and drops its pending main-thread
        // messages, so late results do not reach views being torn down.
        if (viewerController != null) {
            viewerController.released = true;
            viewerController.loadExecutor.shutdownNow();
            viewerController.mainHandler.removeCallbacksAndMessages(null);
            viewerController = null;
        }
        super.onDestroyView();

        // Clears background drawable callbacks and empties view groups across the whole tree
        // before the root reference is dropped.
        releaseViews(rootView);

        rootView = null;
    }

    public void releaseViews( View v) {
        // Remove background drawable to break callback links
        if (v.getBackground() != null)
            v.getBackground().setCallback(null);
        // If it's a ViewGroup, recursively release children
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                releaseViews(vg.getChildAt(i));
            }
            // Children are removed only after each one has been released recursively.
            vg.removeAllViews();
        }
        fabPrevious = null;
    }

    /** @noinspection unused*/
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int itemNumber = item.getItemId();
        if (itemNumber == R.id.action_scale_type) {

            //This is to cycle through scaletypes
            switch (scaleType) {
                case FIT_CENTER:
                    scaleType =  ImageView.ScaleType.FIT_XY;
                    break;
                case FIT_XY:
                    scaleType =  ImageView.ScaleType.CENTER;
                    break;
                default:
                    scaleType =  ImageView.ScaleType.FIT_CENTER;
                    break;
            }
            // Stored as the enum name, which onResume parses back.
            prefs.edit().putString("GoogleViewerScaleType",String.valueOf(scaleType)).apply();
            showToast(getString(R.string.viewer_toast_scale)+ scaleType);
            // Clears the restart guard and reloads every tile with all set to true, so each loaded
            // tile shows again with the border and alert.
            adapterRestarting.set(false);
            refreshImages(true);
            return true;
        }
        else if (itemNumber == R.id.action_rotation) {
            // The steps are 0, 90, 180, 270, then 360, which is above 270 and becomes 0.
            rotation += 90;
            if (rotation > 270) rotation = 0;

            prefs.edit().putInt("GoogleViewerScaleRotate",rotation).apply();
            showToast(getString(R.string.viewer_toast_rotate) + rotation);
            adapterRestarting.set(false);
            refreshImages(true);
            return true;
        }

        // Returning false leaves other items for the activity or other fragments.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        if(context == null){
            context = getContext();
        }

        // Clears the restart guard in case an earlier run left it set.
        adapterRestarting.set(false);

        // With all four flags reset, the next refresh treats every tile as a first load, with no
        // border or alert.
        loaded1 = false;
        loaded2 = false;
        loaded3 = false;
        loaded4 = false;
        String intervalString = prefs.getString("listDriveUploadInterval", "0");

        // An interval that cannot be parsed is logged, and the previous value is kept.
        try{
            refreshInterval = Integer.parseInt(intervalString);
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // Only CENTER and FIT_CENTER are recognized; any other stored name, and the FIT_XY
        // default, gives FIT_XY.
        String tt = prefs.getString("GoogleViewerScaleType",String.valueOf(ImageView.ScaleType.FIT_XY));

        if (tt.equals("CENTER")) {
            scaleType = ImageView.ScaleType.CENTER;
        } else if (tt.equals("FIT_CENTER")) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }

        rotation = prefs.getInt("GoogleViewerScaleRotate", 0);

        cameraSetting = prefs.getString("settings_drive_camera", "0");
        alertSound = prefs.getString("settings_drive_alertsounds", "none");

        // Releases the earlier player before one is made for the sound setting, which may have
        // changed.
        if (alertPlayer != null) {
            alertPlayer.release();
            alertPlayer = null;
        }

        if (!alertSound.equals("none")) {
            // getIdentifier returns 0 when no raw resource has this name; exceptions from create
            // are logged and alertPlayer stays null.
            int i = getResources().getIdentifier(alertSound, "raw", this.context.getPackageName());

            try {
                alertPlayer = MediaPlayer.create(this.context, i);
            } catch(Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }

        // When Drive is enabled, this asks for the DRIVE_FILE scope, with GoogleDriveAuthListener
        // as the success listener.
        if (ProviderPrefs.isGoogleDriveEnabled(this.context)) {
            try {

                AuthorizationRequest.Builder requestBuilder = AuthorizationRequest.builder();
                java.util.List<Scope> requestedScopes = Collections.singletonList(new Scope(com.google.api.services.drive.DriveScopes.DRIVE_FILE));

                // Request authorization to save files to Drive.
                AuthorizationRequest authorizationRequest =
                        requestBuilder.setRequestedScopes(requestedScopes).build();

                Identity.getAuthorizationClient(this.context)
                        .authorize(authorizationRequest)
                        .addOnSuccessListener(new GoogleDriveAuthListener(this)
                        )
                        .addOnFailureListener(new AuthFailureListener());
            } catch  (Exception e) {
                Log.e("BVRUltimateTAG", "InitGoogleDrive failed", e);
            }
        } else {

            // When Drive is disabled, only the cloud panel is refreshed.
            if (viewerController != null) {
                viewerController.refresh(true);
            }
        }
    }

    /** @noinspection unused*/
    @Override
    public void onStart() {
        super.onStart();

        // Only tile one is reset here; onResume, which follows onStart, resets all four.
        loaded1 = false;
        // Defaults when no interval is set yet: 20000 ms for four tiles and 15000 ms for any other
        // grid.
        if(this.refreshInterval == 0) {

            if (gridNumber == 4) {
                this.refreshInterval = 20 * 1000;
            }
            else if (gridNumber == 2) {
                this.refreshInterval = 15 * 1000;
            }
            else
                this.refreshInterval = 15 * 1000; //Single
        }

        // Removing the old task before posting the new one keeps a single refresh loop on the
        // handler.
        if (this.handler != null) this.handler.removeCallbacks(refreshTask);
            refreshTask = new RefreshTask(
                    this,
                    this.refreshInterval   // every N ms
            );

        // Runs the first refresh at once; RefreshTask gets the interval as its period.
        this.handler.post(refreshTask);
    }

    @Override
    public void onStop() {

        super.onStop();
        adapterRestarting.set(false);
        // Mirrors onStart and onResume, so nothing refreshes or holds audio while the fragment is
        // stopped.
        if (this.handler != null) this.handler.removeCallbacks(refreshTask);

        if (alertPlayer != null) {
            alertPlayer.release();
            alertPlayer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Builds the panel from the created view, wires its header and buttons, then resetViews
        // sets its starting state.
        viewerController = new CloudRecentFilesPanel(this, view, new AccountsHolder(this));
        CloudRecentFilesPanel panel = viewerController;
        panel.rootView.findViewById(R.id.cloud_panel_header).setOnClickListener(new ToggleClickListener3(panel));
        panel.primaryButton.setOnClickListener(new PrimaryButtonClickListener(panel));
        panel.secondaryButton.setOnClickListener(new PanelSecondaryClickListener(panel));
        panel.resetViews();

        // Follow the upload work so the panel stays up to date
        WorkManager workRunner = WorkManager.getInstance(panel.context);
        androidx.fragment.app.Fragment owner = panel.fragment;
        workRunner.getWorkInfosByTagLiveData("bvr_google_drive_upload").observe(owner.getViewLifecycleOwner(), new DriveUploadObserver(panel));
        workRunner.getWorkInfosByTagLiveData("bvr_onedrive_video").observe(owner.getViewLifecycleOwner(), new OneDriveVideoObserver(panel));
        workRunner.getWorkInfosByTagLiveData("bvr_onedrive_image").observe(owner.getViewLifecycleOwner(), new OneDriveImageObserver(panel));
        // Labels, recent files and a full refresh are loaded only after the observers are
        // attached.
        panel.updateLabels();
        panel.loadRecentFiles();

        viewerController.refresh(true);
    }

    // --- Helpers ------------------------------------------------------------

    public void restartAdapter() {
        // The panel refresh runs even when Drive is disabled or not yet authorized.
        if (viewerController != null) {
            viewerController.refresh(false);
        }

        if (!ProviderPrefs.isGoogleDriveEnabled(this.context)) {
            return;
        }

        if(this.driveClient == null || this.driveOptions == null) {
            return;
        }

        try {

            // compareAndSet lets only one FileListTask start; later calls do nothing until the
            // flag is set back to false.
            if(adapterRestarting.compareAndSet(false, true)) {
                new FileListTask(this).execute();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "RestartAdapter failed", e);

            try {

                // If starting the task fails, tile one shows the error image.
                if (imageView1 != null) {
                    imageView1.setImageResource(R.drawable.drive_viewer_error);
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", "RestartAdapter image error", ex);
            }

        }
    }

    public void playAlert() {

        long currentTime = SystemClock.elapsedRealtime();
        // Alerts are at least 10 s apart: a call 4 s after the last alert returns here, and a call
        // 12 s after it plays.
        if (currentTime - lastSoundTime < 10 * 1000) // Up to 10 sec
            return;

        // This check comes after the time gate, so a blocked call does not update lastSoundTime.
        if (playbackBlocked) // Don't play sounds in any case
            return;

        lastSoundTime = SystemClock.elapsedRealtime();

        try {
            if (!alertSound.equals("none")) {
                alertPlayer.start();
            }
        } catch(Exception e) {
            // Player errors are logged, not thrown.
            Log.e("BVRUltimateTAG",e.toString());
        }
    }

    /** @noinspection SameParameterValue*/
    public void showToast(String message) {
        // Shown only while an activity is attached and not finishing; any exception is swallowed.
        try {
            Activity activity = getActivity();

            // only show if Activity is valid
            if (activity != null && !activity.isFinishing()) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * For each tile, the first file of its list is reloaded when all is true, when its id differs
     * from the last one shown, or when the tile has not loaded yet. A reload after the first load
     * adds the change border and the alert, and an unchanged tile has its border cleared.
     */
    public void refreshImages(boolean all) {

        if(mainFiles != null && mainFiles.size() > 0) {
            com.google.api.services.drive.model.File firstFile = (com.google.api.services.drive.model.File) mainFiles.get(0);

            if(all || !lastId1.equals(firstFile.getId()) || !loaded1) {
                lastId1 = firstFile.getId();

                loadImage(firstFile.getId(), firstFile.getName(), "lastImg.jpg", imageView1, caption1);

                // The first load only sets the flag, so opening the viewer neither plays the alert
                // nor shows the border.
                if(!loaded1) {
                    loaded1 = true;
                }
                else {
                    playAlert();
                    imageView1.setBackgroundResource( R.drawable.action_change_border);
                }
            }
            else { //If we have loaded and did not all==true
                imageView1.setBackgroundResource(0);
            }
        }

        // Tile two is used only when there is more than one tile.
        if(gridNumber > 1 && secondFiles != null && secondFiles.size() > 0) {
            com.google.api.services.drive.model.File firstFile = (com.google.api.services.drive.model.File) secondFiles.get(0);
            if (all || !lastId2.equals(firstFile.getId()) || !loaded2) {
                lastId2 = firstFile.getId();

                loadImage(firstFile.getId(), firstFile.getName(), "lastImg2Tiles.jpg", imageView2, caption2);

                if(!loaded2) {
                    loaded2 = true;
                }
                else {
                    playAlert();
                    imageView2.setBackgroundResource( R.drawable.action_change_border);
                }
            }
            else { //If we have loaded and did not all==true
                imageView2.setBackgroundResource(0);
            }
        }

        // Tiles three and four are handled only for grids above three; a two-tile grid stops here.
        if(gridNumber <= 3) {
            return;
        }

        if(thirdFiles != null && thirdFiles.size() > 0) {
            com.google.api.services.drive.model.File firstFile = (com.google.api.services.drive.model.File) thirdFiles.get(0);
            if (all || !lastId3.equals(firstFile.getId()) || !loaded3) {
                lastId3 = firstFile.getId();

                loadImage(firstFile.getId(), firstFile.getName(), "lastImg3Tiles.jpg", imageView3, caption3);

                if(!loaded3) {
                    loaded3 = true;
                }
                else {
                    playAlert();
                    imageView3.setBackgroundResource( R.drawable.action_change_border);
                }
            }
            else { //If we have loaded and did not all==true
                imageView3.setBackgroundResource(0);
            }
        }

        if(fourthFiles != null && fourthFiles.size() > 0) {
            com.google.api.services.drive.model.File firstFile = (com.google.api.services.drive.model.File) fourthFiles.get(0);
            if (all || !lastId4.equals(firstFile.getId()) || !loaded4) {
                lastId4 = firstFile.getId();

                loadImage(firstFile.getId(), firstFile.getName(), "lastImg4Tiles.jpg", imageView4, caption4);

                if(!loaded4) {
                    loaded4 = true;
                }
                else {
                    playAlert();
                    imageView4.setBackgroundResource( R.drawable.action_change_border);
                }
            }
            else { //If we have loaded and did not all==true
                imageView4.setBackgroundResource(0);
            }
        }
    }

}
