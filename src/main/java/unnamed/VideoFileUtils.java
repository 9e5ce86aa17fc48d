/*
 * Finds, imports, backs up and hides recorded media across plain folders, MediaStore and Storage
 * Access Framework trees. findVideoFiles and listVideoFilesFromMediaStore pick their sources by an
 * integer fileType and the Android version. They gather MediaEntry rows from the directory, SAF
 * and MediaStore helpers, then drop duplicate names and sort. The import methods pass .mp4 files,
 * and in two of them .jpg files, from legacy folders to the two insert helpers under a progress
 * notification; those helpers copy into MediaStore and delete each source once its copy succeeds.
 * backupVideoFile and backupVideoUri pass a stream and a size to backupVideoInputStream, which
 * writes into the tree saved under the UriDir preference.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.ExtensionFilter;
import com.selvitro.BVRUltimate.FileUtil;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.IntentService.FileUtilAndroid11IntentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public abstract class VideoFileUtils {

    /**
     * Tag for most log calls here; setNoMediaHidden and the warnings about a saved URI that will
     * not parse use their own literal tags.
     */
    private static final String LOG_SAVE_TAG = "BVRUltimateTAG";
    /**
     * Folder name reused under Movies, Download and Pictures when paths and MediaStore LIKE
     * patterns are built. getVideoListForDirectory also searches a source path for it to decide
     * the isKvrd flag.
     */
    private static final String MEDIA_STORE_VIDEO_SUBFOLDER = "KVRD";

    /**
     * Turns any caller-supplied name into a bare .mp4 file name usable as a document name. Null or
     * blank input gets a name built from the current time in milliseconds, so two calls in the
     * same millisecond produce the same name.
     */
    public static String safeVideoFileName(String originalName) {

        if (originalName == null || originalName.trim().isEmpty()) {
            return "BVR_" + System.currentTimeMillis() + ".mp4";
        }

        // getName() drops any directory part, so "clips/day1/a.mp4" becomes "a.mp4" before
        // characters are replaced.
        String name = new File(originalName).getName();
        // Each of \ / : * ? " < > | becomes an underscore, so "my:clip?" becomes "my_clip_".
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");

        // The suffix test ignores case, so "A.MP4" is kept as is, while "trip.mov" becomes
        // "trip.mov.mp4".
        if (!name.toLowerCase(Locale.US).endsWith(".mp4")) {
            name = name + ".mp4";
        }

        return name;
    }

    /**
     * Divides by 1,024,000 for the MB form and by 1024 for the KB form, truncating toward zero.
     * 3,000,000 bytes gives "2 MB". Exactly 1,024,000 bytes is not above the threshold and gives
     * "1000 KB". 500 bytes gives "0 KB", and negative input takes the KB branch.
     */
    public static String formatFileSize(long bytes) {
        if (bytes > (1024 * 1000))
            return String.valueOf(bytes / (1024 * 1000)) + " MB";
        else
            return String.valueOf(bytes / (1024)) + " KB";
    }

    /**
     * Checks a local file, then passes an open stream and the file's length to
     * backupVideoInputStream, which does the copy and the size check. The stream is owned and
     * closed here by try-with-resources, not by the callee. A missing, non-regular or empty file
     * returns false without touching the backup folder.
     */
    public static boolean backupVideoFile(Context context, String sourcePath, String outputName) {

        if (context == null || sourcePath == null || sourcePath.trim().isEmpty()) {
            Log.e(LOG_SAVE_TAG, "BackupVideoFile: invalid arguments");
            return false;
        }

        File source = new File(sourcePath);

        if (!source.exists() || !source.isFile() || source.length() <= 0) {
            Log.e(LOG_SAVE_TAG, "BackupVideoFile: invalid source: " + source.getAbsolutePath());
            return false;
        }

        // A blank outputName falls back to the source file name, which safeVideoFileName later
        // cleans and gives an .mp4 suffix.
        if (outputName == null || outputName.trim().isEmpty()) {
            outputName = source.getName();
        }

        try (InputStream inputStream = new FileInputStream(source)) {
            return backupVideoInputStream(
                    context,
                    inputStream,
                    outputName,
                    source.length()
            );
        } catch (Exception e) {
            // Catches failures to open the source. Copy failures are caught inside
            // backupVideoInputStream, which then returns false itself.
            Log.e(LOG_SAVE_TAG, "BackupVideoFile failed", e);
            return false;
        }
    }

    /**
     * Backs up a content Uri by first finding its size, then streaming it through
     * backupVideoInputStream. The size is used only for the final length check there. When neither
     * the query nor the descriptor reports a size, -1 is passed and that check is skipped.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean backupVideoUri(Context context, Uri sourceUri, String outputName) {

        if (context == null) {
            Log.e(LOG_SAVE_TAG, "BackupVideoUri: context is null");
            return false;
        }

        if (sourceUri == null) {
            Log.e(LOG_SAVE_TAG, "BackupVideoUri: URI is null");
            return false;
        }

        if (outputName == null || outputName.trim().isEmpty()) {
            // getDisplayNameFromUri returns either the provider's name or a "temp_file" name,
            // never null, so the trim below always has a string.
            outputName = getDisplayNameFromUri(context, sourceUri);
        }

        // A name made only of whitespace is replaced with the millisecond-timestamp .mp4 name.
        if (outputName.trim().isEmpty()) {
            outputName = "BVR_" + System.currentTimeMillis() + ".mp4";
        }

        long sourceSize = -1;
        boolean sizeFromQuery = false;

        // Asks the provider for OpenableColumns.SIZE. sizeFromQuery is set only when that column
        // exists and is non-null, so a reported 0 still counts as known, and the later length
        // check is then skipped because it needs a positive size.
        try (Cursor cursor = context.getContentResolver().query(
                sourceUri,
                new String[]{ OpenableColumns.SIZE },
                null,
                null,
                null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (index >= 0 && !cursor.isNull(index)) {
                    sourceSize = cursor.getLong(index);
                    sizeFromQuery = true;
                }
            }
        } catch (Exception e) {
            Log.w(LOG_SAVE_TAG, "Could not query URI size: " + sourceUri, e);
        }

        // Fall back to the descriptor length when the provider did not report a size
        if (!sizeFromQuery) {
            // AssetFileDescriptor.getLength() returns -1 (UNKNOWN_LENGTH) when the length cannot
            // be told, which keeps the size unknown.
            sourceSize = -1;
            try (AssetFileDescriptor afd =
                         context.getContentResolver().openAssetFileDescriptor(sourceUri, "r")) {
                if (afd != null) {
                    sourceSize = afd.getLength();
                }
            } catch (Exception e) {
                Log.w(LOG_SAVE_TAG, "Could not read URI descriptor size", e);
                sourceSize = -1;
            }
        }

        // The stream is opened only after the size probes have closed their own cursor and
        // descriptor. It stays owned by this try-with-resources while backupVideoInputStream reads
        // it.
        try (InputStream inputStream =
                     context.getContentResolver().openInputStream(sourceUri)) {

            if (inputStream == null) {
                Log.e(LOG_SAVE_TAG, "BackupVideoUri: openInputStream returned null: " + sourceUri);
                return false;
            }

            return backupVideoInputStream(
                    context,
                    inputStream,
                    outputName,
                    sourceSize
            );

        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, "BackupVideoUri failed: " + sourceUri, e);
            return false;
        }
    }

    /**
     * Moves every .mp4 and .jpg directly inside <external storage>/KVR into MediaStore and shows
     * progress in notification id 99. Failures inside the insert helpers are logged there and do
     * not stop the loop. An exception escaping the loop body cancels the notification and returns
     * false, and files already handled stay moved.
     */
    public static boolean importKvrFolder(Context context) {

        // Declared outside the try so that both catch blocks can cancel the notification. It stays
        // null if the failure happens before getSystemService.
        NotificationManager mNotifyManager = null;

        try {

            String importDirStr = Environment.getExternalStorageDirectory().toString() + "/KVR";
            File importDir = new File(importDirStr);

            ContentResolver contentResolver = context.getContentResolver();

            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;

            // From Android O a notification channel is required. It is created once if missing,
            // under the channel id that the other import and backup notifications also use.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_id = "bvr_ultimate_foreground_channel_id";
                if (mNotifyManager.getNotificationChannel(channel_id) == null) {
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(channel_id,
                            "BVR Pro",
                            importance);
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    mNotifyManager.createNotificationChannel(channel);
                }
                mBuilder = new NotificationCompat.Builder(context, channel_id);
            } else {
                // Before O the builder has no channel and gets priority 0, which the
                // setPriority(PRIORITY_LOW) call below then replaces.
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setPriority(0);
            }
            mBuilder.setContentTitle("Importing files");
            mBuilder.setSubText("importing...");

            mBuilder.setContentText("importing...");
            mBuilder.setOngoing(true);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setPriority(Notification.PRIORITY_LOW);
            mBuilder.setSmallIcon(R.drawable.red_rec_36dp);
            mBuilder.setProgress(100, 0, false);
            mBuilder.build();
            // Posting with a fixed id makes each later notify replace this same notification
            // instead of stacking new ones.
            mNotifyManager.notify(99, mBuilder.build());

            // list() returns null when the folder is missing or unreadable. The length access then
            // throws into the outer catch, which cancels the notification and returns false.
            String[] fileNames = importDir.list();
            int sum = fileNames.length;

            for (int index = 0; index < sum; index++) {
                try {
                    File entry = new File(importDir, fileNames[index]);
                    String fullPath = entry.getPath();
                    int lastDot = fullPath.lastIndexOf(".");
                    if (lastDot > 0) {
                        String toReplace = fullPath.substring(lastDot);
                        // The extension comparison is exact and case-sensitive, so "clip.MP4" is
                        // not inserted, although progress is still updated for it.
                        if (toReplace.equals(".mp4")) {
                            insertVideoToMediaStore(contentResolver, fullPath);
                        } else if (toReplace.equals(".jpg")) {
                            insertImageToMediaStore(contentResolver, fullPath);
                        }
                        // Progress uses the index before the item is counted. With 4 files the bar
                        // shows 0, 25, 50 and 75 and never reaches 100 before the notification is
                        // cancelled.
                        int itemProgress = (int) (((index * 100) / (float) sum));
                        mBuilder.setProgress(100, itemProgress, false);
                        mBuilder.build();
                        mNotifyManager.notify(99, mBuilder.build());
                    }
                }
                catch (Exception ex) {
                    Log.e(LOG_SAVE_TAG, ex.toString());
                    mNotifyManager.cancel(99);
                    return false;
                }
            }

            //close notification
            mNotifyManager.cancel(99);

        } catch (Exception ex) {
            Log.e(LOG_SAVE_TAG, ex.toString());
            if (mNotifyManager != null) {
                mNotifyManager.cancel(99);
            }
            return false;
        }
        return true;
    }

    /**
     * Same import flow as importKvrFolder, but over Movies/KVRD on primary external storage, with
     * notification id 199 and a notification that is not marked ongoing. Only names ending in mp4
     * reach the insert step.
     */
    public static boolean importKvrdMoviesFolder(Context context) {

        NotificationManager mNotifyManager = null;

        try {

            String importDirStr = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + MEDIA_STORE_VIDEO_SUBFOLDER;
            File importDir = new File(importDirStr);

            ContentResolver contentResolver = context.getContentResolver();

            NotificationCompat.Builder mBuilder;

            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_id = "bvr_ultimate_foreground_channel_id";
                if (mNotifyManager.getNotificationChannel(channel_id) == null) {
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(channel_id,
                            "BVR Pro",
                            importance
                    );
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    mNotifyManager.createNotificationChannel(channel);
                }
                mBuilder = new NotificationCompat.Builder(context, channel_id);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setPriority(0);
            }
            mBuilder.setContentTitle("Importing files");
            mBuilder.setSubText("importing...");

            mBuilder.setContentText("importing...");
            mBuilder.setOngoing(false);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setPriority(Notification.PRIORITY_LOW);
            mBuilder.setSmallIcon(R.drawable.red_rec_36dp);
            mBuilder.setProgress(100, 0, false);
            mBuilder.build();
            mNotifyManager.notify(199, mBuilder.build());

            File[] files = importDir.listFiles();
            List<DocumentFile> filesList = new ArrayList<>();
            int sum = files.length;
            // Reads the tree URI saved under NoMediaExternalDirectory and lists it into filesList.
            // Any failure there, such as a missing or unparseable tree, is only logged, so the
            // file loop below still runs.
            SharedPreferences prefs = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
            try {

                String uriString = prefs.getString("NoMediaExternalDirectory", "");

                if (uriString != null) {
                    Uri uriToParse = Uri.parse(uriString);
                    DocumentFile pickedDir = DocumentFile.fromTreeUri(context, uriToParse);

                    DocumentFile[] listFiles = pickedDir.listFiles();

                    Collections.addAll(filesList, listFiles);
                }

            }
            catch (Exception ex)
            {
                Log.e(LOG_SAVE_TAG, ex.toString());
            }

            for (int index = 0; index < sum; index++) {
                try {
                    // endsWith("mp4") has no dot, so a name like "clipmp4" passes here. Such names
                    // are then dropped by the lastDot test or by the exact ".mp4" comparison
                    // below.
                    if (files[index].getName().endsWith("mp4")) {
                        File entry = new File(importDir, files[index].getName());
                        String fullPath = entry.getPath();
                        int lastDot = fullPath.lastIndexOf(".");
                        if (lastDot > 0) {
                            String toReplace = fullPath.substring(lastDot);
                            if (toReplace.equals(".mp4")) {
                                insertVideoToMediaStore(contentResolver, fullPath);
                            } else if (toReplace.equals(".jpg")) {
                                insertImageToMediaStore(contentResolver, fullPath);
                            }
                            // Same progress formula as the other imports: with 10 files, the item
                            // at index 3 reports 30.
                            int itemProgress = (int) (((index * 100) / (float) sum));
                            mBuilder.setProgress(100, itemProgress, false);
                            mBuilder.build();
                            mNotifyManager.notify(199, mBuilder.build());
                        }
                    }
                }
                catch (Exception ex) {
                    Log.e(LOG_SAVE_TAG, ex.toString());
                    mNotifyManager.cancel(199);
                    return false;
                }
            }

            //close notification
            mNotifyManager.cancel(199);
        }
        catch (Exception ex) {
            Log.e(LOG_SAVE_TAG, ex.toString());
            if (mNotifyManager != null) {
                // Cancelling is wrapped again so that a failure there still reaches the return
                // false.
                try {
                    //close notification
                    mNotifyManager.cancel(199);
                } catch (Exception exc) {
                    Log.e(LOG_SAVE_TAG, exc.toString());
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Imports .mp4 and .jpg files from the root of the app's external files directory into
     * MediaStore. It uses notification id 199, the same id as importKvrdMoviesFolder, so both
     * update one notification if they run together.
     */
    public static boolean importExternalFilesFolder(Context context) {

        NotificationManager mNotifyManager = null;

        try {

            // getExternalFilesDir(null) returns null when shared storage is unavailable.
            // toString() then throws into the outer catch, and the method returns false.
            String importDirStr = context.getExternalFilesDir(null).toString();
            File importDir = new File(importDirStr);

            ContentResolver contentResolver = context.getContentResolver();
            NotificationCompat.Builder mBuilder;

            mNotifyManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channel_id = "bvr_ultimate_foreground_channel_id";
                if(mNotifyManager.getNotificationChannel(channel_id) == null ){

                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(channel_id,
                            "BVR Pro" ,
                            importance
                    );
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    mNotifyManager.createNotificationChannel(channel);
                }
                mBuilder = new NotificationCompat.Builder(context,channel_id);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setPriority(0);
            }
            mBuilder.setContentTitle("Importing files");
            mBuilder.setSubText("importing...");

            mBuilder.setContentText("importing...");
            mBuilder.setOngoing(true);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setPriority(Notification.PRIORITY_LOW);
            mBuilder.setSmallIcon(R.drawable.red_rec_36dp);
            mBuilder.setProgress(100, 0, false);
            mBuilder.build();
            mNotifyManager.notify(199, mBuilder.build());

            String[] fileNames = importDir.list();
            int sum  = fileNames.length;


            for (int index = 0; index < sum; index++) {
                try {
                    File entry = new File(importDir, fileNames[index]);
                    String fullPath = entry.getPath();
                    int lastDot = fullPath.lastIndexOf(".");
                    if (lastDot > 0) {
                        String toReplace = fullPath.substring(lastDot);
                        if (toReplace.equals(".mp4")) {
                            insertVideoToMediaStore(contentResolver, fullPath);
                        } else if (toReplace.equals(".jpg")) {
                            insertImageToMediaStore(contentResolver, fullPath);
                        }
                        // Same progress formula as the other imports; the bar is cancelled rather
                        // than set to 100 when the loop ends.
                        int itemProgress = (int) ((index * 100) / (float) sum);
                        mBuilder.setProgress(100, itemProgress, false);
                        mBuilder.build();
                        mNotifyManager.notify(199, mBuilder.build());
                    }
                }
                catch (Exception ex) {
                    Log.e(LOG_SAVE_TAG,ex.toString());
                    mNotifyManager.cancel(199);
                    return false;
                }
            }

            //close notification
            mNotifyManager.cancel(199);

        }
        catch (Exception ex) {
            Log.e(LOG_SAVE_TAG,ex.toString());
            if (mNotifyManager != null) {
                mNotifyManager.cancel(199);
            }
            return false;
        }
        return true;
    }

    /**
     * Starts FileUtilAndroid11IntentService with an explicit intent. The call returns at once and
     * reports no result.
     */
    public static void startFileUtilService(Context context) {
        Intent intent = new Intent(context, FileUtilAndroid11IntentService.class);
        context.startService(intent);
    }

    /**
     * Keeps the first entry for each exact, case-sensitive name and drops later ones, checking
     * each entry against every kept entry, so the cost grows with the square of the list size.
     * When a dropped duplicate has a uri and the kept entry has none, the uri is copied onto the
     * kept entry and usesUri is set. Kept entries are the same objects as in the input list, so
     * that change shows there too.
     */
    public static ArrayList removeDuplicateEntries(ArrayList<MediaEntry> list)
    {
        ArrayList<MediaEntry> newList = new ArrayList<>();

        for (MediaEntry entry :
                list) {
            boolean found = false;
            for (MediaEntry entry2 :
                    newList) {
                if(entry2.name.equals(entry.name))
                {
                    found = true;
                    if(entry.uri != null && entry2.uri == null){
                        entry2.usesUri = true;
                        entry2.uri = entry.uri;
                    }
                }
            }
            if(!found)
                newList.add(entry);
        }

        return newList;
    }

    /**
     * Builds MediaEntry rows for files directly inside one directory whose names pass any of the
     * ExtensionFilters. Mode 2 marks rows as external SD that use a Uri, and mode 5 marks them as
     * downloads; other modes set neither flag. A row that throws is reported through
     * ExceptionLogger and skipped. The result is sorted by MediaEntry's natural order.
     */
    public static ArrayList listMatchingFiles(int mode, String directoryPathString, String[] acceptedExtensionArray) {

        ArrayList videoMediaFormats = new ArrayList<MediaEntry>();

        FilenameFilter[] filter = new FilenameFilter[acceptedExtensionArray.length];

        int i=0;
        for (String extension :
                acceptedExtensionArray) {
            filter[i++] = new ExtensionFilter(extension);
        }

        // With level 0, listFilesRecursive adds matches from this directory only and never
        // descends into subfolders.
        Vector<File> fileList = listFilesRecursive(new File(directoryPathString), filter, 0); // Use -1 if you want infinity level

        File[] fs = fileList.toArray(new File[fileList.size()]);

        for (File fileEntry :
                fs) {
            try {
                MediaEntry item = new MediaEntry();
                item.path = fileEntry.getAbsolutePath();
                if (mode == 2) {
                    item.isExternalSd = true;
                    item.usesUri = true;
                } else if (mode == 5) {
                    item.isDownload = true;
                }

                item.name = fileEntry.getName();
                // Formats the time as hour:minute followed by day/month/year in the US locale; a
                // new formatter is created for each file.
                SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
                item.dateText = sdfDate.format(new Date(fileEntry.lastModified()));
                item.date = new Date(fileEntry.lastModified());

                // Same thresholds as formatFileSize, computed here inline from the file length.
                if (fileEntry.length() > (1024 * 1000))
                    item.sizeText = String.valueOf(fileEntry.length() / (1024 * 1000)) + " MB";
                else
                    item.sizeText = String.valueOf(fileEntry.length() / (1024)) + " KB";

                // lastModified() is already in milliseconds
                item.timestamp = fileEntry.lastModified();
                videoMediaFormats.add(item);
            }catch (Exception e) {
                ExceptionLogger.logException(e,new StringBuilder("File import error"), LOG_SAVE_TAG);
            }
        }

        Collections.sort(videoMediaFormats);
        return videoMediaFormats;
    }

    /**
     * Returns media entries for the matching files inside one filesystem directory.
     * It does not use the SAF document tree.
     */
    public static ArrayList getVideoListForDirectory(int fileType, String sourceDir, String[] acceptedExtensions) {
        ArrayList<MediaEntry> videoFormats = new ArrayList<>();
        try {
            File dir = new File(sourceDir);
            // A missing path or a plain file yields an empty list rather than null, so callers can
            // pass the result straight to addAll.
            if (!dir.exists() || !dir.isDirectory()) {
                return videoFormats;
            }

            // The & operator evaluates both sides. isKvrd is true only for fileType 1 or 4 when
            // the path contains the subfolder name, for example ".../Movies/KVRD" with fileType 1.
            boolean isKVRD = (fileType == 1 || fileType == 4) & sourceDir.contains(MEDIA_STORE_VIDEO_SUBFOLDER);
            File[] files = dir.listFiles();
            // listFiles() returns null on an I/O error or when the directory cannot be read.
            if (files == null) {
                return videoFormats;
            }

            SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);

            for (File file : files) {
                try {
                    // Skips directories, dot-files such as .nomedia, and names whose extension is
                    // not accepted.
                    if (file == null
                            || !file.isFile()
                            || file.getName().startsWith(".")
                            || !hasAllowedExtension(file.getName(), acceptedExtensions)) {
                        continue;
                    }

                    // A .json row is listed only as a complete capture. Its .raw companion, or its
                    // .bvrraw companion if there is no .raw, must be non-empty, and a non-empty
                    // .jpg or .jpeg must share its base name.
                    boolean isRaw = file.getName().toLowerCase(Locale.US).endsWith(".json");
                    if (isRaw) {
                        File rawFile = findRawCompanion(file);
                        File jpegFile = findJpegCompanion(file);

                        if (rawFile == null || !rawFile.exists() || rawFile.length() <= 0) {
                            continue;
                        }

                        if (jpegFile == null || !jpegFile.exists() || jpegFile.length() <= 0) {
                            continue;
                        }
                    }

                    // The listed file itself must also be non-empty, and this applies to .json
                    // rows too.
                    if (file.length() <= 0) {
                        continue;
                    }



                    MediaEntry item = new MediaEntry();
                    item.path = file.getAbsolutePath();
                    item.name = file.getName();
                    item.isKvrd = isKVRD;
                    // For .json rows, the time and size shown come from the JPEG companion that
                    // the check above required. A 300-byte shot1.json beside a 3,000,000-byte
                    // shot1.jpg therefore shows "2 MB".
                    File displayTimeFile = file;
                    if (isRaw) {
                        File rawFile = findRawCompanion(file);
                        File jpegFile = findJpegCompanion(file);

                        if (jpegFile != null) {
                            displayTimeFile = jpegFile;
                        } else if (rawFile != null) {
                            displayTimeFile = rawFile;
                        }
                    }
                    item.timestamp = displayTimeFile.lastModified();
                    item.dateText = sdfDate.format(new Date(item.timestamp));
                    item.date = new Date(item.timestamp);
                    item.sizeText = formatFileSize(displayTimeFile.length());

                    // Flags depend on the source type: 2 means external SD through a Uri, 5 means
                    // downloads, and 6 means app storage. Types 1, 3 and 4 set none of these
                    // flags.
                    if (fileType == 2) {
                        item.usesUri = true;
                        item.isExternalSd = true;
                    } else if (fileType == 5) {
                        item.isDownload = true;
                    } else if (fileType == 6) {
                        item.isAppStorage = true;
                    }

                    videoFormats.add(item);
                } catch (Exception e) {
                    Log.e(LOG_SAVE_TAG, "GetVideoListForDirectory row", e);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, "GetVideoListForDirectory", e);
        }

        Collections.sort(videoFormats);
        return videoFormats;
    }

    /**
     * Lists the matching files of a SAF tree directory. This is the external-SD path.
     */
    public static ArrayList getVideoListForSafDirectory(Context context, Uri sourceDirUri, String[] acceptedExtensions) {
        ArrayList<MediaEntry> videoFormats = new ArrayList<>();
        try {
            // fromTreeUri expects a tree Uri from the document picker. If the directory or its
            // listing cannot be used, the exception lands in the outer catch and an empty list is
            // returned.
            DocumentFile dir = DocumentFile.fromTreeUri(context, sourceDirUri);
            DocumentFile[] files = dir.listFiles();
            SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);

            for (DocumentFile file : files) {
                try {
                    // getName() can be null when the provider reports no name, so such rows are
                    // skipped before the extension test.
                    if (file == null || !file.isFile() || file.getName() == null) {
                        continue;
                    }

                    if (!hasAllowedExtension(file.getName(), acceptedExtensions)) {
                        continue;
                    }

                    // Rows carry only a content Uri and no path. Every row from the tree is
                    // flagged as external SD and isKvrd.
                    MediaEntry item = new MediaEntry();
                    item.uri = file.getUri();
                    item.usesUri = true;
                    item.isExternalSd = true;
                    item.isKvrd = true;
                    item.name = file.getName();
                    // DocumentFile.lastModified() returns 0 when the provider does not report a
                    // time, and that 0 is formatted as is.
                    item.timestamp = file.lastModified();
                    item.dateText = sdfDate.format(new Date(item.timestamp));
                    item.date = new Date(item.timestamp);
                    item.sizeText = formatFileSize(file.length());
                    videoFormats.add(item);
                } catch (Exception e) {
                    Log.e(LOG_SAVE_TAG, "GetVideoSAFListForDirectory row", e);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, "GetVideoSAFListForDirectory", e);
        }

        Collections.sort(videoFormats);
        return videoFormats;
    }


    /**
     * Copies a JPEG into Pictures/KVRD on the primary volume, then deletes the source file. If the
     * copy fails after the row was inserted, the row is deleted so no empty entry is left. Unlike
     * the video helper, it inserts the row without IS_PENDING. Errors are logged and never thrown.
     */
    public static void insertImageToMediaStore(ContentResolver resolver, String fullPath) {
        boolean result = false;
        File videoFile = null;
        Uri videoUri = null;
        InputStream videoInputStream = null;
        OutputStream outputStream = null;
        try {

            String displayName;
            int lastDot = fullPath.lastIndexOf(".");
            int lastSlash = fullPath.lastIndexOf("/");
            // The display name is the file name without its extension, so "/sdcard/KVR/pic1.jpg"
            // gives "pic1". A path with no dot after its last slash makes substring throw, and the
            // method then only logs the error.
            displayName = fullPath.substring(lastSlash + 1, lastDot);

            videoFile = new File(fullPath);
            videoInputStream = new FileInputStream(videoFile);
            ContentValues values;

            String relativeDir = Environment.DIRECTORY_PICTURES + File.separator + "KVRD";

            values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, displayName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, both taken from the
            // file's modification time. A time of 90,500 ms stores 90 and 90500.
            values.put(MediaStore.Images.Media.DATE_ADDED, videoFile.lastModified() / 1000L);
            values.put(MediaStore.Images.Media.DATE_TAKEN, videoFile.lastModified());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir);

            // insert can return null. openOutputStream then throws, the catch logs it, and
            // videoUri stays null, so nothing is deleted afterwards.
            videoUri = resolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

            outputStream = resolver.openOutputStream(videoUri);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1.
            while ((len = videoInputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            videoInputStream.close();
            outputStream.flush();
            outputStream.close();
            result = true;

        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, e.toString());
            FileUtil.closeQuietly(videoInputStream);
            FileUtil.closeQuietly(outputStream);
        }

        // Runs after both outcomes: on success the source file is deleted, and on failure any
        // inserted row is removed.
        try
        {
            if(result)
                videoFile.delete();
            else if (videoUri != null)
                resolver.delete(videoUri, null, null);
        }
        catch (Exception e)
        {
            Log.e(LOG_SAVE_TAG,e.toString());
        }

    }

    /**
     * Copies an MP4 into Movies/KVRD on the primary volume as a pending MediaStore row. It clears
     * IS_PENDING once the bytes are written, so other apps see only the finished file, and then
     * deletes the source. A failure at any step removes the pending row. Errors are logged and
     * never thrown.
     */
    public static void insertVideoToMediaStore(ContentResolver resolver, String fullPath) {
        boolean result = false;
        File videoFile = null;
        Uri videoUri = null;
        InputStream videoInputStream = null;
        OutputStream outputStream = null;
        try {

            String displayName;
            int lastDot = fullPath.lastIndexOf(".");
            int lastSlash = fullPath.lastIndexOf("/");
            displayName = fullPath.substring(lastSlash + 1, lastDot);

            videoFile = new File(fullPath);
            videoInputStream = new FileInputStream(videoFile);
            ContentValues values;

            String relativeDir = Environment.DIRECTORY_MOVIES + File.separator + MEDIA_STORE_VIDEO_SUBFOLDER;

            values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, displayName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, videoFile.lastModified() / 1000L);
            values.put(MediaStore.Audio.Media.DATE_TAKEN, videoFile.lastModified());
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativeDir);
            // IS_PENDING 1 hides the row from other apps while its bytes are still being written.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);

            videoUri = resolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

            outputStream = resolver.openOutputStream(videoUri);
            byte[] buf = new byte[1024];
            int len;
            while ((len = videoInputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            videoInputStream.close();
            outputStream.close();
            // Clear the pending flag so the video becomes visible
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            // After clear(), the reused ContentValues hold only the pending flag, so the update
            // changes only that column.
            resolver.update(videoUri, values, null, null);
            result = true;

        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, e.toString());
            FileUtil.closeQuietly(videoInputStream);
            FileUtil.closeQuietly(outputStream);
        }

        try
        {
            if(result) {
                // Deletion is tried on the path, then on its canonical form, and last through
                // deleteFile with the bare name. deleteFile looks only in the app's private files
                // directory.
                if (!videoFile.delete() && !videoFile.getCanonicalFile().delete()) {
                    BVRApplication.appContext.deleteFile(videoFile.getName());
                }
            }

            // If MediaStore insert failed but we have a pending row, try to delete that row
            if (!result && videoUri != null) {
                resolver.delete(videoUri, null, null);
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_SAVE_TAG,e.toString());
        }

    }

    /**
     * Creates or removes a .nomedia file in a regular filesystem directory and asks
     * the media scanner to rescan the directory.
     *
     * Not for SAF document tree locations: those are content:// URIs, so using
     * new File(directoryPath) on such a Uri can create a wrong local folder.
     */
    public static void setNoMediaHidden(Context context, String directoryPath, boolean shouldBeHidden) {
        File directory;
        try {
            directory = new File(directoryPath);
            // The result of mkdirs() is not checked. If the folder still does not exist, creating
            // .nomedia fails below and falls into the fallback.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File nomedia = new File(directory, ".nomedia");

            // Unhiding deletes an existing .nomedia, and hiding creates one only when it is
            // absent, so repeating a call changes nothing.
            if (!shouldBeHidden) {
                if (nomedia.exists()) {
                    nomedia.delete();
                }
            } else if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException directCreateError) {
                    Log.e("SetHidden", "Direct create failed: " + directCreateError);

                    // Write the file in app storage first, then move it into place
                    try {
                        // The fallback writes a one-byte file into getFilesDir() and moves it over
                        // the target with REPLACE_EXISTING. Errors there are only logged, and the
                        // rescan below still runs.
                        File tempFile = new File(context.getFilesDir(), ".nomedia");
                        try (FileOutputStream out = new FileOutputStream(tempFile)) {
                            out.write(0);
                        }

                        File targetDir = nomedia.getParentFile();
                        if (!targetDir.exists()) {
                            targetDir.mkdirs();
                        }

                        Files.move(tempFile.toPath(), nomedia.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        Log.e("SetHidden", "Workaround failed: " + e);
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure returns before the rescan, so the media scanner is not asked to
            // look at the folder.
            ErrorLog.logError(e, "Error: ", "SetHidden");
            return;
        }

        try {
            // Scanning the directory path lets the media scanner notice the added or removed
            // .nomedia for the files in it.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ directory.getAbsolutePath() },
                    null,
                    new MediaScanCallback()
            );
        } catch (Exception e) {
            ErrorLog.logError(e,"Error: ", "SetHidden");
        }
    }

    /**
     * Adds or removes .nomedia in a SAF tree on removable storage. It needs a persisted permission
     * whose Uri equals uri exactly and grants write access, and then a writable tree; otherwise it
     * logs and returns. After a change it broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the
     * document Uri.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static void setHiddenOnRemovableSd(androidx.fragment.app.FragmentActivity context, boolean shouldBeHidden, Uri uri) {

        try {

            // The comparison is on the whole Uri, so a grant for a parent tree does not match the
            // Uri of a subfolder.
            boolean hasPermission =
                    context.getContentResolver()
                            .getPersistedUriPermissions()
                            .stream()
                            .anyMatch(p -> p.getUri().equals(uri) && p.isWritePermission());

            if (!hasPermission) {
                Log.e("BVRUltimateTAG",
                        "SetHiddenOnRemovableSD: No write permission for SD card directory");
                return;
            }

            DocumentFile dir =
                    DocumentFile.fromTreeUri(context.getApplicationContext(), uri);

            if (!dir.canWrite()) {
                Log.e("BVRUltimateTAG",
                        "SetHiddenOnRemovableSD: Cannot write to picked directory");
                return;
            }

            // Unhide path: deletes .nomedia if it is present and returns. The scanner broadcast is
            // sent only when a file was found.
            if (!shouldBeHidden) {
                DocumentFile nomedia = dir.findFile(".nomedia");
                if (nomedia != null) {
                    nomedia.delete();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            nomedia.getUri()));
                }
                return;
            }

            // Hiding does nothing when .nomedia already exists, so a second file is never created.
            if (dir.findFile(".nomedia") != null) {
                return;
            }

            DocumentFile file =
                    dir.createFile("application/octet-stream", ".nomedia");

            // createFile returns null when the provider cannot create the document, and then
            // nothing is broadcast.
            if (file == null) {
                Log.e("BVRUltimateTAG",
                        "SetHiddenOnRemovableSD: createFile() failed");
                return;
            }

            // A failure to open or write the new document returns before the scanner broadcast.
            try (OutputStream out =
                         context.getApplicationContext()
                                 .getContentResolver()
                                 .openOutputStream(file.getUri())) {

                if (out != null) {
                    out.write("".getBytes());
                }

            } catch (Exception e) {
                Log.e("BVRUltimateTAG",
                        "SetHiddenOnRemovableSD: Write failed " + e);
                return;
            }

            // Ask the media scanner to pick up the new .nomedia file
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    file.getUri()));

        } catch (Exception ex) {
            ErrorLog.logError(ex,
                    "SetHiddenOnRemovableSD: Exception = ",
                    "BVRUltimateTAG");
        }
    }

    /**
     * Copies an already open stream into a new document in the SAF tree saved under the UriDir
     * preference. The caller owns and closes sourceInputStream; this method only reads it to the
     * end. An older backup with the same name is deleted first. The copy must contain at least one
     * byte and, when sourceSize is positive, match it exactly; on any failure the new document is
     * deleted.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean backupVideoInputStream(Context context, InputStream sourceInputStream, String outputName, long sourceSize) {
        DocumentFile createdBackup = null;
        // Fixed id 101 keeps the backup notification apart from import ids 99 and 199, so a backup
        // during an import does not replace the import's progress.
        final int backupNotificationId = 101;
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            String backupUriDir = "";

            // Same preferences file and UriDir key that the listing methods read to find the SD
            // tree.
            SharedPreferences prefs =
                    context.getSharedPreferences(
                            PreferencesHelper.getPreferencesName(context),
                            Context.MODE_PRIVATE
                    );

            backupUriDir = prefs.getString(
                    "UriDir",
                    ""
            );

            Uri backupUri = null;

            // A blank preference leaves backupUri null, and the method then returns false before
            // any file is touched.
            if (backupUriDir != null && !backupUriDir.trim().isEmpty()) {
                try {
                    backupUri = Uri.parse(backupUriDir);
                } catch (RuntimeException invalidUri) {
                    Log.w(
                            "SettingsUtils",
                            "Invalid saved SD-card URI; preserving preference",
                            invalidUri
                    );
                }
            }

            if (backupUri == null) {
                Log.e(LOG_SAVE_TAG, "backupVideoInputStream: backup directory URI is null");
                return false;
            }

            // fromTreeUri expects a tree Uri. A Uri of another form can make it throw, and the
            // outer catch turns that into false.
            DocumentFile backupDir =
                    DocumentFile.fromTreeUri(context, backupUri);

            if (!backupDir.exists()
                    || !backupDir.isDirectory()
                    || !backupDir.canWrite()) {
                Log.e(LOG_SAVE_TAG, "backupVideoInputStream: backup directory is not writable");
                return false;
            }

            // For outputName "trip.mov", the document is named "bcktrip.mov.mp4".
            String backupFileName = "bck" + safeVideoFileName(outputName);

            // Because the old file is replaced rather than kept, a failed copy below leaves no
            // backup with that name at all.
            DocumentFile existingBackup = backupDir.findFile(backupFileName);
            if (existingBackup != null) {
                existingBackup.delete();
            }

            createdBackup = backupDir.createFile(
                    "video/mp4",
                    backupFileName
            );

            if (createdBackup == null) {
                Log.e(LOG_SAVE_TAG, "backupVideoInputStream: createFile returned null");
                return false;
            }

            // Any failure from here on is caught below and the created file is deleted.
            Uri createdUri = createdBackup.getUri();

            // Show "backup in progress" notification
            NotificationCompat.Builder backupNotify = createBackupNotification(context, notifyManager);
            // getSystemService can return null, so posting here and cancelling in finally are both
            // guarded.
            if(notifyManager != null) {
                notifyManager.notify(backupNotificationId, backupNotify.build());
            }

            long copiedBytes = 0;

            // Mode "w" opens the document for writing. The stream is closed by try-with-resources
            // before the size checks run.
            try (
                    OutputStream out =
                            context.getContentResolver()
                                    .openOutputStream(createdUri, "w")
            ) {

                if (out == null) {
                    throw new IOException("Could not open backup output stream");
                }

                // 1 MB copy buffer
                byte[] buffer = new byte[1024 * 1024];
                int read;

                // Reads until -1 and skips zero-length reads without counting them. A
                // 2,500,000-byte source is read in chunks of up to 1,048,576 bytes, so copiedBytes
                // reaches 2,500,000 and matches sourceSize.
                while ((read = sourceInputStream.read(buffer)) != -1) {

                    if (read == 0) {
                        continue;
                    }

                    out.write(buffer, 0, read);
                    copiedBytes += read;
                }

                out.flush();
            }

            // An empty source counts as a failure, so even a stream that is truly empty produces
            // no backup.
            if (copiedBytes <= 0) {
                throw new IOException("No bytes were copied");
            }

            // With sourceSize -1 or 0, only the non-empty rule applies. With 2,500,000 expected
            // and 2,400,000 copied, the mismatch throws and the partial file is removed.
            if (sourceSize > 0 && copiedBytes != sourceSize) {
                throw new IOException(
                        "Backup size mismatch. Source=" + sourceSize + ", copied=" + copiedBytes
                );
            }

            return true;

        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, "backupVideoInputStream failed", e);

            // createdBackup is non-null only after createFile succeeded, so failures before that
            // point have nothing to delete.
            if (createdBackup != null) {
                try {
                    createdBackup.delete();
                } catch (Exception deleteEx) {
                    Log.e(LOG_SAVE_TAG, "Could not delete incomplete backup", deleteEx);
                }
            }

            return false;

        } finally {
            // Always dismiss the backup notification when done (success, fail, or exception)
            if(notifyManager != null) {
                notifyManager.cancel(backupNotificationId);
            }
        }
    }

    /**
     * Builds, without posting, the ongoing backup notification on the shared channel, and creates
     * that channel on Android O and later if it is missing. With a null notifyManager no channel
     * is created, but the builder still names the channel id.
     */
    public static NotificationCompat.Builder createBackupNotification(Context context, NotificationManager notifyManager) {
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel_id = "bvr_ultimate_foreground_channel_id";
            // create notification channel
            if (notifyManager != null && notifyManager.getNotificationChannel(channel_id) == null) {
                NotificationChannel channel = new NotificationChannel(channel_id,
                        "BVR Pro",
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notifyManager.createNotificationChannel(channel);
            }
            mBuilder = new NotificationCompat.Builder(context, channel_id);
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setContentTitle("Backing up video");
        mBuilder.setContentText("Copying video to backup storage");
        mBuilder.setSubText("Backup in progress");
        mBuilder.setSmallIcon(R.drawable.red_rec_36dp);
        mBuilder.setOngoing(true);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setCategory(Notification.CATEGORY_SERVICE);
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setProgress(0, 0, true); // indeterminate spinner
        return mBuilder;
    }

    /**
     * Joins the external storage root, relativePath and filename with no separator between the
     * last two, so relativePath must end with a slash, as MediaStore RELATIVE_PATH values do.
     * "Movies/KVRD/" and "a.mp4" give "<root>/Movies/KVRD/a.mp4". A null filename gives null, and
     * a null or empty relativePath gives the filename alone.
     */
    public static String buildFilePath(String relativePath, String filename) {
        if (filename == null) return null;

        // Handle blank/null relative path
        if (relativePath == null || relativePath.length() == 0) {
            return filename;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relativePath + filename;
    }

    /**
     * Deletes the row through the ContentResolver and reports success only when at least one row
     * was removed. The media scanner is pointed at filePath either way, so the index for that path
     * is refreshed even when nothing was deleted. Exceptions from delete, such as a security
     * exception, reach the caller.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean deleteVideoUri(Context context, Uri uri, String filePath) {
        boolean deletionSuccessful;
        int cn = context.getContentResolver().delete(uri, null, null);
        deletionSuccessful = cn > 0;
        MediaScannerConnection.scanFile(
                context,
                new String[]{filePath},
                null,
                null);
        return deletionSuccessful;
    }

    /**
     * Collects gallery rows by fileType. Type 2 lists the saved SD tree, type 3 lists the app's
     * external files directory, and types 1 and 4 on Android 10+ query the MediaStore Images
     * collection. Types 2 and 3 return early when they succeed. Every other path then adds the
     * Download/KVRD and <root>/KVR scans, removes duplicate names and sorts. A row error inside
     * the MediaStore loop returns null instead of a list.
     */
    public static ArrayList listVideoFilesFromMediaStore(String[] acceptedExtensions, Context context, int fileType) {
        ArrayList<MediaEntry> list = new ArrayList<>();
        try {

            SharedPreferences mPrefs = PreferencesHelper.getPreferences(context);

            Uri SdUri = null;

            if (fileType == 2) {
                // BE CAREFUL WITH EXTERNAL SD CARD!
                String uriString = context.getSharedPreferences(
                                PreferencesHelper.getPreferencesName(context),
                                Context.MODE_PRIVATE
                        )
                        .getString(
                                "UriDir",
                                ""
                        );

                if (uriString != null && !uriString.trim().isEmpty()) {
                    try {
                        SdUri = Uri.parse(uriString);

                    } catch (RuntimeException invalidUri) {
                        Log.w(
                                "SettingsUtils",
                                "Invalid saved SD-card URI; preserving preference",
                                invalidUri
                        );
                    }
                }

                // Without a usable SD Uri, the save-to-external setting is switched off with
                // commit(), which writes synchronously. The method then continues with the shared
                // scans below.
                if (SdUri == null) {
                    // Use commit() to ensure the change is persisted immediately
                    mPrefs.edit()
                            .putBoolean("checkBoxSaveOnExternal", false)
                            .commit();
                } else {
                    return getVideoListForSafDirectory(context, SdUri, acceptedExtensions);
                }

            } else if (fileType == 3) // Internal
            {
                // If getExternalFilesDir(null) returns null, toString() throws into the outer
                // catch and the still-empty list is returned.
                File noMediaDirectory = context.getExternalFilesDir(null);
                String fullPath = noMediaDirectory.toString();

                return listMatchingFiles(fileType, fullPath, acceptedExtensions);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (fileType == 1 || fileType == 4)) {
                // USE MEDIA STORE ANDROID 10+

                String[] dirPath = {
                        "%Pictures/" + MEDIA_STORE_VIDEO_SUBFOLDER + "%",
                        "%Pictures/$" + MEDIA_STORE_VIDEO_SUBFOLDER + "%"
                };

                Uri queryUri;

                // Type 4 uses the second name from getExternalVolumeNames and falls back to the
                // first when only one volume exists. That method returns a set, so which name
                // comes first depends on the set's iteration order.
                if (fileType == 4) // second external volume when there is one
                {
                    try {
                        Iterator<String> iter = MediaStore.getExternalVolumeNames(context).iterator();
                        String primaryName = iter.next();
                        queryUri = MediaStore.Images.Media.getContentUri(iter.hasNext() ? iter.next() : primaryName);
                    } catch (Exception e) {
                        Log.e(LOG_SAVE_TAG, e.toString());

                        queryUri =
                                MediaStore.Images.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    }
                } else // primary external volume
                {
                    queryUri = MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY);
                }

                String[] projection =
                        new String[]{
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.SIZE,
                                MediaStore.Files.FileColumns._ID,
                                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                                MediaStore.Images.Media.DATE_ADDED,
                                MediaStore.Images.Media.IS_TRASHED
                        };

                // Show only images that are in the given directory path.
                String selection =
                        MediaStore.Images.Media.DATA + " like ? OR "
                                + MediaStore.Images.Media.DATA + " like ?";
                // The two LIKE patterns match DATA paths that contain Pictures/KVRD or
                // Pictures/$KVRD anywhere, so "/storage/emulated/0/Pictures/KVRD/a.jpg" matches.
                // The query runs against the Images collection.
                String[] selectionArgs = dirPath;

                final Cursor cursor =
                        context.getContentResolver().query(
                                queryUri,
                                projection,
                                selection,
                                selectionArgs,
                                null
                        );

                // moveToFirst followed by do/while visits each row once. A continue inside a
                // do/while jumps to the moveToNext() test, so skipped rows still advance the
                // cursor.
                if (cursor != null && cursor.moveToFirst()) {

                    final int dateColumn =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.DATE_ADDED);

                    final int nameColumn =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.DISPLAY_NAME);

                    final int idColumn =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media._ID);

                    final int sizeColumn =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.SIZE);

                    final int trashed =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.MediaColumns.IS_TRASHED);

                    SimpleDateFormat sdfDate =
                            new SimpleDateFormat("HH:mm dd/MM/yyyy");

                    final int dataColumn =
                            cursor.getColumnIndexOrThrow(
                                    MediaStore.Images.Media.DATA);

                    do {
                        try {

                            long id = cursor.getLong(idColumn);

                            String hidden_path =
                                    cursor.getString(dataColumn);

                            boolean trashedInt =
                                    cursor.getInt(trashed) > 0;

                            if (trashedInt) {
                                continue;
                            }

                            // A row is kept only if its full path contains "KVR", which paths
                            // containing "KVRD" also satisfy.
                            if (!hidden_path.contains("KVR")) {
                                continue;
                            }

                            File mediaStoreVideo = new File(hidden_path);
                            MediaEntry item = new MediaEntry();

                            item.path = hidden_path;
                            item.sizeText = cursor.getString(sizeColumn);
                            item.uri =
                                    ContentUris.withAppendedId(
                                            queryUri,
                                            id);

                            item.usesUri = true;
                            item.name =
                                    cursor.getString(nameColumn);

                            // dateText and timestamp come from DATE_ADDED in seconds, so 90
                            // becomes 90,000 ms. date comes from the file's own modification time,
                            // so the two can differ.
                            item.dateText =
                                    sdfDate.format(new Date(
                                            TimeUnit.SECONDS.toMillis(
                                                    cursor.getLong(dateColumn)
                                            )
                                    ));

                            item.timestamp =
                                    TimeUnit.SECONDS.toMillis(
                                            cursor.getLong(dateColumn));

                            item.date =
                                    new Date(mediaStoreVideo.lastModified());

                            // The sizeText read from the cursor is replaced by the on-disk length,
                            // formatted like formatFileSize. Rows whose file length is 0, which
                            // includes files no longer present, are dropped.
                            if (mediaStoreVideo.length() > (1024 * 1000)) {
                                item.sizeText =
                                        String.valueOf(
                                                mediaStoreVideo.length()
                                                        / (1024 * 1000)) + " MB";
                            } else {
                                item.sizeText =
                                        String.valueOf(
                                                mediaStoreVideo.length()
                                                        / (1024)) + " KB";
                            }

                            if (mediaStoreVideo.length() > 0) {
                                list.add(item);
                            }

                        } catch (Exception e) {
                            Log.e(LOG_SAVE_TAG,
                                    "FileUtils:" + e.toString());
                            // On a row error the cursor is closed and null is returned, which
                            // discards the rows gathered so far; callers must handle null.
                            cursor.close();
                            return null;
                        }

                    }
                    while (cursor.moveToNext());
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

            // Before Android 10, the Pictures/KVRD folder is read from disk instead, whatever the
            // fileType.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imagesDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + MEDIA_STORE_VIDEO_SUBFOLDER;
                list.addAll(listMatchingFiles(fileType, imagesDir, acceptedExtensions));
            }

            String kvrFolder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + MEDIA_STORE_VIDEO_SUBFOLDER;
            // Download/KVRD rows are listed with mode 5, so they are marked as downloads.
            ArrayList<MediaEntry> mediavideoList = listMatchingFiles(5, kvrFolder, acceptedExtensions);
            if(mediavideoList.size() > 0)
                list.addAll(mediavideoList);

            // <root>/KVR uses the caller's fileType, so type 2 rows from here are flagged as
            // external SD with a Uri even though they have only a path.
            mediavideoList = listMatchingFiles(fileType, Environment.getExternalStorageDirectory() + File.separator + "KVR", acceptedExtensions);
            if(mediavideoList.size() > 0)
                list.addAll(mediavideoList);
            
            // Deduplication keeps the earliest row for each name, so MediaStore rows win over
            // file-scan rows with the same name.
            list = removeDuplicateEntries(list);

            Collections.sort(list);

        } catch (Exception e) {
            // An exception outside the row loop returns whatever was gathered, unsorted and not
            // deduplicated.
            Log.e(LOG_SAVE_TAG, e.toString());
            return list;
        }

        return list;
    }

    /**
     * Looks beside the file for <base>.raw, then <base>.bvrraw, where base is the name up to its
     * last dot, so "shot1.json" checks "shot1.raw" and then "shot1.bvrraw". Only existence is
     * tested, not length. A name with no dot or only a leading dot, such as ".json", and a file
     * with no parent both give null.
     */
    public static File findRawCompanion(File file) {

        try {

            String name = file.getName();
            int dot = name.lastIndexOf(".");

            if (dot <= 0) return null;

            String baseName = name.substring(0, dot);
            File parent = file.getParentFile();

            if (parent == null) return null;

            File raw = new File(parent, baseName + ".raw");
            if (raw.exists()) return raw;

            File bvrRaw = new File(parent, baseName + ".bvrraw");
            if (bvrRaw.exists()) return bvrRaw;

        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Same lookup for <base>.jpg and then <base>.jpeg, but a candidate must also be non-empty, so
     * an empty .jpg is passed over for a non-empty .jpeg.
     */
    public static File findJpegCompanion(File file) {

        try {

            String name = file.getName();
            int dot = name.lastIndexOf(".");

            if (dot <= 0) return null;

            String baseName = name.substring(0, dot);
            File parent = file.getParentFile();

            if (parent == null) return null;

            File jpg = new File(parent, baseName + ".jpg");
            if (jpg.exists() && jpg.length() > 0) return jpg;

            File jpeg = new File(parent, baseName + ".jpeg");
            if (jpeg.exists() && jpeg.length() > 0) return jpeg;

        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Main gallery listing. Type 2 reads the SAF tree saved under UriDir. Types 1 and 4 on Android
     * 10+, with chkUseAndroid11MediaStoreRegular on (default true), query video MediaStore and
     * fall back to folder scans only when that query finds nothing. All other cases scan
     * Movies/KVRD, <root>/KVR and Download/KVRD directly. Every call then adds two app-specific
     * folders as type 6, removes duplicate names and sorts. The result is never null.
     */
    public static ArrayList findVideoFiles(String[] acceptedExtensions, Context context, int fileType) {

        ArrayList<MediaEntry> videoFormats = new ArrayList<>();

        try {
            // A null context falls back to the application-wide context, and if that is also null
            // the empty list is returned.
            if (context == null) {
                context = BVRApplication.appContext;
            }

            if (context == null) {
                return videoFormats;
            }

            SharedPreferences prefs =
                    context.getSharedPreferences(
                            PreferencesHelper.getPreferencesName(context),
                            Context.MODE_PRIVATE
                    );

            String noMediaDirPath =
                    Environment.getExternalStorageDirectory().toString()
                            + File.separator
                            + Environment.DIRECTORY_MOVIES
                            + File.separator
                            + MEDIA_STORE_VIDEO_SUBFOLDER;

            // Use MediaStore for regular video lists on Android 10+ when the setting is on.
            boolean indexRegular =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && prefs.getBoolean("chkUseAndroid11MediaStoreRegular", true)
                            && (fileType == 1 || fileType == 4);

            if (fileType == 2) {

                String uriString =
                        context.getSharedPreferences(
                                        PreferencesHelper.getPreferencesName(context),
                                        Context.MODE_PRIVATE
                                )
                                .getString(
                                        "UriDir",
                                        ""
                                );

                Uri sdUri = null;

                if (uriString != null && !uriString.trim().isEmpty()) {
                    try {
                        sdUri = Uri.parse(uriString);

                    } catch (RuntimeException invalidUri) {

                        Log.w(
                                "SettingsUtils",
                                "Invalid saved SD-card URI; preserving preference",
                                invalidUri
                        );
                    }
                }

                // Unlike listVideoFilesFromMediaStore, this clears the setting with apply(), which
                // writes in the background. For type 2 no other sources are added apart from the
                // two app folders below.
                if (sdUri == null) {
                    prefs.edit()
                            .putBoolean(
                                    "checkBoxSaveOnExternal",
                                    false
                            )
                            .apply();

                } else {
                    videoFormats.addAll(
                            getVideoListForSafDirectory(
                                    context,
                                    sdUri,
                                    acceptedExtensions
                            )
                    );
                }

            } else {

                if (indexRegular) {
                    // queryVideosFromMediaStore has already filtered rows by relative path,
                    // pending and trashed state, and extension.
                    ArrayList<MediaEntry> fromMS = queryVideosFromMediaStore(context, acceptedExtensions);
                    videoFormats.addAll(fromMS);

                    // If we found entries via MediaStore, don't also perform the old path scans
                    if (!fromMS.isEmpty()) {
                        // still fall through to raw test dir scan at the end
                    } else {
                        // fallback to old-style enumeration if MS returned nothing
                        videoFormats.addAll(
                                getVideoListForDirectory(
                                        fileType,
                                        noMediaDirPath,
                                        acceptedExtensions
                                )
                        );

                        String regularKVRPathString =
                                Environment.getExternalStorageDirectory().toString()
                                        + File.separator
                                        + "KVR";

                        videoFormats.addAll(
                                getVideoListForDirectory(
                                        fileType,
                                        regularKVRPathString,
                                        acceptedExtensions
                                )
                        );

                        String sdCardKvrdDirPath =
                                Environment.getExternalStorageDirectory().toString()
                                        + File.separator
                                        + Environment.DIRECTORY_DOWNLOADS
                                        + File.separator
                                        + MEDIA_STORE_VIDEO_SUBFOLDER;

                        // Download/KVRD is listed as type 5 whatever fileType was requested, which
                        // marks its rows as downloads.
                        videoFormats.addAll(
                                getVideoListForDirectory(
                                        5,
                                        sdCardKvrdDirPath,
                                        acceptedExtensions
                                )
                        );
                    }
                } else {
                    // Default (legacy) path enumeration
                    videoFormats.addAll(
                            getVideoListForDirectory(
                                    fileType,
                                    noMediaDirPath,
                                    acceptedExtensions
                            )
                    );

                    String regularKVRPathString =
                            Environment.getExternalStorageDirectory().toString()
                                    + File.separator
                                    + "KVR";

                    videoFormats.addAll(
                            getVideoListForDirectory(
                                    fileType,
                                    regularKVRPathString,
                                    acceptedExtensions
                            )
                    );

                    String sdCardKvrdDirPath =
                            Environment.getExternalStorageDirectory().toString()
                                    + File.separator
                                    + Environment.DIRECTORY_DOWNLOADS
                                    + File.separator
                                    + MEDIA_STORE_VIDEO_SUBFOLDER;

                    videoFormats.addAll(
                            getVideoListForDirectory(
                                    5,
                                    sdCardKvrdDirPath,
                                    acceptedExtensions
                            )
                    );
                }
            }


            // Always scan INTERNAL SD (app-specific external files) regardless of type
            try {
                // Rows from the app-specific Movies/KVRD folder are flagged isAppStorage through
                // type 6. A missing folder adds nothing.
                File internalDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
                if (internalDir.exists()) {
                    internalDir.getAbsolutePath();
                    videoFormats.addAll(getVideoListForDirectory(6, internalDir.getAbsolutePath(), acceptedExtensions));
                } else {
                    internalDir.getAbsolutePath();
                }
            } catch (Exception scanEx) {
                Log.e(LOG_SAVE_TAG, "InternalSD Gallery scan failed", scanEx);
            }

            // ----------------------------
            // ALWAYS scan BVR_RAW_TEST (.json entries with .jpg and .raw companions)
            // ----------------------------
            try {
                // BVR_RAW_TEST holds .json captures. getVideoListForDirectory keeps them only when
                // json is among the accepted extensions and both raw and JPEG companions are
                // non-empty.
                File rawTestDir = new File(context.getExternalFilesDir(null), "BVR_RAW_TEST");
                if (rawTestDir.exists()) {
                    rawTestDir.getAbsolutePath();
                    videoFormats.addAll(getVideoListForDirectory(6, rawTestDir.getAbsolutePath(), acceptedExtensions));
                } else {
                    rawTestDir.getAbsolutePath();
                }
            } catch (Exception scanEx) {
                Log.e(LOG_SAVE_TAG, "RAW Gallery scan failed", scanEx);
            }

            // Duplicates across all sources collapse to the first row for each name, and a later
            // row's uri is copied in when the first row lacked one.
            videoFormats = removeDuplicateEntries(videoFormats);

            Collections.sort(videoFormats);

        } catch (Exception e) {
            Log.e(LOG_SAVE_TAG, "findVideoFilesInDirectory", e);
        }

        return videoFormats;
    }

    /**
     * Returns the provider's DISPLAY_NAME and adds an extension from the MIME type when the name
     * has no dot; with no name it returns "temp_file" plus that extension. No name with type
     * video/mp4 gives "temp_file.mp4", and the name "clip" with an unknown type stays "clip". It
     * never returns null, but a failing query throws to the caller.
     */
    public static String getDisplayNameFromUri( Context context, Uri uri) {
        String displayName = null;
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int displayNameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            if (displayNameIndex != -1) {
                displayName = cursor.getString(displayNameIndex);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // If displayName is null, then we are getting a file path
        if (displayName == null) {
            // Fallback to file path handling
            String mimeType = context.getContentResolver().getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            return "temp_file" + (extension != null ? "." + extension : "");
        }

        // if displayName is not null, but doesn't contain a file extension, add it manually
        if (!displayName.contains(".")) {
            String mimeType = context.getContentResolver().getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            displayName += (extension != null ? "." + extension : "");
        }

        return displayName;
    }

    /**
     * Collects entries of dir that any filter accepts. It descends into subdirectories while level
     * is above 0, and into every entry when level is -1 or below, where plain files list as empty.
     * A file accepted by several filters is added once per filter. Level 1 lists dir and its
     * immediate subfolders, while level 0 lists dir alone. A null listFiles() result gives an
     * empty vector.
     */
    public static Vector<File> listFilesRecursive(File dir, FilenameFilter[] filter, int level) {
        Vector<File> list = new Vector<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                for (FilenameFilter aFilter : filter)
                    if (aFilter.accept(dir, file.getName()))
                        list.add(file);
                if (level <= -1 || level > 0 && file.isDirectory())
                    list.addAll(listFilesRecursive(file, filter, level - 1));
            }
        }
        return list;
    }

    /**
     * Case-insensitive suffix test that adds a missing leading dot to each extension, so "mp4",
     * ".mp4" and "MP4" all accept "CLIP.Mp4". A dot is required before the extension, so "clipmp4"
     * is rejected. Null entries in the array are skipped, and a null name is never allowed.
     */
    public static boolean hasAllowedExtension(String fileName, String[] acceptedExtensions) {
        if (fileName == null) return false;
        String nameLower = fileName.toLowerCase(java.util.Locale.US);
        for (String ext :
                acceptedExtensions) {
            if (ext == null) continue;
            String e = ext.toLowerCase(java.util.Locale.US);
            if (!e.startsWith(".")) e = "." + e;
            if (nameLower.endsWith(e)) return true;
        }
        return false;
    }

    /**
     * Queries MediaStore video rows on all external volumes whose RELATIVE_PATH starts with
     * Movies/KVRD/, Movies/$KVRD/, Download/KVRD/ or KVR/. Pending rows are excluded on Android
     * 10+ and trashed rows on 11+. Each row becomes a Uri-based isKvrd entry with a best-effort
     * path. The DATE_ADDED DESC order is later replaced by the sort in findVideoFiles. Errors
     * return the rows built so far.
     */
    @SuppressWarnings("ConstantConditions")
    public static ArrayList queryVideosFromMediaStore(Context ctx, String[] allowedExt) {
        ArrayList<MediaEntry> out = new ArrayList<>();
        
        // VOLUME_EXTERNAL covers every mounted external volume, unlike the VOLUME_EXTERNAL_PRIMARY
        // used for inserts.
        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);

        ArrayList<String> selArgs = new ArrayList<>();

        // Filter by directory: Movies/KVRD, Movies/$KVRD, Download/KVRD, KVR
        StringBuilder selection = new StringBuilder("(" + MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ? OR " + MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ? OR " + MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ? OR " + MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?)");
        // A LIKE pattern with a trailing % matches the folder and any subfolder: "Movies/KVRD/"
        // and "Movies/KVRD/day1/" both match, while "Movies/Other/" does not.
        selArgs.add(Environment.DIRECTORY_MOVIES + "/" + MEDIA_STORE_VIDEO_SUBFOLDER + "/%");
        selArgs.add(Environment.DIRECTORY_MOVIES + "/$" + MEDIA_STORE_VIDEO_SUBFOLDER + "/%");
        selArgs.add(Environment.DIRECTORY_DOWNLOADS + "/" + MEDIA_STORE_VIDEO_SUBFOLDER + "/%");
        selArgs.add("KVR/%");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection.append(" AND ").append(MediaStore.MediaColumns.IS_PENDING).append("=0");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            selection.append(" AND ").append(MediaStore.MediaColumns.IS_TRASHED).append("=0");
        }

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.VOLUME_NAME
        };

        SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);

        try (Cursor cursor = ctx.getContentResolver().query(collection, projection, selection.toString(), selArgs.toArray(new String[0]), MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) return out;

            int colId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int colName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int colSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int colDate = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            int colRel = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH);
            int colVol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.VOLUME_NAME);

            while (cursor.moveToNext()) {
                try {
                    String name = cursor.getString(colName);
                    if (!hasAllowedExtension(name, allowedExt)) continue;

                    long id = cursor.getLong(colId);
                    long size = cursor.getLong(colSize);
                    long dateSec = cursor.getLong(colDate);
                    String rel = cursor.getString(colRel);
                    String vol = cursor.getString(colVol);

                    // The item Uri is built from the row's own volume name, so entries on a
                    // removable volume point at that volume's collection.
                    Uri itemUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(vol), id);

                    MediaEntry e = new MediaEntry();
                    e.uri = itemUri;
                    e.usesUri = true;
                    e.isKvrd = true;
                    e.name = name;
                    e.path = buildFilePath(rel, name); // best-effort path only
                    // DATE_ADDED is in seconds, so 1,000 becomes 1,000,000 ms before it is
                    // formatted.
                    e.timestamp = TimeUnit.SECONDS.toMillis(dateSec);
                    e.dateText = sdfDate.format(new Date(e.timestamp));
                    e.date = new Date(e.timestamp);
                    e.sizeText = formatFileSize(size);

                    out.add(e);
                } catch (Exception ex) {
                    Log.e(LOG_SAVE_TAG, "queryVideosFromMediaStore row", ex);
                }
            }
        } catch (Exception qe) {
            Log.e(LOG_SAVE_TAG, "queryVideosFromMediaStore", qe);
        }
        return out;
    }
}
