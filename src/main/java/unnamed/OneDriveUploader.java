/*
 * Uploads a local file or content-URI image to a fixed folder in the signed-in user's OneDrive
 * through Microsoft Graph. uploadImage turns the reference into a file, copying content URIs into
 * the cache, and picks a remote name. It can rescale the image to a 512-pixel-high JPEG before
 * calling uploadToOneDrive. That method gets a token, makes sure the folder exists, creating it on
 * 404, opens an upload session and PUTs the file in 5 MiB chunks with retries.
 * openAuthorizedConnection and postJson build the Graph requests, and readResponseBody collects a
 * size-capped result or error body.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OneDriveUploader {
    /**
     * Uses the error stream for status 400 or above, because getInputStream throws for such codes,
     * and returns an empty string when there is no stream. The cap is checked after each write, so
     * the result can pass 65536 bytes by up to one 4096-byte read, and anything longer is cut off.
     */
    public static String readResponseBody(HttpURLConnection connection) throws IOException {
        InputStream source = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (source == null) {
            return "";
        }
        try (InputStream input = source; ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            // Reads until the end of the body or until about 64 KiB have been collected.
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    output.write(buffer, 0, read);
                    if (output.size() >= 65536) {
                        break;
                    }
                } else {
                    break;
                }
            }
            return output.toString("UTF-8");
        }
    }

    /**
     * Sets 20 s connect and 30 s read timeouts. A null token leaves out the Authorization header,
     * which is how the chunk PUTs are sent.
     */
    public static HttpURLConnection openAuthorizedConnection(String method, String url, String accessToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        if (accessToken != null) {
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        }
        return connection;
    }

    /**
     * Copies the content behind uri into a new cache temp file and returns it; the caller owns the
     * file and must delete it. On any IOException, including a null stream from the resolver, the
     * partial file is deleted before rethrowing.
     */
    public static File copyUriToTempFile(Context context, Uri uri) throws IOException {
        File tmp = File.createTempFile("bvr_onedrive_", ".jpg", context.getCacheDir());
        try {
            try (InputStream input = context.getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(tmp)) {
                if (input == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
            return tmp;
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
    }

    /**
     * Sends an optional UTF-8 JSON body with a fixed length, so no chunked encoding is used, and
     * parses the reply as JSON. Any status outside 200–299 becomes an IOException carrying the
     * body, and the connection is disconnected in every case.
     */
    public static JSONObject postJson(String url, String accessToken, String body) throws IOException, JSONException {
        HttpURLConnection connection = openAuthorizedConnection("POST", url, accessToken);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                byte[] encoded = body.getBytes(StandardCharsets.UTF_8);
                connection.setFixedLengthStreamingMode(encoded.length);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(encoded);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("OneDrive Graph error HTTP " + status + ": " + readResponseBody(connection));
            }
            JSONObject jSONObject = new JSONObject(readResponseBody(connection));
            return jSONObject;
        } finally {
            connection.disconnect();
        }
    }

    public static void uploadToOneDrive(Context context, File file, String fileName) throws Exception {
        // A null, missing, non-regular or zero-length file skips all network work and goes
        // straight to the error branch at the end.
        if (file != null && file.isFile() && file.length() != 0) {
            String accessToken = OneDriveTokenHelper.acquireTokenSilently(context);
            // URLEncoder encodes spaces as + for form data, so + is changed to %20 to make a valid
            // path segment.
            String folderUrl = "https://graph.microsoft.com/v1.0/me/drive/root:/" + URLEncoder.encode("KVR", "UTF-8").replace("+", "%20");
            // A GET on the folder path checks whether it exists: 200 means present, 404 means
            // create it, and any other status is reported as a failure.
            HttpURLConnection existingFolder = openAuthorizedConnection("GET", folderUrl, accessToken);
            int probeStatus;
            try {
                probeStatus = existingFolder.getResponseCode();
            } finally {
                existingFolder.disconnect();
            }
            if (probeStatus != 200) {
                if (probeStatus != 404) {
                    ExceptionThrower.throwIoException("OneDrive folder lookup failed: HTTP " + probeStatus);
                    return;
                }
                // conflictBehavior fail makes the create refuse, instead of renaming, when a
                // folder of that name already exists.
                JSONObject createdFolder = new JSONObject().put("name", "KVR").put("folder", new JSONObject()).put("@microsoft.graph.conflictBehavior", "fail");
                try {
                    postJson("https://graph.microsoft.com/v1.0/me/drive/root/children", accessToken, createdFolder.toString());
                } catch (IOException e) {
                    // Creating failed; the folder may exist anyway, so look it up once more.
                    HttpURLConnection afterCreate = openAuthorizedConnection("GET", folderUrl, accessToken);
                    int status;
                    try {
                        status = afterCreate.getResponseCode();
                    } finally {
                        afterCreate.disconnect();
                    }
                    // The create error is rethrown only when the folder still cannot be found; if
                    // it now exists, the error is dropped.
                    if (status != 200) {
                        throw e;
                    }
                }
            }
            // A null or empty fileName falls back to the local file's name.
            String targetName = fileName == null || fileName.isEmpty() ? file.getName() : fileName;
            String uploadSessionUrl = "/me/drive/root:/" + URLEncoder.encode("KVR", "UTF-8").replace("+", "%20") + "/" + URLEncoder.encode(targetName, "UTF-8").replace("+", "%20") + ":/createUploadSession";
            // conflictBehavior rename makes the server pick a new name rather than overwrite an
            // item with the same name.
            JSONObject sessionRequest = new JSONObject().put("item", new JSONObject().put("@microsoft.graph.conflictBehavior", "rename").put("name", targetName));
            // The session is opened on the path-addressed createUploadSession endpoint, and its
            // uploadUrl receives every chunk PUT.
            String uploadUrl = postJson("https://graph.microsoft.com/v1.0" + uploadSessionUrl, accessToken, sessionRequest.toString()).getString("uploadUrl");
            long total = file.length();
            // The file is sent in chunks of 5 MiB.
            byte[] chunkBuffer = new byte[5242880];
            try (RandomAccessFile source = new RandomAccessFile(file, "r")) {
                long offset = 0;
                while (offset < total) {
                    // Example: a 12582912-byte file is sent as chunks of 5242880, 5242880 and
                    // 2097152 bytes, at offsets 0, 5242880 and 10485760.
                    int bytesToRead = (int) Math.min(5242880L, total - offset);
                    // Each chunk is read from disk into the one shared buffer; readFully throws
                    // EOFException if the file has become shorter than total.
                    source.seek(offset);
                    source.readFully(chunkBuffer, 0, bytesToRead);
                    boolean uploaded = false;
                    IOException lastError = null;
                    // Each chunk gets up to three attempts, and every attempt resends the same
                    // bytes and range.
                    for (int attempt = 0; attempt < 3 && !uploaded; attempt++) {
                        HttpURLConnection connection = null;
                        boolean stopRetrying = false;
                        try {
                            connection = openAuthorizedConnection("PUT", uploadUrl, null);
                            // Chunk requests override the helper's timeouts with longer ones, 30 s
                            // to connect and 120 s to read.
                            connection.setConnectTimeout(30000);
                            connection.setReadTimeout(120000);
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Content-Type", "application/octet-stream");
                            // The range is inclusive: the first chunk of a 12582912-byte file
                            // sends bytes 0-5242879/12582912.
                            connection.setRequestProperty("Content-Range", "bytes " + offset + "-" + ((offset + bytesToRead) - 1) + "/" + total);
                            connection.setFixedLengthStreamingMode(bytesToRead);
                            try (OutputStream output = connection.getOutputStream()) {
                                output.write(chunkBuffer, 0, bytesToRead);
                            }
                            int status = connection.getResponseCode();
                            boolean isFinalChunk = offset + bytesToRead == total;
                            // Middle chunks must answer 202; the last one must answer 200 or 201
                            // with the created item.
                            if (isFinalChunk ? status == 200 || status == 201 : status == 202) {
                                if (isFinalChunk) {
                                    JSONObject finalItem = new JSONObject(readResponseBody(connection));
                                    // The final reply must carry a non-empty id, and if it reports
                                    // a size, that size must equal the local length.
                                    if (finalItem.optString("id", "").isEmpty()) {
                                        throw new IOException("OneDrive final response missing driveItem ID");
                                    }
                                    if (finalItem.has("size") && finalItem.getLong("size") != total) {
                                        throw new IOException("OneDrive uploaded size mismatch: expected " + total + ", server=" + finalItem.getLong("size"));
                                    }
                                }
                                uploaded = true;
                            } else {
                                // Any other status records the body as the error, and the loop
                                // tries again unless the check below stops it.
                                lastError = new IOException("Upload chunk failed HTTP " + status + (isFinalChunk ? " (final chunk not committed)" : "") + ": " + readResponseBody(connection));
                                // These statuses end the upload without further attempts.
                                stopRetrying = status == HttpURLConnection.HTTP_UNAUTHORIZED || status == HttpURLConnection.HTTP_FORBIDDEN || status == 404 || status == 409;
                            }
                        } catch (IOException e) {
                            // Network errors, and the IOExceptions thrown above for a bad final
                            // reply, are recorded here and the chunk is retried.
                            lastError = e;
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        if (stopRetrying) {
                            break;
                        }
                        // The wait doubles: 1000 ms after the first failure, 2000 ms after the
                        // second, and none after the third.
                        if (!uploaded && attempt + 1 < 3) {
                            Thread.sleep(1000L << attempt);
                        }
                    }
                    if (!uploaded) {
                        // All attempts failed or a stopping status was seen, so the whole upload
                        // fails with the last error as its cause.
                        throw new IOException("OneDrive upload stopped at " + offset + "/" + total, lastError);
                    }
                    // The offset moves on only after the chunk has been accepted.
                    offset += (long) bytesToRead;
                }
            }
        } else {
            ExceptionThrower.throwIoException("Missing or empty upload file");
        }
    }


    public static void uploadImage(Context context, String imageReference, String identifier, boolean resize) throws Exception {
        // A null or "0" identifier gives no prefix; for example, identifier 42 and name a.png give
        // 42_a.png.
        String imageFileName = identifier == null || identifier.equals("0") ? "" : identifier + "_";

        if (imageReference == null) {
            // A null reference is reported here, and the method returns without uploading
            // anything.
            ExceptionThrower.throwIoException("Image reference missing");
            return;
        }
        Uri imageUri = Uri.parse(imageReference);
        // ownsCopy marks the source as a temp copy made here, so the finally block deletes only
        // that copy and never a file the caller passed in.
        boolean ownsCopy = false;
        File source = null;
        File resizedFile = null;
        try {
            if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                source = copyUriToTempFile(context, imageUri);
                ownsCopy = true;
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                source = new File(imageUri.getPath());
            } else {
                source = new File(imageReference);
            }
            String originalName = "BVR_image.jpg";
            // For content URIs the display name is queried, and any failure in that lookup is
            // ignored so the default name stays.
            if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                try {
                    Cursor cursor = context.getContentResolver().query(imageUri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        String name = originalName;
                        try {
                            if (cursor.moveToFirst()) {
                                name = cursor.getString(0);
                            }
                        } catch (Throwable error) {
                            // On an error the cursor is still closed, with any close failure added
                            // as suppressed, and the error then reaches the outer catch.
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        cursor.close();
                        originalName = name;
                    }
                } catch (Exception ignored) {
                }
            } else {
                originalName = source.getName();
            }
            // A null or empty display name, which getString can return, falls back to the default
            // name.
            String remoteName = originalName == null || originalName.isEmpty() ? "BVR_image.jpg" : originalName;
            if (resize) {
                // The name is cut at the last occurrence of that character, if it is not the first
                // one, and .jpg is added because resized output is always JPEG.
                int dot = remoteName.lastIndexOf(46);
                if (dot > 0) {
                    remoteName = remoteName.substring(0, dot);
                }
                remoteName = remoteName + ".jpg";
                // decode, resize to a height of 512, save into a temp jpg
                try (InputStream input = new FileInputStream(source)) {
                    Bitmap original = BitmapFactory.decodeStream(input);
                    if (original == null) {
                        throw new IOException("Cannot decode image " + remoteName);
                    }
                    // Width keeps the aspect ratio and is at least 1: a 4000x3000 image becomes
                    // 683x512, and smaller images are scaled up.
                    int scaledWidth = Math.max(1, Math.round(original.getWidth() * 512.0f / original.getHeight()));
                    Bitmap scaled = Bitmap.createScaledBitmap(original, scaledWidth, 512, true);
                    resizedFile = File.createTempFile("bvr_cloud_image_", ".jpg", context.getCacheDir());
                    try (OutputStream output = new FileOutputStream(resizedFile)) {
                        // Writes the image as JPEG at quality 95; a false return from compress
                        // becomes an IOException.
                        if (!scaled.compress(Bitmap.CompressFormat.JPEG, 95, output)) {
                            throw new IOException("JPEG compression failed");
                        }
                    }
                    // createScaledBitmap can return the original bitmap when the size is
                    // unchanged, so scaled is recycled only when it is a separate bitmap.
                    if (scaled != original) {
                        scaled.recycle();
                    }
                    original.recycle();
                }
            }
            // The resized temp file is uploaded when it exists; otherwise the source file is.
            uploadToOneDrive(context, resizedFile == null ? source : resizedFile, imageFileName + remoteName);
        } finally {
            // Temp files are removed whether the upload succeeded or threw.
            if (resizedFile != null) {
                resizedFile.delete();
            }
            if (ownsCopy && source != null) {
                source.delete();
            }
        }
    }

}
