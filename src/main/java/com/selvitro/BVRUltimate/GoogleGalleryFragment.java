/*
 * Shows the newest Google Drive image for one, two or four camera tiles and refreshes them on a
 * timer. onStart posts a repeating Runnable that calls RestartAdapter, which starts a MyAsyncTask
 * only when an account and a DriveServiceHelper exist and IsBusyAtomic can be switched from false
 * to true. The task lists Drive files and keeps, for each tile, the first file whose name starts
 * with "<camera>_<tile>_". onPostExecute clears the busy flag and calls downloadFile, which
 * compares file ids with the LastFileName fields and the IsInit flags, downloads changed images
 * through downloadTile, and sounds a throttled alarm on changes after the first draw. The account
 * and Drive client come from the sign-in result in onActivityResult or from the last signed-in
 * account in onResume; settings are read from default shared preferences.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.utils.DriveServiceHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleGalleryFragment extends Fragment {

    /**
     * Name of a raw sound resource used for the change alarm, loaded in onResume; the value "none"
     * disables both loading and playback.
     */
    private String motionalertsound = "none";
    private MediaPlayer mediaPlayerAlert = null;
    /**
     * Drives the periodic refresh chain that onStart posts and onStop removes; updateTask is the
     * Runnable currently in that chain.
     */
    private final Handler handler = new Handler();
    Runnable updateTask;
    /**
     * Default camera prefix for Drive file names; when an account is set, the background task
     * prefers the "camerano" value from the driveSettings JSON.
     */
    private String cameraLabel = "0";
    /**
     * Each tile list holds at most one Drive file, the newest match for that tile, or null when
     * the last scan found none. The lists are written by the background task and read by
     * downloadFile on the main thread.
     */
    List FileListMain=null;
    List FileListMain2Tiles=null;
    List FileListMain3Tiles=null;
    List FileListMain4Tiles=null;
    /**
     * Placeholder text views, hidden once their tile shows a decoded image.
     */
    TextView txtMain = null;
    TextView txtMain2Tiles = null;
    TextView txtMain3Tiles = null;
    TextView txtMain4Tiles = null;
    Context mContext = null;
    private SharedPreferences mSharedPreferences;
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * True while a scan is requested or running; RestartAdapter claims it with compareAndSet, and
     * onPostExecute, onStop, onResume, the refresh button and the menu items clear it.
     */
    private AtomicBoolean IsBusyAtomic;
    FloatingActionButton fab = null;
    FloatingActionButton fabmute = null;
    private boolean IsMute = false;

    ImageView img = null;
    ImageView img2tiles = null;
    ImageView img3tiles = null;
    ImageView img4tiles = null;
    /**
     * Set in onCreateView from the grid preference; only 2 and 4 select multi-tile layouts, and
     * any other number leaves it as read, which the rest of the code treats like one tile.
     */
    private int numberOfTiles = 1;

    /**
     * Starts as MATRIX but is replaced in onResume by CENTER, FIT_CENTER or FIT_XY from
     * preferences.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
    private View rootView;

    /**
     * Rotation in degrees, cycled 0, 90, 180, 270 by the menu and persisted under
     * GoogleViewerScaleRotate.
     */
    int rotate = 0;
    /**
     * Refresh period in milliseconds from listDriveUploadInterval; 0 makes onStart pick a default
     * based on the tile count.
     */
    private int timeout = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getContext();
        }

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        IsBusyAtomic = new AtomicBoolean(false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_drive_viewer, menu);
    }
    /**
     * elapsedRealtime of the last alarm actually played, used by soundAlarm for its 10 second
     * throttle.
     */
    private long mLastAlarmTime = 0;

    private GoogleSignInAccount account = null;
    /**
     * Drive file id last sent to each tile; empty until the first download, so the first file
     * always differs.
     */
    private String LastFileName = "";
    private String LastFileName2Tiles = "";
    private String LastFileName3Tiles = "";
    private String LastFileName4Tiles = "";
    /**
     * While a tile's flag is false, its next download is drawn silently and sets the flag; once it
     * is true, a new file id also sounds the alarm and borders the tile. onResume clears all four.
     */
    private boolean IsInit = false;
    private boolean IsInit2Tiles = false;
    private boolean IsInit3Tiles = false;
    private boolean IsInit4Tiles = false;
    /**
     * Downloads one Drive file into a per-tile cache file and, on success, decodes it and shows it
     * in the given tile. Each tile passes its own TmpName, so parallel downloads do not overwrite
     * each other's file.
     */
    private void downloadTile(String FileId, String FileName, String TmpName, ImageView imgmain, TextView txtmain) {

        File cacheFile = new File(mContext.getCacheDir(),TmpName);

        Task<File> downloadTask = mDriveServiceHelper.downloadFile(cacheFile, FileId);
        downloadTask.addOnSuccessListener(new OnSuccessListener<File>() {
            @Override
            public void onSuccess(File file) {
                try {

                    // The image is decoded from the same cache path that was passed to
                    // downloadFile, not from the File object the task returns.
                    File tileFile = new File(mContext.getCacheDir(),TmpName);

                    Bitmap myBitmap = BitmapFactory.decodeFile(tileFile.getAbsolutePath());

                    // BitmapFactory.decodeFile returns null when the file is missing or is not a
                    // decodable image, so both cases give the same toast.
                    if (myBitmap == null) {

                        toastMe("Download Image failed, file null / bitmap creation failed.");
                    } else {
                        // Set the Bitmap into the ImageView
                        txtmain.setVisibility(View.GONE);
                        imgmain.setImageBitmap(myBitmap);
                        imgmain.setScaleType(scaleType);
                    }

                } catch (Exception e) {
                    toastMe("Download Image failed, file null / bitmap creation failed.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e("BVRUltimateTAG", exception.toString());
                // Clearing the tile's init flag makes the next refresh download it again without an alarm.
                if (imgmain == img) {
                    IsInit = false;
                } else if (imgmain == img2tiles) {
                    IsInit2Tiles = false;
                } else if (imgmain == img3tiles) {
                    IsInit3Tiles = false;
                } else if (imgmain == img4tiles) {
                    IsInit4Tiles = false;
                }
            }
        });

    }

    /**
     * Picks the layout from the grid preference: "2" gives top and bottom tiles, "4" gives four
     * tiles with three extra placeholders, and any other number such as "0" gives the single-tile
     * layout with only img.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        numberOfTiles = Integer.parseInt(mSharedPreferences.getString("settings_drive_grid_number", "0"));

        if (numberOfTiles == 2) {
            rootView = inflater.inflate(R.layout.google_gallery_fragment_menu_2tiles, container, false);
            img = rootView.findViewById(R.id.googleviewer);
            img2tiles = rootView.findViewById(R.id.googleviewer_bottom);
            txtMain2Tiles = rootView.findViewById(R.id.txtImageGalleryNoItemsBottom);
            numberOfTiles = 2;
        } else if (numberOfTiles == 4) {
            rootView = inflater.inflate(R.layout.google_gallery_fragment_menu_4tiles, container, false);
            img = rootView.findViewById(R.id.googleviewer);
            img2tiles = rootView.findViewById(R.id.googleviewer_bottom);
            img3tiles = rootView.findViewById(R.id.googleviewer3tile);
            img4tiles = rootView.findViewById(R.id.googleviewer4tile);
            txtMain2Tiles = rootView.findViewById(R.id.txtImageGalleryNoItemsBottom);
            txtMain3Tiles = rootView.findViewById(R.id.txtImageGalleryNoItems3tile);
            txtMain4Tiles = rootView.findViewById(R.id.txtImageGalleryNoItems4tile);
            numberOfTiles = 4;
        } else {
            rootView = inflater.inflate(R.layout.google_gallery_fragment_menu, container, false);
            img = rootView.findViewById(R.id.googleviewer);
        }

        if (mContext == null) {
            mContext = getContext();
        }

        // Refresh button: without an account it starts Google sign-in for the drive.file scope
        // with request code 454, which onActivityResult handles; with an account it forces a new
        // scan.
        fab = rootView.findViewById(R.id.fab);
        fab.setAlpha(0.7f);
        fab.setRippleColor(getResources().getColor(R.color.orange));
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (account==null) {

                    GoogleSignInOptions signInOptions =
                            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                                    .build();
                    GoogleSignInClient client = GoogleSignIn.getClient(mContext, signInOptions);

                    try {
                        startActivityForResult(client.getSignInIntent(), 454);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG",e.toString());
                    }
                } else {
                    // Clearing the flag first lets RestartAdapter's compareAndSet succeed even
                    // while an earlier scan has not finished.
                    IsBusyAtomic.set(false);
                    RestartAdapter();
                }
            }
        });

        fabmute = rootView.findViewById(R.id.fabMute);
        fabmute.setAlpha(0.7f);
        fabmute.setRippleColor(getResources().getColor(R.color.orange));
        // Toggles muting of the change alarm; soundAlarm checks IsMute, and the tint shows the
        // state, accent when muted and primary when not.
        fabmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsMute) {
                    IsMute = true;
                    fabmute.setBackgroundTintList(
                            new ColorStateList(new int[][]{
                                    new int[]{}},
                                    new int[]{
                                            getResources().getColor(R.color.colorAccent)
                                    })
                    );
                } else {
                    IsMute = false;
                    fabmute.setBackgroundTintList(
                            new ColorStateList(new int[][]{
                                    new int[]{}},
                                    new int[]{
                                            getResources().getColor(R.color.colorPrimary)
                                    })
                    );
                }
            }
        });

        // Every layout has this text view, so tile 1 always has a placeholder to hide.
        txtMain = rootView.findViewById(R.id.txtImageGalleryNoItems);


        return rootView;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Detaching drawable callbacks and removing children lets the old view tree be freed;
        // rootView is rebuilt in the next onCreateView.
        super.onDestroyView();
        unbindDrawables(rootView);
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onPostExecute checks for this null to skip drawing when the fragment has been detached
        // while a scan was running.
        mContext = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (requestCode) {
            // 454 is the request code used by the refresh button's sign-in intent.
            case 454:


                Task<GoogleSignInAccount> getAccountTask =
                        GoogleSignIn.getSignedInAccountFromIntent(resultData);
                getAccountTask
                        .addOnSuccessListener(
                                new OnSuccessListener<GoogleSignInAccount>() {
                                    @Override
                                    public void onSuccess(GoogleSignInAccount theaccount) {
                                        try {

                                            theaccount.getEmail();
                                            // Builds a Drive client for the new account with the
                                            // DRIVE_FILE scope; the first scan is started only
                                            // after GetFolderIdFromDrive succeeds.
                                            account = theaccount;

                                            GoogleAccountCredential credential =
                                                    GoogleAccountCredential.usingOAuth2(
                                                            mContext, Collections.singleton(DriveScopes.DRIVE_FILE));

                                            credential.setSelectedAccount(theaccount.getAccount());
                                            Drive googleDriveService =
                                                    new Drive.Builder(
                                                            new NetHttpTransport(),
                                                            new GsonFactory(),
                                                            credential)
                                                            .setApplicationName(mContext.getString(R.string.app_name_google_drive))
                                                            .build();
                                            mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                                            mDriveServiceHelper.GetFolderIdFromDrive()
                                                    .addOnSuccessListener(
                                                            new OnSuccessListener<Object>() {
                                                                @Override
                                                                public void onSuccess(Object s) {
                                                                    RestartAdapter();
                                                                }
                                                            })
                                                    .addOnFailureListener(
                                                            new OnFailureListener() {
                                                                @Override
                                                                public void onFailure(@NonNull Exception e) {
                                                                }
                                                            });
                                            // The sign-in toast appears as soon as the folder
                                            // lookup has been started, before it completes.
                                            toastMe(getString(R.string.pref_drive_message_signin));
                                            account.getEmail();
                                        } catch (Exception e) {
                                            Log.e("BVRUltimateTAG",e.toString());
                                        }
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        toastMe(getString(R.string.pref_drive_message_signin_error));
                                    }
                                });
                break;
        }
    }


    /**
     * The scale item cycles FIT_CENTER to FIT_XY to CENTER and back to FIT_CENTER, with any other
     * value, such as the initial MATRIX, going to FIT_CENTER. The rotate item adds 90 degrees.
     * Both persist the value and redraw with forceDraw.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean ret = false;
        int i = item.getItemId();
        if (i == R.id.gallery_scale) {

            if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                scaleType = ImageView.ScaleType.CENTER;
            } else {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            }


            // String.valueOf gives the enum name, such as "FIT_XY", which is the form onResume
            // compares against.
            mSharedPreferences.edit().putString("GoogleViewerScaleType", String.valueOf(scaleType)).apply();
            String message = getString(R.string.gallery_fragment_scale_will_change);
            message = message + scaleType;
            toastMe(message);
            IsBusyAtomic.set(false);
            // A forced redraw downloads every tile again; for tiles already initialised it goes
            // through the alarm branch, so the alarm may play subject to mute and the 10 second
            // throttle.
            downloadFile(true);
            ret = true;

        } else if (i == R.id.gallery_rotate) {
            // For example, 270 + 90 = 360, which is above 270, so it wraps to 0.
            rotate = rotate + 90;
            if (rotate>270) {
                rotate = 0;
            }
            mSharedPreferences.edit().putInt("GoogleViewerScaleRotate", rotate).apply();
            String message = getString(R.string.gallery_fragment_rotatio_will_change);
            message = message + rotate;
            toastMe(message);
            IsBusyAtomic.set(false);
            downloadFile(true);
            ret = true;
        }

        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mContext == null) {
            mContext = getContext();
        }


        IsBusyAtomic.set(false);

        IsInit = false;
        IsInit2Tiles = false;
        IsInit3Tiles = false;
        IsInit4Tiles = false;

        String strvalue = mSharedPreferences.getString("listDriveUploadInterval", "0");

        try {
            // A non-numeric interval is logged and leaves timeout at its previous value.
            timeout = Integer.parseInt(strvalue);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }

        // A missing preference or any stored name other than CENTER or FIT_CENTER gives FIT_XY.
        String strscaletype = mSharedPreferences.getString("GoogleViewerScaleType", String.valueOf(ImageView.ScaleType.FIT_XY));
        if (strscaletype.equals("CENTER")) {
            scaleType = ImageView.ScaleType.CENTER;
        } else if (strscaletype.equals("FIT_CENTER")) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }

        rotate = mSharedPreferences.getInt("GoogleViewerScaleRotate", 0);
        cameraLabel = mSharedPreferences.getString("settings_drive_camera", "0");
        motionalertsound = mSharedPreferences.getString("settings_drive_alertsounds", "none");
        if (!motionalertsound.equals("none")) {

            // The sound preference holds the name of a raw resource in this package, looked up at
            // runtime.
            int soundfile = getResources().getIdentifier(motionalertsound, "raw", mContext.getPackageName());
            try {
                mediaPlayerAlert = MediaPlayer.create(mContext, soundfile);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG",e.toString());
            }
        }

        try {
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                            .requestEmail()
                            .build();
            GoogleSignIn.getClient(mContext, signInOptions);
            // Null when nobody is signed in; then no Drive client is built and no scan starts
            // until sign-in through the refresh button.
            GoogleSignInAccount theaccount = GoogleSignIn.getLastSignedInAccount(mContext);
            account = theaccount;
            if (theaccount != null) {
                List requests = Arrays.asList(theaccount.getGrantedScopes().toArray());
                for (Iterator iterator = requests.iterator(); iterator.hasNext(); ) {
                    Scope newpermission =(Scope) iterator.next();
                    newpermission.toString();
                }
            }

            if (theaccount != null) {
                theaccount.getEmail();

                GoogleAccountCredential credential =
                        GoogleAccountCredential.usingOAuth2(
                                mContext, Collections.singleton(DriveScopes.DRIVE_FILE));

                credential.setSelectedAccount(theaccount.getAccount());
                Drive googleDriveService =
                        new Drive.Builder(
                                new NetHttpTransport(),
                                new GsonFactory(),
                                credential)
                                .setApplicationName(mContext.getString(R.string.app_name_google_drive))
                                .build();
                account.getEmail();
                mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                // RestartAdapter is called after the folder lookup succeeds and also right away;
                // the busy flag stops the second call from starting a scan while the first is
                // pending.
                mDriveServiceHelper.GetFolderIdFromDrive()
                        .addOnSuccessListener(
                                new OnSuccessListener<Object>() {
                                    @Override
                                    public void onSuccess(Object s) {
                                        RestartAdapter();
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                    }
                                });
                RestartAdapter();

            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released here and recreated in onResume, so soundAlarm's start call fails
        // and is logged only if the sound setting changed between the two.
        if (mediaPlayerAlert != null) {
            mediaPlayerAlert.release();
            mediaPlayerAlert = null;
        }
    }

    /**
     * Starts a background scan if a signed-in account and a Drive helper exist and no scan holds
     * the busy flag. compareAndSet(false, true) lets exactly one caller win until onPostExecute or
     * another reset clears the flag.
     */
    private void RestartAdapter() {

        if (account != null) {
            try {
                if (mDriveServiceHelper == null) {
                    Log.e("BVRUltimateTAG","mDriveService == null");
                    return;
                }

                if (IsBusyAtomic.compareAndSet(false, true)) {
                    new MyAsyncTask().execute();
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG",e.toString());
                try {
                    // On an unexpected error the first tile shows a placeholder drawable.
                    img.setImageResource(R.drawable.isntused);
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG",e.toString());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first tile's flag is reset here; onResume resets all four.
        IsInit = false;

        // With no interval configured, four tiles refresh every 20000 ms and other layouts every
        // 15000 ms.
        if (timeout==0){
            if (numberOfTiles==4) {
                timeout=20000;
            } else if (numberOfTiles==2) {
                timeout=15000;
            } else {
                timeout=15000;
            }
        }
        // The Runnable captures this period, so a later change to timeout only takes effect when
        // onStart builds a new Runnable.
        int nTime=timeout;
        if (handler!=null) {
            // Removing the old Runnable before replacing it keeps a single refresh chain; without
            // this, each restart would add another one.
            handler.removeCallbacks(updateTask);
        }
        // Periodically refreshes the tiles from Drive
        updateTask = new Runnable() {
            @Override
            public void run() {
                RestartAdapter();
                handler.postDelayed(this, nTime);
            }
        };
        // post runs the first refresh on the next message loop pass, and each run schedules the
        // next one itself.
        handler.post(updateTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag so that a scan still pending when the fragment stops does not block
        // scans after it restarts.
        IsBusyAtomic.set(false);
        if (handler!=null) {
            handler.removeCallbacks(updateTask);
        }
    }

    /**
     * Recursively detaches background callbacks and removes children; AdapterView is skipped
     * because removeAllViews is not supported on it.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
        fab = null;
    }

    /**
     * Draws each tile from the latest scan lists. A tile is left alone when its id matches the
     * last one, its flag is set and forceDraw is false; otherwise it is downloaded. A first draw
     * only sets the flag, while a later change sounds the alarm and adds a border. For example,
     * scans returning ids A, A, B give a silent draw, then a cleared border, then alarm plus
     * border.
     */
    private void downloadFile(boolean forceDraw) {

        // Local copies keep all checks on one list, even if the background task assigns new lists
        // during this call.
        List listMain = FileListMain;
        List listMain2Tiles = FileListMain2Tiles;
        List listMain3Tiles = FileListMain3Tiles;
        List listMain4Tiles = FileListMain4Tiles;
        if (listMain != null && listMain.size() > 0) {
            com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) listMain
                    .get(0);

            if (!forceDraw && LastFileName.equals(file.getId()) && IsInit) {
                img.setBackgroundResource(0);
                file.getId();
            } else {

                LastFileName = file.getId();

                downloadTile(file.getId(), file.getName(), "lastImg.jpg", img, txtMain);

                if (!IsInit) {
                    IsInit = true;
                } else {

                    soundAlarm();

                    img.setBackgroundResource(R.drawable.border_image);
                }
            }
        }

        // Tile 2 is handled only in multi-tile layouts, and tiles 3 and 4 only in the four-tile
        // layout, because their views are null otherwise.
        if (numberOfTiles>1 && listMain2Tiles != null && listMain2Tiles.size() > 0) {

            com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) listMain2Tiles
                    .get(0);

            if (!forceDraw && LastFileName2Tiles.equals(file.getId()) && IsInit2Tiles) {
                img2tiles.setBackgroundResource(0);
                file.getId();
            } else {

                LastFileName2Tiles = file.getId();

                downloadTile(file.getId(), file.getName(), "lastImg2Tiles.jpg", img2tiles, txtMain2Tiles);

                if (!IsInit2Tiles) {
                    IsInit2Tiles = true;
                } else {

                    soundAlarm();

                    img2tiles.setBackgroundResource(R.drawable.border_image);
                }
            }
        }

        if (numberOfTiles>3) {
            if (listMain3Tiles != null && listMain3Tiles.size() > 0) {

                com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) listMain3Tiles
                        .get(0);

                if (!forceDraw && LastFileName3Tiles.equals(file.getId()) && IsInit3Tiles) {
                    img3tiles.setBackgroundResource(0);
                    file.getId();
                } else {

                    LastFileName3Tiles = file.getId();

                    downloadTile(file.getId(), file.getName(), "lastImg3Tiles.jpg", img3tiles, txtMain3Tiles);

                    if (!IsInit3Tiles) {
                        IsInit3Tiles = true;
                    } else {

                        soundAlarm();

                        img3tiles.setBackgroundResource(R.drawable.border_image);
                    }
                }
            }

            if (listMain4Tiles != null && listMain4Tiles.size() > 0) {

                com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) listMain4Tiles
                        .get(0);

                if (!forceDraw && LastFileName4Tiles.equals(file.getId()) && IsInit4Tiles) {
                    img4tiles.setBackgroundResource(0);
                    file.getId();
                    // The returns are safe only because tile 4 is the last step of the method.
                    return;
                }

                LastFileName4Tiles = file.getId();

                downloadTile(file.getId(), file.getName(), "lastImg4Tiles.jpg", img4tiles, txtMain4Tiles);

                if (!IsInit4Tiles) {
                    IsInit4Tiles = true;
                    return;
                }

                soundAlarm();

                img4tiles.setBackgroundResource(R.drawable.border_image);
            }
        }
    }

    /**
     * Plays the alert sound at most once per 10 seconds. For example, with the last alarm at 5000
     * ms and now at 12000 ms, the gap of 7000 ms is under 10000, so it returns. Muted calls return
     * before updating the timestamp.
     */
    private void soundAlarm() {
        if (SystemClock.elapsedRealtime() - mLastAlarmTime < 10000) {
            return;
        }
        if (IsMute) {
            return;
        }

        // The timestamp is updated even when the sound is "none", so the throttle still applies
        // without playback.
        mLastAlarmTime = SystemClock.elapsedRealtime();

        try {
            if (!motionalertsound.equals("none")) {
                mediaPlayerAlert.start();
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Background scan that lists recent Drive files and sorts the first match for each tile into
     * the shared tile lists; its result string is non-empty only on error.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {

            // The lists are replaced only after a completed scan. On any early return or exception
            // they keep their last contents, so the tiles stay as they are.

            if (mDriveServiceHelper == null) {
                return "BVRUltimateTAG-Error";
            }
            // Asks the helper for up to 6 files and blocks this worker thread for at most 30
            // seconds; a timeout or failure throws and is caught below.
            Task<FileList> getfilename = mDriveServiceHelper.queryFixedFilesAsync(6);
            try {
                FileList filesnames = Tasks.await(getfilename, 30, TimeUnit.SECONDS);
                if (filesnames==null) {
                    return  "";
                }
                List FileList = filesnames.getFiles();
                if (FileList==null || FileList.size()==0) {
                    return  "";
                }

                String mCameraLabel = cameraLabel;

                // driveSettings JSON with a "camerano" field overrides the preference label;
                // missing or invalid JSON keeps the preference value.
                if (account!=null) {
                    String drivesettings = mSharedPreferences.getString("driveSettings", "");
                    try {
                        JSONObject json_obj = new JSONObject(drivesettings);
                        mCameraLabel = json_obj.optString("camerano", "0");
                    } catch (Exception e) {
                    }
                }

                List myFileListMain=null;
                List myFileListMain2Tiles=null;
                List myFileListMain3Tiles=null;
                List myFileListMain4Tiles=null;
                for (int i = 0; i < FileList.size(); i++) {
                    com.google.api.services.drive.model.File file =  (com.google.api.services.drive.model.File) FileList.get(i);
                    String filename = file.getName();

                    // Names are matched by the prefix "<label>_<tile>_". For example, with label
                    // "0", "0_1_x.jpg" goes to tile 1 and "0_2_x.jpg" to tile 2 when more than one
                    // tile is shown. Only the first match per tile in the returned order is kept.
                    String CompareFilename = mCameraLabel + "_"+"1"+"_";
                    if (filename.startsWith(CompareFilename)&& myFileListMain==null) {
                        myFileListMain = new ArrayList();
                        myFileListMain.add(file);
                        continue;
                    }

                    CompareFilename = mCameraLabel + "_"+"2"+"_";
                    if (numberOfTiles>1 && filename.startsWith(CompareFilename)&& myFileListMain2Tiles==null) {
                        myFileListMain2Tiles = new ArrayList();
                        myFileListMain2Tiles.add(file);
                        continue;
                    }

                    CompareFilename = mCameraLabel + "_"+"3"+"_";
                    if (numberOfTiles>3 && filename.startsWith(CompareFilename)&& myFileListMain3Tiles==null) {
                        myFileListMain3Tiles = new ArrayList();
                        myFileListMain3Tiles.add(file);
                        continue;
                    }

                    CompareFilename = mCameraLabel + "_"+"4"+"_";
                    if (numberOfTiles>3 && filename.startsWith(CompareFilename)&& myFileListMain4Tiles==null) {
                        myFileListMain4Tiles = new ArrayList();
                        myFileListMain4Tiles.add(file);
                    }
                }

                // A tile with no matching file gets null, so downloadFile skips it and its
                // previous image stays on screen.
                FileListMain=myFileListMain;
                FileListMain2Tiles=myFileListMain2Tiles;
                FileListMain3Tiles=myFileListMain3Tiles;
                FileListMain4Tiles=myFileListMain4Tiles;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG-query",e.toString());

                return "BVRUltimateTAG-Error";
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // The flag is cleared before the context check, so the next timer tick can start a
            // scan even if this result is dropped.
            IsBusyAtomic.set(false);
            if (mContext == null) {
                return;
            }
            downloadFile(false);

            // Only the error string is non-empty, so a failed scan shows "BVRUltimateTAG-Error" as
            // a toast.
            if (!result.isEmpty()) {
                toastMe(result);
            }
        }
    }

    /**
     * Shows a long toast only while the fragment has an activity that is not finishing; any
     * exception from showing it is ignored.
     */
    private void toastMe(String strmessage) {
        try {
            Activity activity = getActivity();
            if(activity!=null && !activity.isFinishing()) {
                Toast.makeText(this.getContext(),strmessage,Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
