/*
 * Moves recordings and images into the MediaStore, builds the gallery lists of SquareViewItem and
 * hides folders from media scanning. The CopyDirectory methods walk a local folder and hand each
 * .mp4 or .jpg path to MoveVideoFileToMediaStore or MoveImageFileToMediaStore. Those insert a row
 * under Movies/KVRD or Pictures/KVRD, copy the bytes and delete the source after a successful
 * copy, while notifications on one shared channel show progress. The find methods merge MediaStore
 * query rows, Storage Access Framework tree listings and folder scans built over listFiles and
 * ExtensionFilter, then drop repeated names with GetDistincList and sort. Settings come from
 * SharedPreferences: the tree uri under "UriDir" and the checkboxes that choose a save location.
 */
package com.selvitro.BVRUltimate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.IntentService.FileUtilAndroid11IntentService;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import unnamed.PreferencesHelper;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Being abstract, the class cannot be instantiated; every member is static and there are no
 * fields, so calls share state only through preferences, files and the MediaStore.
 */
public abstract class FileUtil {

    /**
     * Copies <external root>/Movies/KVRD/fileName into a new "video/mp4" document named "bck" +
     * fileName inside the tree saved under "UriDir", so "a.mp4" becomes "bcka.mp4". Ongoing
     * notification 101 is shown during the copy and cancelled in the finally block on every path.
     * Returns true only when the whole copy finishes; any exception is logged and yields false.
     */
    public static boolean BackupVideoFile(Context ctx, String fileName) {
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(PreferencesHelper.getPreferencesName(ctx), Context.MODE_PRIVATE);
            String uriDir = sharedPreferences.getString("UriDir", "");
            Uri uri = null;
            if (!uriDir.equals("")) {
                uri = Uri.parse(uriDir);
            }
            // DocumentFile.createFile returns null when the document cannot be made, so
            // newFile.getUri() then throws and the outer catch returns false.
            DocumentFile pickedDir = DocumentFile.fromTreeUri(ctx, uri);
            DocumentFile newFile = pickedDir.createFile("video/mp4", "bck" + fileName);
            ContentResolver resolver = ctx.getContentResolver();
            Uri sdUri = newFile.getUri();

            // Opening with mode "rwt" truncates the new document, and try-with-resources closes
            // the descriptor at once, so the copy below starts from an empty file.
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(sdUri, "rwt")) {
            }

            // The source folder is fixed to Movies/KVRD under the external storage root; only the
            // file name comes from the caller.
            String filepath = Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_MOVIES
                    + File.separator + "KVRD"
                    + File.separator;

            String mp4Location = filepath + fileName;

            File source = new File(mp4Location);
            OutputStream os = null;

            // The import methods below use the same channel id, so every notification from this
            // class goes to one channel.
            String CHANNEL_ID = "bvr_ultimate_foreground_channel_id"; // The id of the channel.
            CharSequence name = "BVR Pro";// The user-visible name of the channel.
            NotificationCompat.Builder notificationBuilder = null;
            // Importance is read only when the channel is first created on O or later; once the
            // channel exists, getNotificationChannel returns it and this value has no effect.
            int importance = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_NONE;

            // Notification channels exist only from O; older releases build without a channel and
            // set the priority on the builder instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableVibration(false);
                    mChannel.setShowBadge(false);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                notificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(ctx);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            // The trailing setPriority(PRIORITY_LOW) overrides the PRIORITY_DEFAULT set on the
            // pre-O branch.
            notificationBuilder.setContentTitle("Backup file")
                    .setSubText("backup...")
                    .setContentText("backup...")
                    .setOngoing(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW);
            notificationBuilder.setSmallIcon(R.drawable.notification_storage);

            notificationBuilder.build();

            // Id 101 is the one the finally block cancels; any other call that posts 101 would
            // replace this notification.
            mNotificationManager.notify(101, notificationBuilder.build());
            // A missing source throws here, reaches the outer catch and returns false. Errors
            // opening or writing the output are caught inside and also return false.
            try (FileInputStream in = new FileInputStream(source)) {
                try {
                    os = resolver.openOutputStream(sdUri);
                    // Copies in 1024-byte chunks until read reports end of stream (-1); a
                    // 3000-byte file takes reads of 1024, 1024 and 952 bytes.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                    return false;
                } finally {
                    // This close runs even after the early return. An exception from close itself
                    // reaches the outer catch, and the method returns false.
                    if (os != null) {
                        os.close();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return false;
        } finally {
            mNotificationManager.cancel(101);
        }
        return true;
    }

    /**
     * Imports every .mp4 and .jpg from <external root>/KVR into the MediaStore, deleting each
     * source once it is copied, and shows ongoing notification 99 with a percentage. Returns true
     * after the loop ends and 99 is cancelled. A missing or unreadable folder, or any exception
     * escaping a single iteration, is logged and returns false.
     */
    public static boolean CopyDirectoryToMediaStore(Context ctx) {
        try {
            String directory = Environment.getExternalStorageDirectory().toString();
            directory += "/KVR";

            File f = new File(directory);
            ContentResolver resolver = ctx.getContentResolver();
            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = "bvr_ultimate_foreground_channel_id"; // The id of the channel.
            CharSequence name = "BVR Pro";// The user-visible name of the channel.
            NotificationCompat.Builder notificationBuilder = null;
            int importance = NotificationManager.IMPORTANCE_NONE;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableVibration(false);
                    mChannel.setShowBadge(false);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                notificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(ctx);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            notificationBuilder.setContentTitle("Importing files")
                    .setSubText("importing...")
                    .setContentText("importing...")
                    .setOngoing(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW);
            notificationBuilder.setSmallIcon(R.drawable.notification_storage);
            int progressmax = 100;
            notificationBuilder.setProgress(progressmax, 0, false);
            notificationBuilder.build();
            // Id 99 belongs to this method alone; the Android 11 and internal-folder imports post
            // 199 instead.
            mNotificationManager.notify(99, notificationBuilder.build());

            // File.list returns null when the folder is missing or cannot be read; list.length
            // then throws and the outer catch returns false.
            String[] list = f.list();
            int size = list.length;
            for (int index = 0; index < size; index++) {
                try {
                    String logo = list[index];
                    File child = new File(f, logo);
                    String fileName = child.getPath();
                    // The extension is taken after the last dot of the full path, so
                    // ".../KVR/clip.mp4" gives ".mp4". Matching is case-sensitive: "clip.MP4" is
                    // left in place but still advances the progress bar. A path with no dot is
                    // skipped without a progress update.
                    int dotIndex = fileName.lastIndexOf(".");
                    if (dotIndex > 0) {
                        String ext = fileName.substring(dotIndex); //your output: .mp4
                        if (ext.equals(".mp4")) {
                            // The Move helpers log and swallow their own failures, so a file that
                            // cannot be moved stays where it is and the loop continues.
                            MoveVideoFileToMediaStore(resolver, fileName);
                        } else if (ext.equals(".jpg")) {
                            MoveImageFileToMediaStore(resolver, fileName);
                        }

                        // Progress uses the 0-based index before this file counts as done. With 8
                        // entries, index 3 shows 37 (37.5 truncated) and the last entry shows 87.
                        // The notification is then cancelled rather than shown at 100.
                        notificationBuilder.setProgress(progressmax, (int) (index * 100.0f / (float) size), false);
                        notificationBuilder.build();
                        mNotificationManager.notify(99, notificationBuilder.build());
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                    return false;
                }
            }
            mNotificationManager.cancel(99);
            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return false;
        }
    }

    /**
     * Same move for Movies/KVRD. The tree saved under "NoMediaExternalDirectory" is listed too,
     * but each file is moved by its own local name.
     * Notification 199 is not ongoing here. It is cancelled on success and in the outer catch.
     */
    public static boolean CopyDirectoryToMediaStoreAndroid11(Context ctx) {
        // Declared before the try so that the catch block can still cancel notification 199.
        NotificationManager mNotificationManager = null;
        try {
            String directory = Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_MOVIES
                    + File.separator + "KVRD";

            File f = new File(directory);
            ContentResolver resolver = ctx.getContentResolver();
            mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = "bvr_ultimate_foreground_channel_id"; // The id of the channel.
            CharSequence name = "BVR Pro";// The user-visible name of the channel.
            NotificationCompat.Builder notificationBuilder = null;
            int importance = NotificationManager.IMPORTANCE_NONE;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableVibration(false);
                    mChannel.setShowBadge(false);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                notificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(ctx);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            notificationBuilder.setContentTitle("Importing files")
                    .setSubText("importing...")
                    .setContentText("importing...")
                    .setOngoing(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW);
            notificationBuilder.setSmallIcon(R.drawable.notification_storage);
            int progressmax = 100;
            notificationBuilder.setProgress(progressmax, 0, false);
            notificationBuilder.build();
            // Posted once at 0%; setOngoing(false) lets the user dismiss it while the import runs.
            mNotificationManager.notify(199, notificationBuilder.build());

            // listFiles returns null for a missing or unreadable Movies/KVRD, which makes
            // list.length throw into the outer catch; 199 is cancelled there and false is
            // returned.
            File[] list = f.listFiles();
            ArrayList<DocumentFile> listDocFiles = new ArrayList<DocumentFile>();
            int size = list.length;

            SharedPreferences sharedPreferences = ctx.getSharedPreferences(PreferencesHelper.getPreferencesName(ctx), Context.MODE_PRIVATE);
            try {
                String NoMediaFile = sharedPreferences.getString("NoMediaExternalDirectory", "");
                if (NoMediaFile != null) {
                    DocumentFile pickedDir = DocumentFile.fromTreeUri(ctx, Uri.parse(NoMediaFile));

                    for (DocumentFile file : pickedDir.listFiles()) {
                        listDocFiles.add(file);
                    }
                }
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG", ex.toString());
            }

            // Progress is computed against size, the count of all entries, so non-mp4 entries
            // still take their share: with 10 entries, an mp4 at index 5 shows 50.
            for (int index = 0; index < size; index++) {
                try {
                    File file = list[index];
                    String fileNamef = file.getName();
                    // Only local names ending in "mp4" are processed, so the ".jpg" branch below
                    // is not reached.
                    if (fileNamef.endsWith("mp4")) {


                        String fileName = "";
                        fileName = fileNamef;

                        // The path handed to the move is built from the local file's name under
                        // Movies/KVRD.
                        File child = new File(f, fileName);
                        String fileNamenew = child.getPath();
                        int dotIndex = fileNamenew.lastIndexOf(".");
                        if (dotIndex > 0) {
                            String ext = fileNamenew.substring(dotIndex); //your output: .mp4
                            // A name such as "clipmp4" passes the endsWith test, but its extension
                            // is not ".mp4", so it is not moved.
                            if (ext.equals(".mp4")) {
                                MoveVideoFileToMediaStore(resolver, fileNamenew);
                            } else if (ext.equals(".jpg")) {
                                MoveImageFileToMediaStore(resolver, fileNamenew);
                            }

                            notificationBuilder.setProgress(progressmax, (int) (index * 100.0f / (float) size), false);
                            notificationBuilder.build();
                            mNotificationManager.notify(199, notificationBuilder.build());
                        }
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                    return false;
                }
            }
            mNotificationManager.cancel(199);
            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            try {
                if (mNotificationManager != null)
                    mNotificationManager.cancel(199);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }

            return false;
        }
    }

    /**
     * Runs the same import over the app-specific external files folder from
     * getExternalFilesDir(null), with ongoing notification 199. That call returns null when shared
     * storage is unavailable; toString then throws and the method returns false. Running it
     * alongside CopyDirectoryToMediaStoreAndroid11 makes both update the same notification 199.
     */
    public static boolean CopyDirectoryToMediaStoreInternalFolder(Context ctx) {
        try {
            String directory = ctx.getExternalFilesDir(null).toString();

            File f = new File(directory);
            ContentResolver resolver = ctx.getContentResolver();
            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ID = "bvr_ultimate_foreground_channel_id"; // The id of the channel.
            CharSequence name = "BVR Pro";// The user-visible name of the channel.
            NotificationCompat.Builder notificationBuilder = null;
            int importance = NotificationManager.IMPORTANCE_NONE;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_LOW;
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = mNotificationManager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null) {
                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mChannel.enableVibration(false);
                    mChannel.setShowBadge(false);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                notificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(ctx);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            notificationBuilder.setContentTitle("Importing files")
                    .setSubText("importing...")
                    .setContentText("importing...")
                    .setOngoing(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_LOW);
            notificationBuilder.setSmallIcon(R.drawable.notification_storage);
            int progressmax = 100;
            notificationBuilder.setProgress(progressmax, 0, false);
            notificationBuilder.build();
            mNotificationManager.notify(199, notificationBuilder.build());

            // Only the top level of the folder is listed; sub-folders are not descended into.
            String[] list = f.list();
            int size = list.length;
            for (int index = 0; index < size; index++) {
                try {
                    String logo = list[index];
                    File child = new File(f, logo);
                    String fileName = child.getPath();
                    int dotIndex = fileName.lastIndexOf(".");
                    if (dotIndex > 0) {
                        String ext = fileName.substring(dotIndex); //your output: .mp4
                        if (ext.equals(".mp4")) {
                            MoveVideoFileToMediaStore(resolver, fileName);
                        } else if (ext.equals(".jpg")) {
                            MoveImageFileToMediaStore(resolver, fileName);
                        }

                        notificationBuilder.setProgress(progressmax, (int) (index * 100.0f / (float) size), false);
                        notificationBuilder.build();
                        mNotificationManager.notify(199, notificationBuilder.build());
                    }
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                    return false;
                }
            }
            mNotificationManager.cancel(199);
            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return false;
        }
    }

    /**
     * Hands the work to FileUtilAndroid11IntentService through startService and returns at once;
     * what runs is defined in that service.
     */
    public static void CopyDirectoryToMediaStoreUsingIntentService(Context ctx) {
        Intent intent = new Intent(ctx, FileUtilAndroid11IntentService.class);
        ctx.startService(intent);
    }

    /**
     * Deletes one video when at least position videos exist in the location the preferences
     * select. The video deleted is the item that sorts last under SquareViewItem's ordering after
     * Collections.sort. position is only a threshold: position 5 with 4 videos deletes nothing.
     * Every failure is logged and swallowed, so callers get no result.
     */
    public static void DeleteOldestFile(Context ctx, int position) {
        ArrayList<SquareViewItem> list = null;
        try {
            Constants.FileSaveLocation FileSaveLoc = Constants.FileSaveLocation.Regular;
            SharedPreferences shrd = PreferenceManager.getDefaultSharedPreferences(ctx);
            // These flags come from the default preferences, while the "UriDir" tree used by the
            // removable location lives in the separately named preferences file.
            boolean UseExternalFiles = shrd.getBoolean("checkBoxSaveOnExternal", false);
            boolean UseInternalHiddenFiles = shrd.getBoolean("checkBoxSaveOnHiddenInternal", false);
            boolean ExternalMediaStoreFiles = shrd.getBoolean("checkBoxSaveOnExternalMediaStore", false);
            boolean Android11FolderHideFiles = shrd.getBoolean("checkBoxHideFromGallery", false);
            boolean InternalDownloadAndroid11 = shrd.getBoolean("checkBoxHideFromGallery", false);
            // Priority order is the MediaStore on an external volume first, then the removable
            // tree, then the Download folder (Q and later with "checkBoxHideFromGallery"), and
            // otherwise Regular.
            if (ExternalMediaStoreFiles)
                FileSaveLoc = Constants.FileSaveLocation.ExternalMediaStore;
            else if (UseExternalFiles)
                FileSaveLoc = Constants.FileSaveLocation.Removable;
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Android11FolderHideFiles)
                FileSaveLoc = Constants.FileSaveLocation.Download;
            else
                FileSaveLoc = Constants.FileSaveLocation.Regular;
            // findVideoFilesInDirectory returns null when a cursor row fails; list.size() then
            // throws, and the outer catch ends the call without deleting anything.
            list = findVideoFilesInDirectory(new String[]{"mp4"}, ctx, FileSaveLoc);

            if (list.size() >= position) {

                Collections.sort(list);
                // From R on, unless files are hidden from the gallery, the item is deleted through
                // its MediaStore row built from item.id. Before R, or when files are hidden, the
                // file path is deleted directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !Android11FolderHideFiles) {
                    try {
                        ContentResolver resolver = ctx.getContentResolver();
                        Uri _uriExternal = MediaStore.Video.Media.getContentUri("external_primary");
                        if (ExternalMediaStoreFiles) {
                            try {
                                // With more than one external volume, the second name yielded by
                                // the set's iterator is used, otherwise the only one; a failure
                                // keeps external_primary.
                                Set<String> volumes = MediaStore.getExternalVolumeNames(ctx);
                                Iterator<String> iterator = volumes.iterator();
                                String volume = iterator.next();
                                if (iterator.hasNext()) {
                                    volume = iterator.next();
                                }
                                _uriExternal = MediaStore.Video.Media.getContentUri(volume);
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG", e.toString());
                            }
                        }
                        Uri uri = ContentUris.withAppendedId(_uriExternal, list.get(list.size() - 1).id);

                        // The path fallback runs only if this call throws, for example when the
                        // platform refuses the delete. A delete that matches no row returns 0 and
                        // is not retried.
                        resolver.delete(uri, null, null);
                    } catch (Exception es) {
                        Log.e("BVRUltimateTAG", es.toString());
                        try {
                            File file = new File(list.get(list.size() - 1).AbsolutePath);
                            if (file.exists()) {
                                file.delete();
                                file.getPath();
                            }
                        } catch (Exception ecc) {
                            Log.e("BVRUltimateTAG", "FileUtil::" + ecc.toString());
                        }
                    }
                } else {
                    File file = new File(list.get(list.size() - 1).AbsolutePath);
                    if (file.exists()) {
                        file.delete();
                        file.getPath();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "FileUtil::" + e.toString());
        }
    }

    /**
     * Removes items whose FileName repeats, keeping the first occurrence in list order. When a
     * later duplicate carries a uri and the kept item has none, the kept item takes that uri and
     * IsUri becomes true: [a.mp4 (path), b.mp4, a.mp4 (uri)] gives [a.mp4 (uri), b.mp4]. Each item
     * is compared with every kept one, so cost grows with the square of the length. A null
     * FileName on a kept item throws.
     */
    public static ArrayList<SquareViewItem> GetDistincList(ArrayList<SquareViewItem> list) {
        ArrayList<SquareViewItem> listNew = new ArrayList<>();
        for (SquareViewItem it : list) {
            boolean bContains = false;
            for (SquareViewItem itNew : listNew) {
                if (itNew.FileName.equals(it.FileName)) {
                    bContains = true;
                    if (it.uri != null && itNew.uri == null) {
                        itNew.IsUri = true;
                        itNew.uri = it.uri;
                    }
                }
            }
            if (!bContains)
                listNew.add(it);
        }
        return listNew;
    }

    /**
     * Scans only the top level of directory for names ending in any entry of ext, using mode 1 so
     * dot-prefixed names are included, and builds one SquareViewItem per match. Removable marks
     * items IsExternal and IsUri; Download marks them IsInternalHidden. A missing folder yields an
     * empty list, and a file that fails is logged and skipped.
     */
    public static ArrayList<SquareViewItem> GetImageListForDirectory(String directory, String[] ext, Constants.FileSaveLocation location) {
        final ArrayList<SquareViewItem> list = new ArrayList<SquareViewItem>();
        FilenameFilter[] filter = new FilenameFilter[ext.length];
        boolean isMediaStoreQ = false;
        if (location == Constants.FileSaveLocation.Regular) {
            if (directory.contains("KVRD")) {
                isMediaStoreQ = true;
            }
        }
        int i = 0;
        for (String s : ext) {
            filter[i] = new ExtensionFilter(s, 1);
            i++;
        }

        Vector<File> files = listFiles(new File(directory), filter, 0);
        File[] fList = files.toArray(new File[files.size()]);

        for (File file : fList) {
            try {
                SquareViewItem item = new SquareViewItem();
                item.AbsolutePath = file.getAbsolutePath();
                if (location == Constants.FileSaveLocation.Removable) {
                    item.IsExternal = true;
                    item.IsUri = true;
                }
                else if (location == Constants.FileSaveLocation.Download) {
                    item.IsInternalHidden = true;
                }
                item.FileName = file.getName();
                // A new formatter is made for each file; Locale.US keeps the digits ASCII whatever
                // the device language, and the pattern puts the time before day/month/year.
                DateFormat simple = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
                item.LastModDate = simple.format(new Date(file.lastModified()));
                item.dateTime = new Date(file.lastModified());
                // Sizes use 1024 × 1000 = 1,024,000 bytes per MB. 5,000,000 bytes gives "4 MB"
                // (4.88 truncated), 500,000 gives "488 KB", and exactly 1,024,000 gives "1000 KB".
                if (file.length() > 1024 * 1000)
                    item.File_size = String.valueOf(file.length() / (1024 * 1000)) + " MB";
                else
                    item.File_size = String.valueOf(file.length() / 1024) + " KB";
                // lastModified() is already in milliseconds
                item.DateMilli = file.lastModified();
                list.add(item);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "File import error" + e.toString());
            }
        }
        // Sorting uses SquareViewItem's natural ordering, which that class defines.
        Collections.sort(list);
        return list;
    }

    /**
     * Works like GetImageListForDirectory, but mode 0 hides dot-prefixed names and empty files are
     * dropped. IsMediaStoreQ is set when location is Regular or ExternalMediaStore and the path
     * contains "KVRD", so Movies/KVRD items get it and KVR items do not. A failure outside a
     * single file is logged, and the list collected so far is returned.
     */
    public static ArrayList<SquareViewItem> GetVideoListForDirectory(String directory, String[] ext, Constants.FileSaveLocation location) {
        final ArrayList<SquareViewItem> list = new ArrayList<SquareViewItem>();
        try {
            FilenameFilter[] filter = new FilenameFilter[ext.length];
            boolean isMediaStoreQ = false;
            if (location == Constants.FileSaveLocation.Regular || location == Constants.FileSaveLocation.ExternalMediaStore) {
                if (directory.contains("KVRD")) {
                    isMediaStoreQ = true;
                }
            }
            int i = 0;
            for (String s : ext) {
                filter[i] = new ExtensionFilter(s, 0);
                i++;
            }
            Vector<File> files = listFiles(new File(directory), filter, 0);
            File[] fList = files.toArray(new File[files.size()]);
            for (File file : fList) {
                try {
                    SquareViewItem item = new SquareViewItem();
                    item.AbsolutePath = file.getAbsolutePath();
                    if (location == Constants.FileSaveLocation.Removable) {
                        item.IsUri = true;
                        item.IsExternal = true;
                    }
                    else if (location == Constants.FileSaveLocation.Download) {
                        item.IsInternalHidden = true;
                    }
                    item.IsMediaStoreQ = isMediaStoreQ;
                    item.FileName = file.getName();
                    DateFormat simple = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
                    item.LastModDate = simple.format(new Date(file.lastModified()));
                    item.dateTime = new Date(file.lastModified());
                    // File.length reads 0 for an empty file and also for one deleted since
                    // listing, so neither reaches the list.
                    if (file.length() > 0) {
                        if (file.length() > 1024 * 1000)
                            item.File_size = String.valueOf(file.length() / (1024 * 1000)) + " MB";
                        else
                            item.File_size = String.valueOf(file.length() / 1024) + " KB";

                        list.add(item);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "FileUtil::File import error" + e.toString());
                }
            }
            Collections.sort(list);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return list;
    }

    /**
     * Lists a Storage Access Framework tree and keeps documents whose name contains ext[0]
     * anywhere: "mp4" matches both "a.mp4" and "mp4_x.tmp", and later entries of ext are not used.
     * Every item is marked as an external uri. Size is left unset for empty documents, yet they
     * are still listed. The provider's listing order is reversed instead of sorted. Any exception,
     * such as a nameless document or an empty ext, ends the scan and returns what was gathered.
     */
    public static ArrayList<SquareViewItem> GetVideoSAFListForDirectory(Context ctx, Uri uri, String[] ext) {
        final ArrayList<SquareViewItem> list = new ArrayList<SquareViewItem>();
        try {
            DocumentFile dir = DocumentFile.fromTreeUri(ctx, uri);
            DocumentFile[] fList = dir.listFiles();
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].getName().contains(ext[0])) {
                    SquareViewItem item = new SquareViewItem();
                    item.uri = fList[i].getUri();
                    item.IsUri = true;
                    item.IsExternal = true;
                    item.IsMediaStoreQ = true;
                    item.FileName = fList[i].getName();
                    DateFormat simple = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
                    // DocumentFile.lastModified returns 0 when the time is unknown, and that value
                    // is formatted as the epoch.
                    item.LastModDate = simple.format(new Date(DocumentFile.fromSingleUri(ctx, fList[i].getUri()).lastModified()));
                    item.dateTime = new Date(DocumentFile.fromSingleUri(ctx, fList[i].getUri()).lastModified());
                    if (fList[i].length() > 0) {
                        if (fList[i].length() > 1024 * 1000)
                            item.File_size = String.valueOf((fList[i].length() / (1024 * 1000))) + " MB";
                        else
                            item.File_size = String.valueOf((fList[i].length() / 1024)) + " KB";
                    }
                    list.add(item);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Copies the file at mp4Location into a new row of the primary volume's image collection under
     * Pictures/KVRD, then deletes the source once the copy finishes, which makes this a move. On
     * failure the inserted row, if any, is deleted and the source is kept; nothing is reported to
     * the caller. Unlike the video move, the row is not marked pending during the copy.
     */
    public static void MoveImageFileToMediaStore(ContentResolver resolver, String mp4Location) {
        boolean success = false;

        File source = null;
        Uri uri = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            int index = mp4Location.lastIndexOf(".");
            int slashIndex = mp4Location.lastIndexOf("/");
            // The display name is the text between the last "/" and the last ".", so
            // "/x/KVR/shot.jpg" gives "shot". A path with no dot gives index -1, and substring
            // throws before anything is inserted.
            String fileName = mp4Location.substring(slashIndex + 1, index);

            source = new File(mp4Location);
            is = new FileInputStream(source);

            String filepath = Environment.DIRECTORY_PICTURES
                    + File.separator
                    + "KVRD";

            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Images.Media.TITLE, fileName);
            cv.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so the same lastModified
            // value is stored in two units: 90,000 ms becomes 90 and 90,000.
            cv.put(MediaStore.Images.Media.DATE_ADDED, (long) (source.lastModified() / 1000));
            cv.put(MediaStore.Images.Media.DATE_TAKEN, source.lastModified());
            cv.put(MediaStore.Images.Media.RELATIVE_PATH, filepath);
            // The image always goes to the primary external volume, whatever location the caller
            // used to find it.
            Uri _uriExternal = MediaStore.Images.Media.getContentUri("external_primary");
            // insert can return null; openOutputStream then throws, and with uri still null the
            // finally block has no row to delete.
            uri = resolver.insert(_uriExternal, cv);
            os = null;

            os = resolver.openOutputStream(uri);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            // The finally block closes both streams again through closeQuietly, which covers the
            // paths where an exception skips these lines.
            is.close();
            os.flush();
            os.close();
            success = true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            try {
                // The source is removed only after a complete copy. On failure the partly written
                // row is deleted, so no incomplete entry remains.
                if (success) {
                    source.delete();
                }
                if (!success && uri != null) {
                    resolver.delete(uri, null, null);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    /**
     * Moves a video into the primary volume's video collection under Movies/KVRD, as the image
     * move does. Here IS_PENDING is 1 while bytes are written and cleared to 0 afterwards, so
     * other apps do not see the entry until it is complete. A failure anywhere, including the
     * final update, deletes the new row and keeps the source.
     */
    public static void MoveVideoFileToMediaStore(ContentResolver resolver, String mp4Location) {
        boolean success = false;
        File source = null;
        Uri uri = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            int index = mp4Location.lastIndexOf(".");
            String fileName = mp4Location.substring(mp4Location.lastIndexOf("/") + 1, index);
            source = new File(mp4Location);
            is = new FileInputStream(source);

            String filepath = Environment.DIRECTORY_MOVIES
                    + File.separator
                    + "KVRD";

            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Video.Media.TITLE, fileName);
            cv.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);

            cv.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            cv.put(MediaStore.Video.Media.DATE_ADDED, (long) (source.lastModified() / 1000));
            cv.put(MediaStore.Video.Media.DATE_TAKEN, source.lastModified());
            cv.put(MediaStore.Video.Media.RELATIVE_PATH, filepath);
            cv.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri _uriExternal = MediaStore.Video.Media.getContentUri("external_primary");
            uri = resolver.insert(_uriExternal, cv);
            os = null;

            os = resolver.openOutputStream(uri);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            // cv is cleared so that the update changes only IS_PENDING, leaving the name, dates
            // and path as inserted.
            cv.clear();
            cv.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, cv, null, null);
            success = true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            try {
                if (success) {
                    // If deleting by path fails, the canonical path is tried next. After that
                    // comes Context.deleteFile with the bare name, which removes only a file of
                    // that name in the app's private files folder.
                    if (!source.delete()) {
                        if (!source.getCanonicalFile().delete()) {
                            BVRApplication.context.deleteFile(source.getName());
                        }
                    }
                }
                if (!success && uri != null) {
                    resolver.delete(uri, null, null);
                }
                source.getAbsolutePath();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    /**
     * Makes sure the directory at path exists. It then creates ".nomedia" in it when hide is true,
     * or deletes it when hide is false, and asks the media scanner to rescan the folder with
     * ScanCompletedListener(0) as the callback. All errors are logged, never thrown.
     */
    public static void SetHidden(String path, boolean hide, Context ctx) {
        try {
            File mNoMediaDirectory = new File(path);
            if (!mNoMediaDirectory.exists()) {
                mNoMediaDirectory.mkdirs();
                mNoMediaDirectory.getAbsolutePath();
            }
            File mNoMediaFile = new File(mNoMediaDirectory, ".nomedia");

            if (!hide) {
                if (mNoMediaFile.exists()) {
                    mNoMediaFile.delete();
                }
            } else {
                if (!mNoMediaFile.exists()) {
                    // Try a direct write first.
                    try {
                        // createNewFile returns false only when the file already exists; other
                        // failures throw IOException and lead to the fallback below.
                        mNoMediaFile.createNewFile();
                    } catch (IOException e) {
                        // If that fails, create the file in internal storage and move it into place.
                        Log.e("SetHidden", "Direct create failed: " + e);
                        try {
                            File tempNoMediaFile = new File(ctx.getFilesDir(), ".nomedia");
                            try (FileOutputStream out = new FileOutputStream(tempNoMediaFile)) {
                                // The fallback file holds one zero byte, while the direct path
                                // creates an empty file.
                                out.write(0); // Create minimal content
                            }

                            // Ensure the target directory exists.
                            File parent = mNoMediaFile.getParentFile();
                            if (!parent.exists()) {
                                parent.mkdirs();
                            }

                            // Move the file from internal storage to its final destination.
                            Files.move(tempNoMediaFile.toPath(), mNoMediaFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

                            mNoMediaFile.getAbsolutePath();
                        } catch (Exception ex) {
                            // Log if the workaround fails completely.
                            Log.e("SetHidden", "Workaround failed: " + ex);
                        }
                    }
                }
            }

            // The scan targets the directory itself, so the change is picked up both when .nomedia
            // was added and when it was removed.
            MediaScannerConnection.scanFile(ctx, new String[]{mNoMediaDirectory.getAbsolutePath()}, null, new ScanCompletedListener(0));
        } catch (Exception e) {
            Log.e("SetHidden", "Error: " + e);
        }
    }

    /**
     * Creates or deletes ".nomedia" at the top of a Storage Access Framework tree. It acts only
     * when a persisted write grant exists for exactly rootUri and the tree reports canWrite.
     * Otherwise, or when creating or writing fails, it logs and returns. Each change is followed
     * by a media-scanner broadcast for the document uri.
     */
    public static void SetHiddenOnRemovableSD(FragmentActivity fa, boolean hide, Uri rootUri) {
        try {
            boolean hasPermission = false;
            for (UriPermission perm : fa.getContentResolver().getPersistedUriPermissions()) {
                Uri savedUri = perm.getUri();
                // Uri.equals compares the full uri string, so a grant on a parent tree or a
                // differently encoded uri does not count.
                if (savedUri.equals(rootUri) && perm.isWritePermission()) {
                    hasPermission = true;
                    break;
                }
            }

            if (hasPermission) {
                DocumentFile tree = DocumentFile.fromTreeUri(fa.getApplicationContext(), rootUri);
                boolean directoryIsWritable = tree.canWrite();
                if (directoryIsWritable) {
                    if (hide) {
                        // When ".nomedia" already exists, nothing is written or broadcast.
                        if (tree.findFile(".nomedia") == null) {
                            String mime = "application/octet-stream";

                            DocumentFile noMediaFileDocumentFile = tree.createFile(mime, ".nomedia");

                            if (noMediaFileDocumentFile == null) {
                                Log.e("BVRUltimateTAG", "SetHiddenOnRemovableSD: createFile() failed");
                                return;
                            }

                            Uri noMediaFileUri = noMediaFileDocumentFile.getUri();
                            try {
                                try (OutputStream os = fa.getApplicationContext().getContentResolver().openOutputStream(noMediaFileUri)) {
                                    if (os != null) {
                                        // The write is empty; for .nomedia only the file's
                                        // presence matters to the scanner.
                                        os.write("".getBytes());
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG", "SetHiddenOnRemovableSD: Write failed " + e);
                                return;
                            }

                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, noMediaFileUri);
                            fa.sendBroadcast(intent);
                        }
                    } else {
                        DocumentFile noMediaFile = tree.findFile(".nomedia");
                        if (noMediaFile != null) {
                            Uri noMediaFileUri = noMediaFile.getUri();
                            // The broadcast is sent whether or not delete succeeded.
                            noMediaFile.delete();
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, noMediaFileUri);
                            fa.sendBroadcast(intent);
                        }
                    }
                } else {
                    Log.e("BVRUltimateTAG", "SetHiddenOnRemovableSD: Cannot write to picked directory");
                }
            } else {
                Log.e("BVRUltimateTAG", "SetHiddenOnRemovableSD: No write permission for SD card directory");
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "SetHiddenOnRemovableSD: Exception = " + e.toString());
        }
    }

    /**
     * Deletes through contentUri with no selection, so every row that uri addresses is removed:
     * one item for an item uri, the whole collection for a collection uri. filePath plays no part
     * in the delete; it is only passed to the scanner afterwards. Returns true when at least one
     * row was removed.
     */
    public static boolean deleteImageCREntryForFilePathNoID2(Context context, Uri contentUri, final String filePath) {
        final ContentResolver resolver = context.getContentResolver();

        // Delete the row by its uri rather than by file name.
        final int filesDeleted = resolver.delete(contentUri,
                null,
                null);
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
        return filesDeleted > 0;
    }

    /**
     * Builds the image list for a save location. Removable returns the tree listing, and
     * InternalHidden the app's external files directory. Otherwise it merges MediaStore rows (Q
     * and later), Pictures/KVRD (before Q), Download/KVRD and KVR, drops duplicate names and sorts. Returns null if a
     * MediaStore row fails to read.
     */
    public static ArrayList<SquareViewItem> findImageFilesInDirectory(String[] extensions, Context context, Constants.FileSaveLocation location) {
        ArrayList<SquareViewItem> data = new ArrayList<SquareViewItem>();
        try {
            SharedPreferences shrd = PreferenceManager.getDefaultSharedPreferences(context);
            File f = new File(Environment.getExternalStorageDirectory().toString());
            // With a saved tree, the list comes straight from GetVideoSAFListForDirectory,
            // matching names that contain extensions[0]. With none, "checkBoxSaveOnExternal" is
            // switched off and the folder scans below run with Removable still passed in. Items
            // from the KVR scan, and from the Pictures/KVRD scan before Q, are then flagged as
            // external uris.
            if (location == Constants.FileSaveLocation.Removable) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
                String uriDir = sharedPreferences.getString("UriDir", "");
                Uri uri = null;
                if (!uriDir.equals("")) {
                    uri = Uri.parse(uriDir);
                }

                if (uri != null) {
                    try {
                        return GetVideoSAFListForDirectory(context, uri, extensions);
                    } catch (Exception ee) {
                        // fall through to the directory scan
                    }
                } else {
                    // commit writes the preference synchronously before the scans continue.
                    shrd.edit().putBoolean("checkBoxSaveOnExternal", false).commit();
                }
            } else if (location == Constants.FileSaveLocation.InternalHidden) {
                String directory = "";
                // getExternalFilesDir returns null when shared storage is unavailable; toString
                // then throws, and the outer catch returns the empty list.
                directory = context.getExternalFilesDir(null).toString();
                return GetImageListForDirectory(directory, extensions, location);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (location == Constants.FileSaveLocation.Regular || location == Constants.FileSaveLocation.ExternalMediaStore)) {
                Uri _uriExternal = null;
                // These are SQL LIKE patterns, where % matches any text, so any DATA path
                // containing "Pictures/KVRD" or "Pictures/$KVRD" is returned.
                String[] paths = new String[2];
                paths[0] = "%Pictures/KVRD%";
                paths[1] = "%Pictures/$KVRD%";
                // ExternalMediaStore uses the second external volume when one exists; a failure
                // falls back to the primary volume.
                if (location == Constants.FileSaveLocation.ExternalMediaStore) {
                    try {
                        Set<String> volumes = MediaStore.getExternalVolumeNames(context);
                        Iterator<String> iterator = volumes.iterator();
                        String volume = iterator.next();
                        if (iterator.hasNext()) {
                            volume = iterator.next();
                        }
                        _uriExternal = MediaStore.Images.Media.getContentUri(volume);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        _uriExternal = MediaStore.Images.Media.getContentUri("external_primary");
                    }
                }
                else {
                    _uriExternal = MediaStore.Images.Media.getContentUri("external_primary");
                }

                String[] projection = {MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.RELATIVE_PATH,
                        MediaStore.Video.VideoColumns.DATE_ADDED,
                        MediaStore.Video.VideoColumns.IS_TRASHED,
                };

                Cursor cursor = context.getContentResolver().query(
                        _uriExternal,
                        projection,
                        MediaStore.Images.ImageColumns.DATA + " like ? OR " + MediaStore.Images.ImageColumns.DATA + " like ?",
                        paths,
                        null
                );
                try {
                    // An empty result leaves data untouched. A missing column makes
                    // getColumnIndexOrThrow throw into the outer catch.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                        int columnIndexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                        int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                        int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                        int columnIndexIsTrashed = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.IS_TRASHED);
                        SquareViewItem item;
                        do {
                            try {
                                long id = cursor.getLong(columnIndexID);
                                String file = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                                int columnIndexIsTrashedval = cursor.getInt(columnIndexIsTrashed);
                                // Trashed rows (IS_TRASHED > 0) are skipped. A row whose DATA is
                                // null throws below, and the method then returns null after
                                // closing the cursor.
                                if (columnIndexIsTrashedval <= 0) {
                                    if (file.contains("KVR")) {
                                        File fpos = new File(file);
                                        item = new SquareViewItem();

                                        item.AbsolutePath = file;
                                        item.File_size = cursor.getString(columnIndexData);
                                        item.uri = ContentUris.withAppendedId(_uriExternal, id);
                                        item.IsUri = true;
                                        item.id = id;
                                        item.FileName = cursor.getString(columnIndexDisplayName);
                                        DateFormat simple = new SimpleDateFormat("HH:mm dd/MM/yyyy");
                                        // DATE_ADDED is stored in seconds and converted to
                                        // milliseconds here, so 90 becomes 90,000. This formatter
                                        // uses the default locale.
                                        item.LastModDate = simple.format(new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(columnIndexDateAdded))));
                                        item.DateMilli = TimeUnit.SECONDS.toMillis(cursor.getLong(columnIndexDateAdded));

                                        // dateTime comes from the file on disk rather than from
                                        // DATE_ADDED, so the two fields can differ. The size text
                                        // also comes from the file's length and replaces the SIZE
                                        // column value.
                                        item.dateTime = new Date(fpos.lastModified());
                                        if (fpos.length() > 1024 * 1000)
                                            item.File_size = String.valueOf(fpos.length() / (1024 * 1000)) + " MB";
                                        else
                                            item.File_size = String.valueOf(fpos.length() / 1024) + " KB";
                                        // File.length returns 0 for a path that is missing or
                                        // unreadable, so rows whose file is gone are not listed.
                                        if (fpos.length() > 0) {
                                            data.add(item);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("BVRUltimateTAG", "FileUtils:" + ex.toString());
                                // Returning inside the try still runs the finally that closes the
                                // cursor; callers must handle a null list.
                                return null;
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if(cursor!=null) {
                        cursor.close();
                    }
                }
                int k = data.size();
            }
            // Before Q nothing is queried, and Pictures/KVRD is scanned as a folder instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String directory = Environment.getExternalStorageDirectory().toString();
                directory += File.separator
                        + Environment.DIRECTORY_PICTURES
                        + File.separator + "KVRD";
                data.addAll(GetImageListForDirectory(directory, extensions, location));
            }

            String directory = Environment.getExternalStorageDirectory().toString();
            directory += File.separator
                    + Environment.DIRECTORY_DOWNLOADS
                    + File.separator + "KVRD";
            // Download/KVRD is scanned on every release, and its items are marked
            // IsInternalHidden.
            ArrayList<SquareViewItem> dataExternal = GetImageListForDirectory(directory, extensions, Constants.FileSaveLocation.Download);
            if (dataExternal.size() > 0) {
                data.addAll(dataExternal);
            }
            String kvrDirectory = Environment.getExternalStorageDirectory().toString();
            kvrDirectory += File.separator + "KVR";
            // The KVR folder is scanned with the caller's location, so its flags follow that
            // location.
            dataExternal = GetImageListForDirectory(kvrDirectory, extensions, location);
            if (dataExternal.size() > 0) {
                data.addAll(dataExternal);
            }
            // MediaStore rows were added first, so they win over a same-named file from the folder
            // scans; a later duplicate's uri only fills in an item that has none.
            ArrayList<SquareViewItem> newData = GetDistincList(data);

            Collections.sort(newData);
            return newData;
        } catch (Exception ioe) {
            Log.e("BVRUltimateTAG", ioe.toString());
        }

        // Reached only after an exception. Returns the items gathered so far, unsorted
        // and with duplicates kept.
        return data;
    }

    /**
     * Builds the video list for a save location. Removable returns the tree listing when "UriDir"
     * is set, and InternalHidden returns the app's external files directory. Otherwise the method
     * queries the MediaStore when allowed, then always scans Movies/KVRD, KVR and Download/KVRD,
     * drops repeated names and sorts. Returns null if a MediaStore row fails to read. There is no
     * catch-all here, so other exceptions reach the caller.
     */
    public static ArrayList<SquareViewItem> findVideoFilesInDirectory(String[] extensions, Context context, Constants.FileSaveLocation location) {
        ArrayList<SquareViewItem> data = new ArrayList<SquareViewItem>();

        SharedPreferences shrd = PreferenceManager.getDefaultSharedPreferences(context);
        // The MediaStore query runs by default; only an explicit false for
        // "chkUseAndroid11MediaStoreRegular" turns it off.
        boolean Android11Folder = shrd.getBoolean("chkUseAndroid11MediaStoreRegular", true);
        boolean Android11FolderHideFiles = shrd.getBoolean("checkBoxHideFromGallery", false);

        File f = new File(Environment.getExternalStorageDirectory().toString());

        if (location == Constants.FileSaveLocation.Removable) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
            String uriDir = sharedPreferences.getString("UriDir", "");
            Uri uri = null;
            if (!uriDir.equals("")) {
                uri = Uri.parse(uriDir);
            }

            if (uri != null) {
                try {
                    data = GetVideoSAFListForDirectory(context, uri, extensions);
                } catch (Exception ee) {
                    // GetVideoSAFListForDirectory catches its own errors, so this path usually
                    // returns its list, which may be partial.
                    data = new ArrayList<>();
                }
                return data;
            } else {
                // With no tree saved, the preference is cleared and the method falls through.
                // Removable never qualifies for the query, so only the folder scans run.
                shrd.edit().putBoolean("checkBoxSaveOnExternal", false).commit();
            }
        } else if (location == Constants.FileSaveLocation.InternalHidden) {
            String directory = "";
            directory = context.getExternalFilesDir(null).toString();
            return GetVideoListForDirectory(directory, extensions, location);
        }

        // Regular queries only when exactly one extension is requested: {"mp4"} queries, but
        // {"mp4","jpg"} goes straight to the folder scans. ExternalMediaStore queries with any
        // number of extensions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Android11Folder && ((location == Constants.FileSaveLocation.Regular && extensions.length == 1) || location == Constants.FileSaveLocation.ExternalMediaStore)) {
            Cursor cursor = null;
            String mediaLocation = "%Movies/KVRD%";
            String mediaLocation1 = "%Movies/$KVRD%";
            Uri uri = null;
            if (location == Constants.FileSaveLocation.ExternalMediaStore) {
                try {
                    Set<String> volumes = MediaStore.getExternalVolumeNames(context);
                    Iterator<String> iterator = volumes.iterator();
                    String volume = iterator.next();
                    if (iterator.hasNext()) {
                        volume = iterator.next();
                    }
                    // From R on, with gallery hiding enabled, the Downloads collection of that
                    // volume is read instead of the video collection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Android11FolderHideFiles)
                        uri = MediaStore.Downloads.getContentUri(volume);
                    else
                        uri = MediaStore.Video.Media.getContentUri(volume);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    uri = MediaStore.Video.Media.getContentUri("external_primary");
                }
            }
            else {
                // Regular reads the "external" video collection, whereas the image list reads
                // "external_primary".
                uri = MediaStore.Video.Media.getContentUri("external");
            }
            String[] projection = {MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.RELATIVE_PATH,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.IS_TRASHED,
            };

            // The selection matches DATA against both LIKE patterns, so paths such as
            // ".../Movies/KVRD/a.mp4" and ".../Movies/$KVRD/a.mp4" are returned.
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    MediaStore.Video.VideoColumns.DATA + " like ? OR " + MediaStore.Video.VideoColumns.DATA + " like ?",
                    new String[]{mediaLocation, mediaLocation1},
                    null
            );
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndexDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_ADDED);
                    int columnIndexDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                    int columnIndexID = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                    int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                    int columnIndexIsTrashed = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.IS_TRASHED);
                    SquareViewItem item;
                    do {
                        try {
                            long id = cursor.getLong(columnIndexID);
                            String file = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                            int columnIndexIsTrashedval = cursor.getInt(columnIndexIsTrashed);
                            // Trashed rows are skipped. A null DATA throws, and the method returns
                            // null after the cursor is closed.
                            if (columnIndexIsTrashedval <= 0) {
                                if (file.contains("KVR")) {
                                    File fpos = new File(file);
                                    item = new SquareViewItem();

                                    item.AbsolutePath = file;
                                    item.File_size = cursor.getString(columnIndexData);
                                    // The item uri and id come from whichever collection was
                                    // queried, so a row read from Downloads gets a Downloads uri.
                                    item.uri = ContentUris.withAppendedId(uri, id);
                                    item.IsUri = true;
                                    item.id = id;
                                    item.FileName = cursor.getString(columnIndexDisplayName);
                                    DateFormat simple = new SimpleDateFormat("HH:mm dd/MM/yyyy");
                                    item.LastModDate = simple.format(new Date(TimeUnit.SECONDS.toMillis(cursor.getLong(columnIndexDateAdded))));

                                    item.dateTime = new Date(fpos.lastModified());
                                    if (fpos.length() > 1024 * 1000)
                                        item.File_size = String.valueOf(fpos.length() / (1024 * 1000)) + " MB";
                                    else
                                        item.File_size = String.valueOf(fpos.length() / 1024) + " KB";
                                    // Rows whose file reads zero length, such as a path that no
                                    // longer exists, are left out.
                                    if (fpos.length() > 0) {
                                        data.add(item);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("BVRUltimateTAG", "FileUtils:" + ex.toString());
                            return null;
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if(cursor!=null) {
                    cursor.close();
                }
            }
            int k = data.size();
        }
        String directory = Environment.getExternalStorageDirectory().toString();

        directory += File.separator
                + Environment.DIRECTORY_MOVIES
                + File.separator + "KVRD";

        // Movies/KVRD is scanned with the caller's location even when the query already covered
        // it; GetDistincList later collapses the repeats by name.
        ArrayList<SquareViewItem> dataExternal = GetVideoListForDirectory(directory, extensions, location);
        if (dataExternal.size() > 0) {
            data.addAll(dataExternal);
        }
        String kvrDirectory = Environment.getExternalStorageDirectory().toString();
        kvrDirectory += File.separator + "KVR";
        dataExternal = GetVideoListForDirectory(kvrDirectory, extensions, location);
        if (dataExternal.size() > 0) {
            data.addAll(dataExternal);
        }
        String downloadDirectory = Environment.getExternalStorageDirectory().toString();
        downloadDirectory += File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator + "KVRD";

        // Download/KVRD items always carry the Download flags, whatever location was requested.
        dataExternal = GetVideoListForDirectory(downloadDirectory, extensions, Constants.FileSaveLocation.Download);
        if (dataExternal.size() > 0) {
            data.addAll(dataExternal);
        }
        ArrayList<SquareViewItem> newData = GetDistincList(data);

        Collections.sort(newData);
        return newData;
    }

    /**
     * Maps the uri's MIME type to an extension, so "video/mp4" gives "mp4"; returns null when the
     * type or its mapping is unknown.
     */
    public static String getFileExtension(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Prefers the provider's display name. Without one, it returns "temp_file" plus the MIME
     * extension when that is known. A name with no dot gets the extension appended, so "clip" of
     * type video/mp4 becomes "clip.mp4". A name that already contains a dot is returned unchanged,
     * even if the part after the dot is not an extension.
     */
    public static String getFileName(Context context, Uri uri) {
        String fileName = getFileNameFromCursor(context, uri);
        if (fileName == null) {
            String fileExtension = getFileExtension(context, uri);
            return "temp_file" + (fileExtension != null ? "." + fileExtension : "");
        }
        if (!fileName.contains(".")) {
            String fileExtension = getFileExtension(context, uri);
            return fileName + (fileExtension != null ? "." + fileExtension : "");
        }
        return fileName;
    }

    /**
     * Reads DISPLAY_NAME from the first row only. Returns null when the query yields no cursor, no
     * row or no such column, and the cursor is closed in every case.
     */
    public static String getFileNameFromCursor(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    return cursor.getString(nameIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Null is ignored, and an IOException from close is logged rather than thrown; any other
     * exception still propagates.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Collects the entries of dir accepted by any filter, with recurse setting the depth. A value
     * of 0 lists only dir itself, 2 descends two levels into sub-folders, and -1 or less descends
     * without limit. An entry accepted by two filters is added twice. A missing or unreadable dir
     * gives an empty vector, because listFiles returns null.
     */
    public static Vector<File> listFiles(File dir, FilenameFilter[] filter, int recurse) {
        Vector<File> files = new Vector<>();
        File[] entries = dir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                for (FilenameFilter fil : filter) {
                    if (fil.accept(dir, entry.getName())) {
                        files.add(entry);
                    }
                }
                // With a negative depth this recurses into every entry, files included; listFiles
                // on a file returns null, so such a call adds nothing.
                if ((recurse <= -1) || (recurse > 0 && entry.isDirectory())) {
                    files.addAll(listFiles(entry, filter, recurse - 1));
                }
            }
        }
        return files;
    }
}
