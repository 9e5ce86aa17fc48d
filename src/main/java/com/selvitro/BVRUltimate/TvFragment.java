/*
 * Shows the newest JPEG images from one Google Drive folder in one, two or four tiles and marks
 * each tile whose image changes. onResume reuses the last signed-in account, builds the Drive
 * service, asks for the folder ID and starts polling through UpdateTimeHandler. Polling runs
 * RestartAdapterTask at once and then every 15 seconds, or 20 with four tiles. Each run lists the
 * folder newest first and sorts the JPEG names into per-tile lists by prefix; on the UI thread,
 * downloadFile then compares each tile's newest file ID with the last one seen. A new ID downloads
 * the file to a fixed cache name per tile, borders the tile and plays a throttled alert, while
 * IsBusyAtomic keeps runs from overlapping and the static pass and report methods let listener
 * classes reach the private sign-in and folder handlers.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DownloadFileCallable;
import unnamed.DownloadSuccessListener;
import com.selvitro.BVRUltimate.utils.DriveServiceHelper;
import unnamed.DriveSuccessListener;
import unnamed.ErrorResultListener;
import unnamed.LogErrorListener;
import unnamed.RotateTransformation;
import unnamed.SignInFailureListener;

public class TvFragment extends FragmentActivity {

    /**
     * Null until a sign-in path builds it; RestartAdapter returns early while it is null.
     */
    DriveServiceHelper mDriveServiceHelper;
    public static final String TAG = "BVRUltimateTAG";
    SharedPreferences mSharedPreferences;
    int REQUEST_PERM_DELETE = 998;
    String motionalertsound = "none";
    static final int Permission_Request_EasyPermission = 2015;
    private long mLastClickTime = 0;
    boolean IsDebug = false;
    final Handler handler = new Handler();
    int spanCount = 3;

    Runnable updateTask;

    boolean IsMute=false;

    /**
     * True while a RestartAdapterTask is running; it is set in doInBackground and cleared in
     * onPostExecute, so the poller and RestartAdapter skip a run instead of stacking them.
     */
    AtomicBoolean IsBusyAtomic;

    Menu mainMenu;
    private ActionMode actionMode;
    /**
     * Created in onResume from a raw resource and released and nulled in onPause, so it is null
     * between those two calls.
     */
    private MediaPlayer mediaPlayerAlert;

    Context mContext = null;
    ImageButton fab = null;
    ImageButton fabCrop = null;
    ImageButton fabTvTileNumber = null;
    ImageButton fabTvTileMute = null;
    ImageButton fabTvRotate = null;

    TextView txtMain = null;
    TextView txtMain2Tiles = null;
    TextView txtMain3Tiles = null;
    TextView txtMain4Tiles = null;

    ImageView img = null;
    ImageView img2tiles = null;
    ImageView img3tiles = null;
    ImageView img4tiles = null;

    /**
     * Rebuilt on every listing that returns files, each in newest-first order, and only element 0
     * of each list is read. Tile 1 takes names starting with 1_1, tile 2 takes 1_2 and 2_2, tile 3
     * takes 2_3, and tile 4 takes 1_4, 2_4, 3_4 and 4_4.
     */
    public List<File> FileListMain;
    public List<File> FileListMain2Tiles;
    public List<File> FileListMain3Tiles;
    public List<File> FileListMain4Tiles;
    /**
     * Holds only 1, 2 or 4 after onCreate; it decides the layout, which lists downloadFile reads
     * and the polling period.
     */
    int numberOfTiles=1;
    public static int OpenSpaceImageActivity_RequestCode = 920;

    /**
     * Applied to a tile view each time LoadLastCacheImage loads an image; onResume sets it from
     * preferences and the crop button overrides it.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
    int tileNumebr =1;

    String accountName = "";
    /**
     * The listing query is built from this ID, so it must be set before a listing can return the
     * right folder.
     */
    String folderID = "";
    private static final int REQUEST_CODE_SIGN_IN = 454;
    GoogleSignInClient mGoogleSignInClient = null;

    /**
     * Null when nobody has signed in; RestartAdapter and onProgressUpdate both stop early in that
     * case.
     */
    GoogleSignInAccount account = null;

    FileList googleFiles = null;

    String lastFileName = "";

    /**
     * One flag per tile, false until that tile's first listed image has been downloaded.
     */
    boolean IsInitAlready = false;
    boolean IsInit2TilesAlready = false;
    boolean IsInit3TilesAlready = false;
    boolean IsInit4TilesAlready = false;

    /**
     * These hold Drive file IDs, not file names, of the image each tile last downloaded.
     */
    String LastFileName = "";
    String LastFileName2Tiles = "";
    String LastFileName3Tiles = "";
    String LastFileName4Tiles = "";

    /**
     * Rotation in degrees, one of 0, 90, 180 or 270, passed to RotateTransformation when an image
     * is loaded.
     */
    int rotate = 0;
    /**
     * elapsedRealtime in milliseconds of the last alert that played; starting at 0 means the first
     * alert is not throttled once the device has been up for 10 seconds.
     */
    long mLastAlarmTime = 0;

    /**
     * Downloads one Drive file on the helper's executor into a cache file named per tile, so each
     * tile overwrites its own previous image. The success listener receives the target view,
     * caption view and display name; errors thrown while scheduling are only logged.
     */
    private void DownloadTile(String id, String name, String filename,ImageView image, TextView textView) {
        try {
            // Target file in the cache directory
            java.io.File localFile = new java.io.File(mContext.getCacheDir(),filename);

            java.io.File filepath = localFile;
            DriveServiceHelper mMain = mDriveServiceHelper;
            Tasks.call(mMain.mExecutor,
                    new DownloadFileCallable(0, mMain, filepath, id))

                    .addOnSuccessListener(new DownloadSuccessListener(this, filepath, name, filename, image, textView, 1))
                    .addOnFailureListener(new ErrorResultListener(2));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Skips the toast once the activity is finishing; every message that is shown is also written
     * to the error log.
     */
    final void ToastMe(final String myTxt) {
        try {
            if (isFinishing() == false) {
                // Show toast
                Toast toast = Toast.makeText(getApplicationContext(), myTxt,
                        Toast.LENGTH_LONG);

                toast.show();
                Log.e(TAG, myTxt);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Removing the previous runnable first keeps repeated onResume calls from stacking a second
     * poller on the same handler. The first run is posted immediately, and each later run comes 15
     * s after the previous one, or 20 s with four tiles.
     */
    private void UpdateTimeHandler() {
        if (handler != null) handler.removeCallbacks(updateTask);

        // The runnable reposts itself, so polling continues until onPause removes it.
        updateTask = new Runnable() {
            public void run() {
                try {
                    // A run is skipped, not queued, while a task is still busy; the next attempt
                    // comes one full period later.
                    if (IsBusyAtomic.get() == false) {
                        new RestartAdapterTask(true).execute();


                    }
                } catch (Exception e) {
                    e.toString();
                }
                handler.postDelayed(this, numberOfTiles == 4 ? 20000 : 15000);

            }
        };

        // Start the initial runnable task by posting through the handler
        handler.post(updateTask);


    }

    /**
     * Wires the on-screen buttons. Each handler only changes a field (scale type, rotation, tile
     * counter or mute), and the change takes effect wherever that field is next read, such as the
     * next image load.
     */
    final void SetFabs() {
        fab = (ImageButton) findViewById(R.id.fabTv);
        fab.setAlpha(0.7f);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ToastMe("Click Tv Fab");
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }

        fabCrop = (ImageButton) findViewById(R.id.fabTvCrop);
        fabTvTileNumber = (ImageButton) findViewById(R.id.fabTvTileNumber);

        if (fabCrop != null) {
            fabCrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ToastMe("Crop Switch fab");
                        // CENTER_CROP lasts until the next onResume, which resets scaleType from
                        // preferences.
                        scaleType = ImageView.ScaleType.CENTER_CROP;

                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }

        fabTvRotate = (ImageButton)findViewById(R.id.fabTvRotate);
        if (fabTvRotate != null){
            fabTvRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ToastMe("Rotate");
                        // Steps through 0, 90, 180, 270 and back to 0; the new angle is used the
                        // next time LoadLastCacheImage loads an image.
                        rotate += 90;
                        if (rotate >= 360){
                            rotate=0;}

                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }

        fabTvTileNumber = (ImageButton) findViewById(R.id.fabTvTileNumber);
        if (fabTvTileNumber != null) {
            fabTvTileNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ToastMe("Tile Number fab");
                        // Counts 1, 2, 3, 4 and wraps to 1 on the press after 4.
                        tileNumebr++;
                        if (tileNumebr == 5) {
                            tileNumebr = 1;
                        }


                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }



        fabTvTileMute = (ImageButton) findViewById(R.id.fabMute);
        if (fabTvTileMute != null) {
            fabTvTileMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // IsMute flips on each press and the button's selected state mirrors it;
                        // while IsMute is true, SoundAlarm returns before playing.
                        if (IsMute){
                            IsMute=false;
                            ToastMe("Turning on mute for alarms");
                            fabTvTileMute.setSelected(false);}
                        else{
                            IsMute=true;
                            ToastMe("Turning off mute for alarms");
                        fabTvTileMute.setSelected(true);}

                    } catch (Exception ex) {
                        Log.e(TAG, ex.toString());
                    }
                }
            });
        }

    }

    /**
     * Plays the alert at most once per 10 s across all tiles. For example, alerts due at 0 s, 6 s
     * and 12 s play only at 0 s and 12 s. Because the mute check comes before the timestamp
     * update, muted calls do not push the window forward.
     */
    private void SoundAlarm(){
        // Throttle alarms to one every 10 seconds
        if (SystemClock.elapsedRealtime() - mLastAlarmTime < 10000) {
            return;
        }

        if (IsMute){return;
        }

        mLastAlarmTime = SystemClock.elapsedRealtime();

        try {

            String sss = motionalertsound.toString();
            // A null player, as after onPause or a failed create, throws here and the exception is
            // only logged.
            if (sss.equals("none") == false) {
                mediaPlayerAlert.start();
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Runs on the UI thread from onProgressUpdate. For each tile shown, it takes the newest file
     * in that tile's list and compares its ID with the last one downloaded: the same ID after
     * initialisation clears the tile border, and a different ID starts a download. Tile 2 is
     * checked when numberOfTiles exceeds 1, and tiles 3 and 4 only when it exceeds 3, which
     * matches the views found in onCreate.
     */
    public void downloadFile() {
        try {



            if (FileListMain != null) {
                if (FileListMain.size() > 0) {
                    File googleFile = FileListMain.get(0);
                    // Example: after a resume, ID A is seen first, so it is downloaded and
                    // IsInitAlready is set with no alert. The next poll still sees A and only
                    // clears the border. When B appears, it is downloaded, the tile is bordered
                    // and the alert sounds.
                    if ((LastFileName.equals(googleFile.getId()) && IsInitAlready == true)) {
                        googleFile.getId();
                        img.setBackgroundResource(0);

                    } else {
                        LastFileName = googleFile.getId();


                        DownloadTile(googleFile.getId(), googleFile.getName(), "lastImg.jpg", img, txtMain);

                        if (IsInitAlready == false) {
                            IsInitAlready = true;
                        } else {
                            img.setBackgroundResource(R.drawable.border_image);
                            SoundAlarm();
                        }
                    }
                }
            }

            if (numberOfTiles > 1) {
                if (FileListMain2Tiles != null) {
                    if (FileListMain2Tiles.size() > 0) {
                        File googleFile = FileListMain2Tiles.get(0);
                        if ((LastFileName2Tiles.equals(googleFile.getId()) && IsInit2TilesAlready == true)) {
                            googleFile.getId();
                            img2tiles.setBackgroundResource(0);

                        } else {
                            LastFileName2Tiles = googleFile.getId();


                            DownloadTile(googleFile.getId(), googleFile.getName(), "lastImg2Tiles.jpg", img2tiles, txtMain2Tiles);

                            if (IsInit2TilesAlready == false) {
                                IsInit2TilesAlready = true;
                            } else {
                                img2tiles.setBackgroundResource(R.drawable.border_image);
                                SoundAlarm();
                            }

                        }
                    }
                }

            }

            if (numberOfTiles > 3) {
                if (FileListMain3Tiles != null) {
                    if (FileListMain3Tiles.size() > 0) {
                        File googleFile = FileListMain3Tiles.get(0);
                        if ((LastFileName3Tiles.equals(googleFile.getId()) && IsInit3TilesAlready == true)) {
                            googleFile.getId();
                            img3tiles.setBackgroundResource(0);

                        } else {
                            LastFileName3Tiles = googleFile.getId();


                            DownloadTile(googleFile.getId(), googleFile.getName(), "lastImg3Tiles.jpg", img3tiles, txtMain3Tiles);

                            if (IsInit3TilesAlready == false) {
                                IsInit3TilesAlready = true;
                            } else {
                                img3tiles.setBackgroundResource(R.drawable.border_image);
                                SoundAlarm();
                            }

                        }
                    }
                }
                if (FileListMain4Tiles != null) {
                    if (FileListMain4Tiles.size() > 0) {
                        File googleFile = FileListMain4Tiles.get(0);
                        if ((LastFileName4Tiles.equals(googleFile.getId()) && IsInit4TilesAlready == true)) {
                            googleFile.getId();
                            img4tiles.setBackgroundResource(0);

                        } else {
                            // Tile 4 updates its flag and alert before starting the download
                            // rather than after; the outcome is the same because none of these
                            // steps waits for the download.
                            if (IsInit4TilesAlready == false) {
                                IsInit4TilesAlready = true;
                            } else {
                                img4tiles.setBackgroundResource(R.drawable.border_image);
                                SoundAlarm();
                            }
                            LastFileName4Tiles = googleFile.getId();


                            DownloadTile(googleFile.getId(), googleFile.getName(), "lastImg4Tiles.jpg", img4tiles, txtMain4Tiles);


                        }
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Lists the Drive folder off the UI thread and rebuilds the four per-tile lists.
     * publishProgress then hands control to the UI thread for downloadFile, and onPostExecute
     * clears the busy flag on every return path.
     */
    private class RestartAdapterTask extends AsyncTask<Void, Integer, String> {

        boolean AddDir = false;

        public RestartAdapterTask(boolean IsAddDir) {

            AddDir = IsAddDir;
        }


        protected String doInBackground(Void... urls) {

            // Set here as well because the poller only reads the flag and never sets it; a start
            // through RestartAdapter has already claimed it with compareAndSet.
            IsBusyAtomic.getAndSet(true);

            String totalSize = "problem";
            try {
                // The listing is cleared and queried again on every run, so each run classifies
                // the current folder contents.
                googleFiles = null;
                if (googleFiles == null) {
                    // Asks only for direct children of folderID that are not trashed, at most 100,
                    // newest created first, so element 0 of each filtered list is that tile's
                    // newest image.
                    googleFiles = mDriveServiceHelper.mDriveService.files().list()

                            .setQ("'" + folderID + "' in parents and trashed=false")
                            .setFields("files(id, name, createdTime, modifiedTime,fileExtension)")
                            .setPageSize(100)
                            .setOrderBy("createdTime desc")
                            .execute();



                }

                // Without any files the method returns before the lists are replaced and before
                // publishProgress, so the previous lists stay and downloadFile does not run.
                if (googleFiles == null) {
                    return totalSize;
                }
                if (googleFiles.getFiles() == null) {
                    return totalSize;
                }
                if (googleFiles.getFiles() != null
                        && googleFiles.getFiles().size() == 0) {

                    return totalSize;
                }



                FileListMain = new ArrayList<File>();
                FileListMain2Tiles = new ArrayList<File>();
                FileListMain3Tiles = new ArrayList<File>();
                FileListMain4Tiles = new ArrayList<File>();


                for (File g : googleFiles.getFiles()

                ) {

                    boolean bPassFilter = true;
                    String name = g.getName();
                    if (g == null) {
                        bPassFilter = false;
                    } else {
                        try {
                            // Names shorter than 16 characters or not ending in .jpg are skipped.
                            // For example, "1_2_camera01.jpg" has 16 characters and passes, and
                            // its 1_2 prefix puts it in the tile 2 list; "1_2_cam.jpg" has 11
                            // characters and is dropped.
                            if ((name == null) || (name.length() < 16) || (name.endsWith(".jpg") == false)) {
                                bPassFilter = false;
                            }
                        } catch (Exception ex) {

                            bPassFilter = false;
                        }

                    }

                    if (bPassFilter) {

                        // Every prefix is three distinct characters at the start of the name, so
                        // an accepted name goes to at most one list; names matching none of them,
                        // such as 3_3 names, are ignored.
                        if (name.startsWith("1_1")) {
                            FileListMain.add(g);
                        }

                        if (name.startsWith("1_2")) {
                            FileListMain2Tiles.add(g);
                        }
                        if (name.startsWith("2_2")) {
                            FileListMain2Tiles.add(g);
                        }
                        if (name.startsWith("2_3")) {
                            FileListMain3Tiles.add(g);
                        }
                        if (name.startsWith("1_4")) {
                            FileListMain4Tiles.add(g);
                        }
                        if (name.startsWith("2_4")) {
                            FileListMain4Tiles.add(g);
                        }
                        if (name.startsWith("3_4")) {
                            FileListMain4Tiles.add(g);
                        }
                        if (name.startsWith("4_4")) {
                            FileListMain4Tiles.add(g);
                        }



                    }

                }

                publishProgress(0);

            } catch (UserRecoverableAuthIOException uex) {
                // Needs user consent; nothing to do in the background
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }

            return "";
        }

        protected void onProgressUpdate(Integer... progress) {
            try {


                // Downloads are skipped without an account, even though the lists were already
                // rebuilt in the background.
                if (account == null) {
                    ToastMe("No Account");
                    return;
                }


                downloadFile();
            } catch (Exception e) {
                e.toString();
            }

            return;
        }

        @Override
        protected void onPostExecute(String result) {

            IsBusyAtomic.getAndSet(false);
        }
    }

    /**
     * Starts one listing run only if an account and a Drive helper exist and no run is in
     * progress. compareAndSet claims the busy flag atomically, so two callers cannot both start a
     * task. If starting fails, tile 1 shows the isntused drawable.
     */
    public void RestartAdapter() {
        if (account == null) return;

        try {
            if (mDriveServiceHelper == null) {
                Log.e(TAG,"mDriveService == null");
                return;
            }

            if (IsBusyAtomic.compareAndSet(false, true) == false) return;

            new RestartAdapterTask(true).execute();


        } catch (Exception e) {
            Log.e(TAG, e.toString());
            try {

                img.setImageResource(R.drawable.isntused);
            } catch (Exception ex) {
                Log.e(TAG, e.toString());
            }

        }

    }

    /**
     * Reuses the last signed-in account without showing a sign-in screen; with no account, account
     * stays null and no listing is started here. With an account, it builds a Drive client limited
     * to the drive.file scope and requests the folder ID asynchronously. RestartAdapter runs
     * before that request completes, so this first listing uses whatever folderID holds at that
     * moment.
     */
    private void InitGoogleDrive() {
        try {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                    .requestEmail()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(mContext);
            account = acct;
            if (acct != null) {

                ToastMe(getString(R.string.tvfragment_signed_in) + acct.getEmail());
                String personName = acct.getEmail();

                GoogleAccountCredential credential =
                        GoogleAccountCredential.usingOAuth2(
                                mContext, Collections.singleton(DriveScopes.DRIVE_FILE));
                credential.setSelectedAccount(acct.getAccount());
                Drive googleDriveService =
                        new Drive.Builder(
                                new NetHttpTransport(), new GsonFactory(), credential)
                                .setApplicationName(mContext.getString(R.string.app_name_google_drive))
                                .build();

                accountName = acct.getEmail();

                mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

                // Resolve the Drive folder ID
                mDriveServiceHelper.createFolder()
                        .addOnSuccessListener(new DriveSuccessListener(this,1))
                        .addOnFailureListener(new LogErrorListener(12));
                RestartAdapter();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }

    }

    /**
     * Loads a tile's cached file into the given view only if the file exists, applying the current
     * scaleType and rotation. Glide's disk and memory caches are bypassed because each tile reuses
     * one file name, so a cached entry keyed on that path could show the previous image.
     */
    public final void LoadLastCacheImage(String filename, ImageView glideThumb) {
        try {
            java.io.File localFile = new java.io.File(mContext.getCacheDir(),filename);
            if (localFile.exists()) {
                ImageView.ScaleType scaleType = glideThumb.getScaleType();
                if(scaleType != this.scaleType){
                    glideThumb.setScaleType(this.scaleType);
                }
                com.bumptech.glide.Glide.with(mContext)
                        .load(localFile.getAbsolutePath().toString())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transform(new RotateTransformation(rotate))
                        .into(glideThumb);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }


    }

    /**
     * Returns the text after the last underscore; for example, "1_2_camera01.jpg" gives
     * "camera01.jpg". A name with no underscore, or whose last underscore is at index 0, comes
     * back unchanged, and a null name is logged and returned as null.
     */
    public final String GetTitleFromFileName(String filename) {
        try {
            String sRet = filename;
            int idx = filename.lastIndexOf("_");
            if (idx > 0) {
                sRet = filename.substring(idx + 1);
            }
            return sRet;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return filename;
        }

    }

    /**
     * Starts a sign-in activity using {@link #REQUEST_CODE_SIGN_IN}.
     */
    final void requestSignIn() {
        try {
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                            .build();
            GoogleSignInClient client = GoogleSignIn.getClient(mContext, signInOptions);

            // The result of the sign-in Intent is handled in onActivityResult.
            startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);

        // Only the sign-in request code is handled; all other results are ignored after the
        // superclass call.
        switch (requestCode) {


            case REQUEST_CODE_SIGN_IN:
                handleSignInResult(resultData);

                break;

            default:
                break;
        }
    }

    /**
     * Hands the result Intent to Play Services; the outcome arrives asynchronously through the
     * attached listener objects.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(new DriveSuccessListener(this,0))
                .addOnFailureListener(new SignInFailureListener(5, this));
    }

    /**
     * Replaces account and the Drive helper with ones for the newly signed-in user and requests
     * the folder ID. Unlike InitGoogleDrive, it starts no listing itself, so listing begins when a
     * folder ID is received or on the next timer tick.
     */
    private void onAccountSignedIn(GoogleSignInAccount googleSignInAccount) {
        try {
            ToastMe(getString(R.string.tvfragment_signedin_as) + googleSignInAccount.getEmail());
            account = googleSignInAccount;
            // Use the authenticated account to sign in to the Drive service.
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(
                            mContext, Collections.singleton(DriveScopes.DRIVE_FILE));
            credential.setSelectedAccount(googleSignInAccount.getAccount());
            Drive googleDriveService =
                    new Drive.Builder(
                            new NetHttpTransport(), new GsonFactory(), credential)
                            .setApplicationName(mContext.getString(R.string.app_name_google_drive))
                            .build();

            mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

            // Resolve the Drive folder ID
            mDriveServiceHelper.createFolder()
                    .addOnSuccessListener(new DriveSuccessListener(this,2))
                    .addOnFailureListener(new LogErrorListener(13));
            ToastMe(getString(R.string.pref_drive_message_signin));

            accountName = account.getEmail();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Called when the {@link Intent} created by {@link GoogleSignInClient#getSignInIntent()}
     * returns an error result.
     */
    private void onSignInFailed(Exception exception) {
        // Sign in was unsuccessful
        ToastMe(getString(R.string.pref_drive_message_unable_signin) + exception.toString());
    }

    private static void logSignInFolderCreateError(Exception e) {
        Log.e(TAG, "Couldn't create Folder.", e);
    }

    /**
     * folderID is stored before RestartAdapter because the listing query is built from it.
     */
    private void onSignInFolderIdReceived(String folder) {
        folderID = folder;
        RestartAdapter();
    }

    private static void logFolderCreateError(Exception e) {
        Log.e(TAG, "Couldn't create Folder.", e);
    }


    /**
     * Same order as the sign-in variant: the ID must be in place before the listing starts.
     */
    private void onFolderIdReceived(String folder) {
        folderID = folder;
        RestartAdapter();
    }

    /**
     * These static entry points forward to the private handlers so that listener classes outside
     * this one can deliver results. The instance handlers need the activity passed in, while the
     * log-only ones are static.
     */
    public static void passFolderId(TvFragment activity, String result) {
        activity.onFolderIdReceived(result);
    }

    public static void passAccountSignedIn(TvFragment activity, GoogleSignInAccount result) {
        activity.onAccountSignedIn(result);
    }

    public static void passSignInFailure(TvFragment activity, Exception exception) {
        activity.onSignInFailed(exception);
    }

    public static void passSignInFolderCreateError(Exception e) {
        logSignInFolderCreateError(e);
    }

    public static void reportFolderCreateError(Exception e) {
        logFolderCreateError(e);
    }

    public static void passSignInFolderIdReceived(TvFragment activity, String result) {
        activity.onSignInFolderIdReceived(result);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context, not the activity, is used for preferences, sign-in, Glide and
        // the cache directory.
        if (mContext == null) {
            mContext = BVRApplication.getAppContext();
        }

        if (mSharedPreferences == null) mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);


        // Any stored count other than 2 or 4, including 3, falls back to the single-tile layout,
        // and numberOfTiles is forced to 1, so the rest of the class sees only 1, 2 or 4.
        numberOfTiles = mSharedPreferences.getInt("GoogleTVViewerNumberOfTiles",1);
        if (numberOfTiles == 4){
            View inflatedView = getLayoutInflater().inflate(R.layout.google_tv_gallery_4tiles, null);
            // Keeps the display awake while this layout is shown.
            inflatedView.setKeepScreenOn(true);
            setContentView(inflatedView);
            img2tiles = (ImageView) this.findViewById(R.id.googleTvViewer2Tile);
            img3tiles = (ImageView) this.findViewById(R.id.googleTvViewer3Tile);
            img4tiles = (ImageView) this.findViewById(R.id.googleTvViewer4Tile);
            img = (ImageView) this.findViewById(R.id.googleTvViewer1Tile);

            txtMain = (TextView) this.findViewById(R.id.txtImageGallery1Tile);
            txtMain2Tiles = (TextView) this.findViewById(R.id.txtImageGallery2Tile);
            txtMain3Tiles = (TextView) this.findViewById(R.id.txtImageGallery3Tile);
            txtMain4Tiles = (TextView) this.findViewById(R.id.txtImageGallery4Tile);


        }
        else if (numberOfTiles == 2){
            View inflatedView = getLayoutInflater().inflate(R.layout.google_tv_gallery_2tiles, null);
            inflatedView.setKeepScreenOn(true);
            setContentView(inflatedView);
            img2tiles = (ImageView) this.findViewById(R.id.googleTvViewer2Tile);
            img = (ImageView) this.findViewById(R.id.googleTvViewer1Tile);

            txtMain = (TextView) this.findViewById(R.id.txtImageGallery1Tile);
            txtMain2Tiles = (TextView) this.findViewById(R.id.txtImageGallery2Tile);
        }else{
            numberOfTiles=1;
            View inflatedView = getLayoutInflater().inflate(R.layout.google_tv_gallery, null);
            inflatedView.setKeepScreenOn(true);
            setContentView(inflatedView);
            img = (ImageView) this.findViewById(R.id.googleTvViewer1Tile);
            txtMain = (TextView) this.findViewById(R.id.txtImageGallery1Tile);
        }

        SetFabs();
        // Created here so the first onResume, which reaches RestartAdapter through InitGoogleDrive
        // before its own null check, finds a flag.
        IsBusyAtomic = new AtomicBoolean(false);


        SetFabs();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) handler.removeCallbacks(updateTask);
        // The alert player is released here and created again in onResume.
        if (mediaPlayerAlert != null) {
            mediaPlayerAlert.release();
            mediaPlayerAlert = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext == null) {
            mContext = BVRApplication.getAppContext();
        }

        if (mSharedPreferences == null) mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        InitGoogleDrive();
        if (IsBusyAtomic == null) {
            IsBusyAtomic = new AtomicBoolean();
        }
        // Clearing the flag lets the poller start even if a task from before the pause never
        // reached onPostExecute.
        IsBusyAtomic.set(false);
        // Resetting the init flags makes the first listing after a resume only record each tile's
        // current image ID, with no border or alert.
        IsInitAlready = false;
        IsInit2TilesAlready = false;
        IsInit3TilesAlready = false;
        IsInit4TilesAlready = false;

        String scaleTypeString = mSharedPreferences.getString("GoogleTVViewerScaleType", String.valueOf(ImageView.ScaleType.FIT_XY));

        // The alert is always the raw resource named "sms", looked up by name; getIdentifier
        // returns 0 when no such resource exists.
        motionalertsound = "sms";
        if (motionalertsound.equals("none") == false) {

            int resID=getResources().getIdentifier(motionalertsound, "raw", mContext.getPackageName());

            try {
                mediaPlayerAlert = MediaPlayer.create(mContext, resID);



            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }

        // Only the stored strings CENTER and FIT_CENTER are recognised; anything else, including
        // the default, gives FIT_XY.
        if (scaleTypeString.equals("CENTER"))            scaleType = ImageView.ScaleType.CENTER;
        else if (scaleTypeString.equals("FIT_CENTER"))

            scaleType = ImageView.ScaleType.FIT_CENTER;
        else
            scaleType = ImageView.ScaleType.FIT_XY;
        // Replaces any angle set with the rotate button since the last resume; the default is 0.
        rotate = mSharedPreferences.getInt("GoogleTVViewerScaleRotate", 0);

        // Starts the polling once the account, flags and display settings are in place.
        UpdateTimeHandler();
    }
}
