/*
 * Moves video files into a ".Trash" folder along three routes: plain files by rename or copy
 * (moveToTrash, moveFile), Storage Access Framework documents by copy then delete (moveUriToTrash,
 * moveToSafTrash), and Android 10 MediaStore items by a verified local backup followed by a
 * resolver delete (trashMediaStoreItem, then deleteVerifiedTrash). copyStream, uniqueFile and
 * splitExtension supply the shared copying and collision-free naming. When a copy cannot be
 * verified or the source cannot be removed, the copy is deleted and the call reports failure. When
 * MediaStore asks for user approval, the caller receives a PendingIntent together with the backup,
 * and later passes the same uri and backup to deleteVerifiedTrash.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

public abstract class TrashManager {

    /**
     * Copies source into trash under a chosen name and then deletes source; the result is true
     * only when both the verified copy and the deletion succeed. The name falls back from the
     * argument to the source's own name, then to "BVR_<millis>.mp4", and the new document is
     * always created as video/mp4.
     */
    public static boolean moveToSafTrash(Context context, DocumentFile source, DocumentFile trash, String name) {
        if (name == null || name.trim().isEmpty()) {
            name = source.getName();
        }
        if (name == null || name.trim().isEmpty()) {
            name = "BVR_" + System.currentTimeMillis() + ".mp4";
        }
        // On a clash the suffix "_restored_N" goes before the extension: if "clip.mp4" and
        // "clip_restored_1.mp4" both exist, the loop settles on "clip_restored_2.mp4".
        if (trash.findFile(name) != null) {
            String[] parts = splitExtension(name);
            int index = 1;
            String out;
            do {
                out = parts[0] + "_restored_" + index + parts[1];
                index++;
            } while (trash.findFile(out) != null);
            name = out;
        }

        DocumentFile dest = trash.createFile("video/mp4", name);
        // No document could be created, so nothing has been copied or deleted yet.
        if (dest == null) {
            return false;
        }

        // copyStream closes both streams itself and throws on an empty copy, and the catch below
        // handles that exception.
        try (InputStream is = context.getContentResolver().openInputStream(source.getUri());
                OutputStream os = context.getContentResolver().openOutputStream(dest.getUri(), "w")) {
            // A null stream is turned into an IOException, so the catch below removes the empty
            // destination.
            if (is == null || os == null) {
                throw new IOException("null stream");
            }
            copyStream(is, os);
            // The size check runs only when both lengths are positive, and a length of 0 on either
            // side skips it; for example, a 5000-byte source with a 4096-byte copy deletes the
            // copy and returns false.
            if (source.length() > 0 && dest.length() > 0 && source.length() != dest.length()) {
                dest.delete();
                return false;
            }
            // The copy only counts as a move once the source is gone.
            if (!source.delete()) {
                // Deleting the copy leaves the item only in its original folder instead of in
                // both.
                dest.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("BvrTrashManager", "SAF move failed", e);
            dest.delete();
            return false;
        }
    }

    /**
     * A null or blank path gives null, which callers treat as nothing to move.
     */
    public static File toFile(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /**
     * Runs only on API level 29 exactly; other versions and missing inputs return an all-empty
     * result with no side effects. A local backup is written first and the MediaStore row is
     * deleted next. Success returns true with that backup, and each failure path discards the
     * backup unless a user-approval intent is returned with it.
     */
    public static PendingFileResult trashMediaStoreItem(Context context, MediaItem item, String safFolderUri) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q || context == null || item == null || item.uri == null) {
            return new PendingFileResult(false, null, null);
        }
        // Declared outside the try so that the catch blocks and the final discard can see it; if
        // copyToLocalTrash itself throws, backup stays null and no approval intent is offered.
        File backup = null;
        try {
            backup = copyToLocalTrash(context, item, safFolderUri);
            int deleted = context.getContentResolver().delete(item.uri, null, null);
            // The backup stays in the result as the restorable copy of the deleted item.
            if (deleted > 0) {
                return new PendingFileResult(true, null, backup);
            }
            Log.w("BvrTrashManager", "Android 10 MediaStore delete returned 0: " + item.uri);
        } catch (RecoverableSecurityException e) {
            PendingIntent action = e.getUserAction() == null
                    ? null
                    : e.getUserAction().getActionIntent();
            // The approval intent is returned only together with an existing backup, so approving
            // never deletes an item that has no copy in the local Trash.
            if (action == null || backup == null || !backup.isFile()) {
                Log.e("BvrTrashManager", "Android 10 permission action unavailable: " + item.uri, e);
            } else {
                return new PendingFileResult(false, action, backup);
            }
        } catch (Exception e) {
            Log.e("BvrTrashManager", "Android 10 Trash failed safely: " + item.uri, e);
        }
        // Reached after a 0-row delete or an unusable failure; the backup is removed because the
        // delete did not report success.
        discardTrashBackup(backup);
        return new PendingFileResult(false, null, null);
    }

    /**
     * Second half of the approval flow: deletes uri only when backup is a non-empty file inside a
     * folder named ".Trash" (any letter case) under the app's external Movies directory or its
     * internal files directory. Returns true only when the resolver reports at least one deleted
     * row; otherwise the backup is discarded.
     */
    public static boolean deleteVerifiedTrash(Context context, Uri uri, File backup) {
        if (context == null || uri == null || backup == null
                || !backup.isFile()
                || backup.length() <= 0
                || backup.getParentFile() == null
                || !".Trash".equalsIgnoreCase(backup.getParentFile().getName())) {
            Log.e("BvrTrashManager", "Refusing deletion: missing/unverified Android 10 Trash copy");
            return false;
        }
        try {
            // getExternalFilesDir may return null, in which case isUnder returns false and only
            // the internal files directory can match; an IOException during canonicalisation
            // counts as a refusal.
            File external = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (!isUnder(backup, external) && !isUnder(backup, context.getFilesDir())) {
                Log.e("BvrTrashManager", "Refusing deletion: missing/unverified Android 10 Trash copy");
                return false;
            }
        } catch (IOException e) {
            Log.e("BvrTrashManager", "Refusing deletion: missing/unverified Android 10 Trash copy");
            return false;
        }
        try {
            int deleted = context.getContentResolver().delete(uri, null, null);
            if (deleted > 0) {
                return true;
            }
            Log.w("BvrTrashManager", "Android 10 delete after approval returned 0: " + uri);
        } catch (Exception e) {
            Log.e("BvrTrashManager", "Android 10 delete after approval failed: " + uri, e);
        }
        // Without a reported deletion the staged backup is not kept.
        discardTrashBackup(backup);
        return false;
    }

    /**
     * Null or non-file arguments are ignored, and a delete that fails is only logged.
     */
    public static void discardTrashBackup(File backup) {
        if (backup != null && backup.isFile() && !backup.delete()) {
            LogUtils.logWarning(backup, "Could not discard unused Android 10 Trash backup: ", "BvrTrashManager");
        }
    }

    /**
     * Stages a byte-for-byte copy of item in <root>/<folder>/.Trash and returns it, throwing
     * IOException if any step fails. The method is synchronized on the class, so choosing a free
     * name and renaming into it cannot interleave with another copy in the same process.
     */
    public static synchronized File copyToLocalTrash(Context context, MediaItem item, String folderUri) throws IOException {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Falls back to internal storage when external storage is unavailable.
        if (root == null) {
            root = context.getFilesDir();
        }
        String rawFolder = folderUri == null ? "BVR" : folderUri.trim();
        // A null value, a blank string, "a/b", "." or ".." is replaced by "BVR", so the Trash
        // always sits exactly one folder below root.
        if (rawFolder.isEmpty() || rawFolder.contains("/") || rawFolder.contains("\\")
                || rawFolder.equals(".") || rawFolder.equals("..")) {
            rawFolder = "BVR";
        }
        File bvrDir = new File(root, rawFolder);
        File trash = new File(bvrDir, ".Trash");
        if (!trash.isDirectory() && !trash.mkdirs()) {
            throw new IOException("Cannot create local Trash: " + trash);
        }
        String rawName = item.displayName == null ? "" : item.displayName;
        // Only the last path segment is used, with either separator: "Movies\clip.MP4" becomes
        // "clip.MP4", and a null display name becomes "" and then fails the extension check.
        rawName = rawName.replace('\\', '/');
        int slash = rawName.lastIndexOf('/');
        String name = rawName.substring(slash + 1);
        // Only names ending in .mp4, in any letter case, are accepted.
        if (!name.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
            throw new IOException("Unsupported local Trash type: " + name);
        }
        File dest = uniqueFile(trash, name, false);
        // Bytes go first to a uniquely named ".partial" file, so dest appears only once the copy
        // is verified.
        File partial = new File(trash, dest.getName() + "." + UUID.randomUUID() + ".partial");
        long copied = 0;
        try {
            try (InputStream is = context.getContentResolver().openInputStream(item.uri);
                    FileOutputStream os = new FileOutputStream(partial)) {
                if (is == null) {
                    throw new IOException("Cannot read source: " + item.uri);
                }
                // Reads in 256 KiB chunks; a zero-length read is skipped without ending the loop.
                byte[] buffer = new byte[256 * 1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    if (count > 0) {
                        os.write(buffer, 0, count);
                        copied += count;
                    }
                }
                os.flush();
                // Forces the data to storage before the length checks and the rename, so a
                // committed backup already has all its bytes written.
                os.getFD().sync();
            }
            // Three checks must pass: something was copied, the file on disk matches the byte
            // count, and item.sizeBytes matches whenever it is positive; for example, sizeBytes
            // 1000 with 900 copied fails, while sizeBytes 0 skips that comparison.
            if (copied <= 0 || partial.length() != copied
                    || (item.sizeBytes > 0 && item.sizeBytes != copied)) {
                throw new IOException("Incomplete Trash backup for " + item.uri
                        + ": expected=" + item.sizeBytes + " copied=" + copied);
            }
            // A rename within the same .Trash folder commits the copy, and the result is rechecked
            // as a file of the expected length.
            if (!partial.renameTo(dest) || !dest.isFile() || dest.length() != copied) {
                throw new IOException("Could not commit verified Trash backup: " + dest);
            }
            return dest;
        } catch (Exception e) {
            // Removes both the partial file and any renamed dest before rethrowing, so a failed
            // call leaves no backup behind.
            if (partial.exists() && !partial.delete()) {
                Log.w("BvrTrashManager", "Could not delete incomplete Trash copy " + partial);
            }
            if (dest.exists() && !dest.delete()) {
                Log.w("BvrTrashManager", "Could not delete failed Trash copy " + dest);
            }
            // IOExceptions pass through unchanged; any other exception is wrapped with the item
            // uri and kept as the cause.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("Cannot stage Trash backup for " + item.uri, e);
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so "/data/Movies2/x" is not under
     * "/data/Movies" and parent does not count as under itself; a null parent gives false.
     */
    public static boolean isUnder(File file, File parent) throws IOException {
        return parent != null && file.getCanonicalPath()
                .startsWith(parent.getCanonicalPath() + File.separator);
    }

    /**
     * Moves a plain file into a ".Trash" folder beside it: "/videos/a.mp4" goes to
     * "/videos/.Trash/a.mp4", or to "a_trash_1.mp4" on a clash. Missing files, directories and
     * paths with no parent return false.
     */
    public static boolean moveToTrash(String path) {
        File source = toFile(path);
        if (source == null || !source.isFile()) {
            return false;
        }
        File parent = source.getParentFile();
        return parent != null && moveFile(source, new File(parent, ".Trash"), false);
    }

    /**
     * SAF route: folderUri must open as a readable, writable tree and source as a readable file;
     * the ".Trash" subfolder is found or created inside the tree before moveToSafTrash does the
     * copy and delete.
     */
    public static boolean moveUriToTrash(Context context, Uri folderUri, Uri source, String name) {
        if (folderUri == null || source == null) {
            return false;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(context, folderUri);
        DocumentFile item = DocumentFile.fromSingleUri(context, source);
        if (!isUsableDir(folder) || item == null || !item.isFile() || !item.canRead()) {
            return false;
        }
        DocumentFile trash = folder.findFile(".Trash");
        if (trash == null) {
            Context folderContext = context;
            Uri parentUri = folder.getUri();
            Uri uri = null;
            try {
                uri = DocumentsContract.createDocument(
                        folderContext.getContentResolver(),
                        parentUri,
                        DocumentsContract.Document.MIME_TYPE_DIR,
                        ".Trash");
            } catch (Exception e) {
                // A missing Trash folder is rejected by the check below.
            }
            // The created folder is opened as a tree document, so that findFile and createFile
            // work on it in moveToSafTrash.
            trash = uri == null ? null : DocumentFile.fromTreeUri(folderContext, uri);
        }
        return isUsableDir(trash) && moveToSafTrash(context, item, trash, name);
    }

    /**
     * Moves source into trash, creating the folder if needed, and returns false when the folder
     * cannot be made or a non-directory stands in its place. A rename is tried first. If it fails,
     * the bytes are copied, the lengths are compared and the source is deleted, and the copy is
     * removed on any mismatch or error. restore picks the suffix that uniqueFile uses.
     */
    public static boolean moveFile(File source, File trash, boolean restore) {
        if (!trash.exists() && !trash.mkdirs() || !trash.isDirectory()) {
            return false;
        }
        File dest = uniqueFile(trash, source.getName(), restore);
        if (source.renameTo(dest)) {
            return dest.isFile();
        }
        try (FileInputStream in = new FileInputStream(source)) {
            // The output stream is created inline because copyStream closes it, along with in.
            copyStream(in, new FileOutputStream(dest));
            if (dest.length() != source.length() || !source.delete()) {
                dest.delete();
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("BvrTrashManager", "File move failed", e);
            dest.delete();
            return false;
        }
    }

    /**
     * A folder counts as usable only if it is an existing directory that can be both read and
     * written.
     */
    public static boolean isUsableDir(DocumentFile folder) {
        return folder != null && folder.isDirectory() && folder.canWrite() && folder.canRead();
    }

    /**
     * Copies input to output in 1 MiB chunks and then flushes; copying zero bytes in total is an
     * error ("empty copy"). Both streams are always closed in the finally block, even after a
     * failure, and errors from closing are ignored, so callers must not use either stream
     * afterwards.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 1024];
        int count;
        long copied = 0;
        try {
            while ((count = input.read(buffer)) != -1) {
                if (count > 0) {
                    output.write(buffer, 0, count);
                    copied += count;
                }
            }
            output.flush();
            if (copied <= 0) {
                throw new IOException("empty copy");
            }
        } finally {
            try { input.close(); } catch (Exception ignored) {}
            try { output.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * Splits at the last dot: "a.b.mp4" gives ["a.b", ".mp4"], while a name with no dot or only a
     * leading dot, such as ".Trash", gives [name, ""].
     */
    public static String[] splitExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0
                ? new String[] {name.substring(0, dot), name.substring(dot)}
                : new String[] {name, ""};
    }

    /**
     * Returns folder/name if that file does not exist; otherwise it returns the first free
     * "<base>_restored_N<ext>" or "<base>_trash_N<ext>", counting from 1 and chosen by restore.
     * For example, with "v.mp4" and "v_trash_1.mp4" taken, a trash move gets "v_trash_2.mp4".
     */
    public static File uniqueFile(File folder, String name, boolean restore) {
        File candidate = new File(folder, name);
        if (!candidate.exists()) {
            return candidate;
        }
        String[] parts = splitExtension(name);
        int index = 1;
        File restoredName;
        do {
            restoredName = new File(folder, parts[0] + (restore ? "_restored_" : "_trash_") + index + parts[1]);
            index++;
        } while (restoredName.exists());
        return restoredName;
    }
}
