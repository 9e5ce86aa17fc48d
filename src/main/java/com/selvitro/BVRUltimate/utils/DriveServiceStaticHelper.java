/*
 * Uploads a local image, or the content behind a Uri, to a Google Drive folder through
 * files().create, asking only for the id and parents fields in the response. The path-based method
 * sends the file unchanged, or first rescales it to 512 pixels high and re-encodes it as JPEG into
 * a cache file. The Uri method first copies the stream into the app's external cache. Any
 * temporary copy lives in context.getExternalCacheDir() and is deleted after the upload attempt.
 * Decoding, copying and upload failures are caught and logged under one tag, so callers get no
 * signal that an upload failed.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.selvitro.BVRUltimate.FileUtil;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public abstract class DriveServiceStaticHelper {

    /**
     * The Drive name is the last path segment, prefixed with Especial and an underscore unless
     * Especial is "0". For example, "/sdcard/DCIM/cam1.jpg" with Especial "7" becomes
     * "7_cam1.jpg". The upload is skipped without error when the file does not exist or
     * mDriveService is null.
     */
    public static String DriveStaticUploadImageFile(Context context, Drive mDriveService, String FolderID, String FilePath, String Especial,boolean Compress) {
        File ImageMetadata = new File();
        String FileNameOnly=FilePath;
        try {
            // With no slash, lastIndexOf returns -1 and the substring starts at 0, so the whole
            // path becomes the name.
            FileNameOnly = FilePath.substring(FilePath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG","JobService:"+e.toString());
        }

        if (Especial.equals("0")) {
            ImageMetadata.setName(FileNameOnly);
        } else {
            ImageMetadata.setName(Especial + "_" + FileNameOnly);
        }
        ImageMetadata.setParents(Collections.singletonList(FolderID));

        FileContent mediaContentImage = null;
        final java.io.File file = new java.io.File(FilePath);

        if (Compress==false) {
            if(file.exists()) {
                // The MIME type is declared as image/jpeg whatever the source file's format.
                mediaContentImage = new FileContent("image/jpeg", file);
                if (mDriveService != null) {
                    File ImageFile = null;
                    try {
                        Drive.Files files = mDriveService.files();
                        if(files!=null) {
                            ImageFile = files.create(ImageMetadata, mediaContentImage)
                                    .setFields("id, parents")
                                    .execute();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG","JobService:"+e.toString());
                    }
                }
            }
        } else //Compress
        {
            if(file.exists()) {
                // Every compressed upload stages its JPEG at this one cache path. createNewFile
                // leaves an existing file in place, and the FileOutputStream below truncates it
                // anyway.
                final java.io.File filetemp = new java.io.File(context.getExternalCacheDir(), "ImageTemp.jpg");
                try {
                    filetemp.createNewFile();
                } catch (IOException e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }

                try {
                    FileInputStream fin = new FileInputStream(file);
                    Bitmap bitmap;
                    try {
                        // If the file cannot be decoded, decodeStream returns null. The getWidth
                        // call below then throws and the outer catch logs it, so nothing is
                        // uploaded.
                        bitmap = BitmapFactory.decodeStream(fin);
                    } finally {
                        fin.close();
                    }
                    // Height is fixed at 512 and width follows the source ratio, truncated. A
                    // 4000x3000 photo gives 1.333 and a width of 682 (512 x 1.333 = 682.67); a
                    // 3000x4000 one gives 0.75 and a width of 384.
                    float aspectRatio = bitmap.getWidth() /
                            (float) bitmap.getHeight();
                    int height = 512;
                    int width = (int) (height * aspectRatio);
                    Matrix matrix=new Matrix();
                    // A zero-degree rotation turns nothing, so the createBitmap step keeps the
                    // scaled image's geometry.
                    matrix.setRotate(0);
                    bitmap = Bitmap.createScaledBitmap(
                            bitmap, width, height, false);
                    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
                    FileOutputStream fout = new FileOutputStream(filetemp);
                    // Quality 100 is the JPEG maximum, so any size saving comes from the 512-pixel
                    // rescale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                    fout.close();

                    if(filetemp.exists()) {
                        FileContent mediaContentTempImage = new FileContent("image/jpeg", filetemp);

                        if (Especial.equals("0")) {
                            ImageMetadata.setName(FileNameOnly);
                        } else {
                            ImageMetadata.setName(Especial + "_" + FileNameOnly);
                        }
                        ImageMetadata.setParents(Collections.singletonList(FolderID));

                        if (mDriveService != null) {
                            File ImageFile = null;
                            try {
                                Drive.Files files = mDriveService.files();
                                if(files!=null) {
                                    ImageFile = files.create(ImageMetadata, mediaContentTempImage)
                                            .setFields("id, parents")
                                            .execute();
                                }
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG","JobService:"+e.toString());
                            }
                        }

                        try {
                            // The temp file is removed whenever it exists after encoding, even
                            // when mDriveService is null. An exception before this point leaves it
                            // in the cache.
                            filetemp.delete();
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG","JobService:"+e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "JobService::" + e.toString());
                }
            }
        }
        // This is java.io.File's form of FilePath, not the Drive file id, and it is returned
        // whether or not an upload happened.
        return (file.toString());
    }

    /**
     * FilePath is parsed as a Uri and read through the ContentResolver. The Drive name is whatever
     * FileUtil.getFileName resolves for it, with no prefix, and failures are only logged.
     */
    public static void DriveStaticUploadImageFileUri(Context context,Drive mDriveService,String FolderID, String FilePath) {
        File ImageMetadata = new File();
        String FileNameOnly=FilePath;
        try
        {
            FileNameOnly=FilePath.substring(FilePath.lastIndexOf("/") + 1);
        }catch (Exception e)
        {
            Log.e("BVRUltimateTAG","JobService:"+e.toString());
        }

        ImageMetadata.setParents(Collections.singletonList(FolderID));
        try
        {
            final Uri CameraImageUrl = Uri.parse(FilePath);
            String CameraImageFileName=FileUtil.getFileName(context,CameraImageUrl);
            // The copy takes the resolved name inside the external cache, so a cached file with
            // the same name is overwritten and then deleted.
            java.io.File CameraImageFile = new java.io.File(context.getExternalCacheDir(), CameraImageFileName);
            CameraImageFile.createNewFile();

            ImageMetadata.setName(CameraImageFileName);

            //Now copy File from Uri To OutputStream, Then Upload to Google Drive
            OutputStream outputStream = new FileOutputStream(CameraImageFile);
            InputStream in = context.getContentResolver().openInputStream(CameraImageUrl);
            int read = 0;
            // Data is copied in 2 KB chunks. A read error abandons the copy, so nothing is
            // uploaded.
            byte[] bytes = new byte[2048];

            try {
                while ((read = in.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
            } finally {
                try {
                    // The output is flushed and closed before the input. The nested finally still
                    // closes the input if closing the output throws.
                    outputStream.flush();
                    outputStream.close();
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            }
            FileContent mediaContent = null;

            if(CameraImageFile.exists()) {
                mediaContent = new FileContent("image/jpeg", CameraImageFile);
                if (mDriveService != null) {
                    File ImageFile = null;
                    try {
                        Drive.Files files = mDriveService.files();
                        if(files!=null) {
                            ImageFile = files.create(ImageMetadata, mediaContent)
                                    .setFields("id, parents")
                                    .execute();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG","JobService:"+e.toString());
                    }
                }

                try {
                    // The cached copy is deleted after the upload attempt, including when
                    // mDriveService is null and no upload ran.
                    CameraImageFile.delete();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG","JobService:"+e.toString());
                }
            }
        }catch (Exception e)
        {
            // Failures before the upload end up here, such as parsing, opening or reading the
            // stream or creating the cache file. Nothing is uploaded in that case.
            Log.e("BVRUltimateTAG","JobService:"+e.toString());
        }
    }
}
