/*
 * Uploads local files and images to a Dropbox folder using stored credentials. uploadImage turns a
 * URI string into a local file, copying content URIs into the cache through copyUriToTempFile. It
 * can also re-encode the image as a 512-pixel-high JPEG, then builds a remote name and hands off
 * to uploadFile, deleting any temp files it made afterwards. uploadFile checks the file, loads
 * credentials and creates the target folder if it is missing. It then uploads in one request or
 * through a chunked session, depending on size, with add mode and autorename in both cases so an
 * existing remote name is not overwritten.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.dropbox.core.v2.files.UploadSessionStartResult;
import com.dropbox.core.v2.files.WriteMode;

public abstract class DropboxUploader2
{
    /**
     * Copies the bytes behind a content URI into a new cache file and returns it; the caller owns
     * that file and must delete it.
     */
    public static File copyUriToTempFile(Context context, Uri sourceUri) throws IOException
    {
        // The temp file is created before the streams open so the catch below can remove it
        // whatever step fails.
        File tempFile = File.createTempFile("bvr_dropbox_uri_", ".jpg", context.getCacheDir());

        try (InputStream inStream = context.getContentResolver().openInputStream(sourceUri);
             OutputStream outStream = new FileOutputStream(tempFile))
        {
            // A null stream becomes an IOException, which the catch below also handles by deleting
            // the empty temp file.
            if (inStream == null)
                throw new IOException("Cannot open content URI");

            byte[] buffer = new byte[65536];
            int read;
            while ((read = inStream.read(buffer)) != -1)
                outStream.write(buffer, 0, read);
        }
        catch (IOException e)
        {
            // Removes the partial copy so a failed transfer leaves nothing in the cache, then
            // rethrows the same exception.
            tempFile.delete();
            throw e;
        }

        return tempFile;
    }

    // Upload arbitrary file
    public static void uploadFile(Context context,
                                  File file,
                                  String remoteFileName
                                 )
            throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            JSONException,
            DbxException
    {
        // Rejects null, a directory, a missing file and a zero-length file; the return stops the
        // method if the helper call comes back.
        if (file == null || !file.isFile() || file.length() <= 0)
        {
            ExceptionThrower.throwIoException("Missing or empty file for Dropbox upload");
            return;
        }

        DbxCredential credentials = DropboxAuthHelper.loadCredential(context);
        // Without stored credentials the method throws, so the caller does not count the file as uploaded.
        if (credentials == null)
        {
            IllegalStateThrower.throwIllegalState("Connect Dropbox in Cloud backup settings first", null);
            return;
        }

        // The app package name is passed as the client identifier of the request config.
        DbxClientV2 client = new DbxClientV2(new DbxRequestConfig(context.getPackageName()), credentials);
        DbxUserFilesRequests folderClient = client.files();

        String selectedFolder = "KVR";
        // Slashes and backslashes become underscores and whitespace is trimmed so the folder name
        // stays a single path segment, with "BVR" used if nothing is left.
        selectedFolder = selectedFolder.replace('/', '_').replace('\\', '_').trim();
        if (selectedFolder.isEmpty())
            selectedFolder = "BVR";

        String targetFolder = "/" + selectedFolder;

        try
        {
            // A metadata lookup serves as an existence check; success means the path already
            // exists and nothing is created.
            folderClient.getMetadata(targetFolder);
        }
        catch (GetMetadataErrorException e)
        {
            // Only a path that is not found leads to creating the folder
            if (e.errorValue.isPath() && e.errorValue.getPathValue().isNotFound())
            {
                try
                {
                    folderClient.createFolderV2(targetFolder);
                }
                catch (CreateFolderErrorException ignored)
                {
                    // If creation fails, the metadata lookup is repeated, so a folder that still
                    // does not exist surfaces as an exception instead of being ignored.
                    folderClient.getMetadata(targetFolder);
                }
            }
            else
                throw e;
        }

        // An empty or null remote name falls back to the local file name, and separators in it are
        // replaced so it cannot add folders, e.g. "a/b.jpg" becomes "a_b.jpg".
        String remoteFileName2 = remoteFileName;
        if (remoteFileName2 == null || remoteFileName2.isEmpty())
            remoteFileName2 = file.getName();
        String remotePath = FileNameBuilder.join(targetFolder, "/",
                remoteFileName2 == null ? "" : remoteFileName2.replace('/', '_').replace('\\', '_').trim());

        // Files above this size are sent through an upload session in chunks
        final long SINGLE_REQUEST_LIMIT = 8388608L;
        // Chunks are 4 MiB; files up to 8 MiB go in one request.
        final long UPLOAD_CHUNK = 4194304L;

        try (FileInputStream in = new FileInputStream(file))
        {
            long totalBytes = file.length();
            DbxUserFilesRequests uploadClient = folderClient;

            // Every call reads onward from the same stream, so offset must equal the bytes
            // consumed. For 10485760 bytes: start sends 4194304, one append sends 4194304 (offset
            // 8388608), the loop stops with 2097152 left, and finish sends those.
            if (totalBytes > SINGLE_REQUEST_LIMIT)
            {
                long currentUploadBytes = Math.min(UPLOAD_CHUNK, totalBytes);
                UploadSessionStartResult startResult =
                        uploadClient.uploadSessionStart()
                                .uploadAndFinish(in, currentUploadBytes);
                long offset = currentUploadBytes;
                while (true)
                {
                    long remainingBytes = totalBytes - offset;
                    // When the remainder is 4 MiB or less it is left for the finish call, so
                    // finish always sends between one byte and one full chunk.
                    if (remainingBytes > UPLOAD_CHUNK)
                    {
                        uploadClient.uploadSessionAppendV2(new UploadSessionCursor(startResult.getSessionId(), offset))
                                .uploadAndFinish(in, UPLOAD_CHUNK);
                        offset += UPLOAD_CHUNK;
                    }
                    else
                    {
                        break;
                    }
                }
                // The path must start with "/", "ns:" plus digits, or "id:"; a mismatch throws
                // before the commit, after the chunks have already been sent.
                if (!Pattern.matches("(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", remotePath))
                    throw new IllegalArgumentException("String 'path' does not match pattern");
                // Uses add mode with autorename on, matching the single-request branch below.
                CommitInfo commitInfo =
                        new CommitInfo(remotePath, WriteMode.ADD, true, null, false, null, false);
                uploadClient.uploadSessionFinish(new UploadSessionCursor(startResult.getSessionId(), offset), commitInfo)
                        .uploadAndFinish(in, totalBytes - offset);
            }
            else
            {
                // Upload single request
                if (!Pattern.matches("(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", remotePath))
                    throw new IllegalArgumentException("String 'path' does not match pattern");
                // Sends the whole file in one request with the same add mode and autorename
                // settings.
                uploadClient.uploadBuilder(remotePath)
                        .withMode(WriteMode.ADD)
                        .withAutorename(true)
                        .uploadAndFinish(in, totalBytes);
            }
        }
    }

    // Upload an image, optionally re-encoded as JPEG scaled to 512 px height
    public static void uploadImage(Context context,
                                   String uri,
                                   String fileNameExtra,
                                   boolean convertToJPEG
                                  )
            throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            JSONException,
            DbxException
    {
        if (uri == null || uri.isEmpty())
        {
            ExceptionThrower.throwIoException("Missing image source");
            return;
        }

        // copiedUriFile and tempJpegFile hold only files this method creates, so the finally block
        // deletes them and never the caller's own file.
        File imageFile = null;
        File copiedUriFile = null;
        File tempJpegFile = null;

        try
        {
            Uri imageUri = Uri.parse(uri);

            // Content URIs are copied to a temp file first
            boolean isContentUri = "content".equalsIgnoreCase(imageUri.getScheme());
            if (isContentUri) {
                imageFile = copyUriToTempFile(context, imageUri);
                copiedUriFile = imageFile;
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                // A file URI uses its path part; any other string, such as "/sdcard/x.png", is
                // treated as a plain file path.
                imageFile = new File(imageUri.getPath());
            } else {
                imageFile = new File(uri);
            }

            // Try to get original filename
            String detectedFileName = "BVR_image.jpg";
            if ("content".equalsIgnoreCase(imageUri.getScheme()))
            {
                // Asks the provider for its display name; any failure is swallowed and the default
                // name is kept.
                try (Cursor cursor = context.getContentResolver().query(
                        imageUri, new String[]{ android.provider.MediaStore.Images.Media.DISPLAY_NAME },
                        null, null, null))
                {
                    if (cursor != null && cursor.moveToFirst())
                    {
                        String name = cursor.getString(0);
                        if (name != null && !name.isEmpty())
                            detectedFileName = name;
                    }
                }
                catch (Exception ignored)
                {
                }
            }
            else
            {
                // Non-content sources take their name from the local file.
                String name = imageFile.getName();
                if (name != null && !name.isEmpty())
                    detectedFileName = name;
            }

            File fileToUpload = imageFile;
            if (convertToJPEG)
            {
                // Decode bounds first to calculate inSampleSize
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), boundsOptions);

                int sampleSize = 1;

                final int MAX_DIMENSION = 1200;
                // Doubles the sample size until height is at most 1200 and width at most 2400. For
                // 4000x3000: 1 gives height 3000, 2 gives 1500, 4 gives 750 with width 1000, so
                // sampling stops at 4.
                while (boundsOptions.outHeight / sampleSize > MAX_DIMENSION ||
                        boundsOptions.outWidth / sampleSize > MAX_DIMENSION*2)
                    sampleSize *= 2;

                // Decode with inSampleSize applied
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                Bitmap originalBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), decodeOptions);

                // A file that cannot be decoded yields a null bitmap, reported here as an
                // IOException.
                if (originalBitmap == null)
                    throw new IOException("Cannot decode image: " + imageFile);

                int targetHeight = 512;
                // Width keeps the aspect ratio at height 512: a decoded 1000x750 image gives
                // round(682.67) = 683; the floor of 1 stops a very tall image from producing zero
                // width.
                int targetWidth = java.lang.Math.max(1, java.lang.Math.round(originalBitmap.getWidth() * 512f / originalBitmap.getHeight()));

                // The scaled call can hand back the original instance when the size already
                // matches, which is why the recycle step compares references.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
                tempJpegFile = File.createTempFile("bvr_dropbox_image_", ".jpg", context.getCacheDir());
                try (OutputStream outStream = new FileOutputStream(tempJpegFile))
                {
                    // JPEG quality is 95; a false result from compress means no usable output was
                    // written.
                    if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outStream))
                        throw new IOException("JPEG compression failed");
                }
                finally
                {
                    // Recycling the scaled bitmap only when it is a separate object prevents
                    // recycling the same bitmap twice.
                    if (scaledBitmap != originalBitmap)
                        scaledBitmap.recycle();
                    originalBitmap.recycle();
                }
                fileToUpload = tempJpegFile;

                // Replace extension with .jpg
                int dot = detectedFileName.lastIndexOf('.');
                // Swaps the extension for .jpg: "photo.png" becomes "photo.jpg", "a.tar.gz"
                // becomes "a.tar.jpg", and ".hidden" (dot at index 0) becomes ".hidden.jpg".
                detectedFileName = ((dot > 0) ? detectedFileName.substring(0, dot) : detectedFileName) + ".jpg";
            }

            // A non-null fileNameExtra other than "0" becomes a prefix, e.g. "42" gives
            // "42_photo.jpg"; otherwise the detected name is used alone.
            uploadFile(context, fileToUpload, ((fileNameExtra != null && !"0".equals(fileNameExtra)) ? (fileNameExtra + "_") : "") + detectedFileName);
        }
        finally
        {
            // Runs whether the upload succeeds or throws, so the temp JPEG and the copied URI file
            // are always removed from the cache.
            if (tempJpegFile != null)
                tempJpegFile.delete();
            if (copiedUriFile != null)
                copiedUriFile.delete();
        }
    }
}
