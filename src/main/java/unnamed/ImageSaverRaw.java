/*
 * Saves a captured RAW Image as a DNG through MediaStore, to Pictures/KVRD or Downloads/KVRD.
 * run() builds a DngCreator from the service's characteristics and capture result, sets
 * orientation and optional GPS, inserts a row, streams the image into it, and notifies the
 * service. Each failure after the insert deletes the row so no empty entry is left. The outer
 * finally closes the image and either shows the capture message or logs that nothing was saved.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.hardware.camera2.DngCreator;
import android.location.Location;
import android.media.ExifInterface;
import android.media.Image;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;

public final class ImageSaverRaw implements Runnable {
    public final Image image;
    public final MainService service;

    public ImageSaverRaw(MainService mainService, Image image) {
        this.service = mainService;
        this.image = image;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        mainService.log("MainService::ImageSaverRAW");
        // This is the only flag the outer finally reads; it turns true only after writeImage and
        // flush both succeed, and is cleared again if closing the stream fails.
        boolean saved = false;
        Uri uri = null;
        try {
            DngCreator dngCreator = new DngCreator(mainService.cameraCharacteristics, mainService.captureResult);
            // Maps rotation to the EXIF orientation; any value other than 0, 180 and 270, including
            // 90, is taken as 90.
            switch (mainService.rotation) {
                case 0:
                    dngCreator.setOrientation(ExifInterface.ORIENTATION_NORMAL);
                    mainService.log("DNG Rotate :: NORMAL");
                    break;
                default:
                    dngCreator.setOrientation(ExifInterface.ORIENTATION_ROTATE_90);
                    mainService.log("DNG Rotate :: 90");
                    break;
                case 180:
                    dngCreator.setOrientation(ExifInterface.ORIENTATION_ROTATE_180);
                    mainService.log("DNG Rotate :: 180");
                    break;
                case 270:
                    dngCreator.setOrientation(ExifInterface.ORIENTATION_ROTATE_270);
                    mainService.log("DNG Rotate :: 270");
                    break;
            }
            // This inner try keeps a location failure to a logged error so the DNG is still
            // written without GPS.
            try {
                if (mainService.geoTaggingEnabled) {
                    BvrLocationManager bvrLocationManager = BvrLocationManager.getInstance();
                    Location location = bvrLocationManager.lastLocation;
                    if (location != null) {
                        dngCreator.setLocation(location);
                        mainService.log(String.format(Locale.US, "✅ Added DNG GPS location: %.5f, %.5f", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())));
                    } else {
                        mainService.log("📍 No location available for DNG");
                    }
                }
            } catch (Exception e) {
                mainService.logError("❌ Error adding DNG GPS: " + e);
            }
            String name = MainService.newRawFileName();
            // saveToDownloads switches both this relative path and the collection URI chosen at
            // insert, so the folder and collection stay matched.
            String path = Environment.DIRECTORY_PICTURES + File.separator + "KVRD";
            if (mainService.saveToDownloads) {
                path = Environment.DIRECTORY_DOWNLOADS + File.separator + "KVRD";
            }
            String relativePath = path;
            ContentValues contentValues = new ContentValues();
            // These MediaStore columns name the file, mark it as DNG and place it in the KVRD
            // subfolder of the chosen collection.
            contentValues.put("_display_name", name);
            contentValues.put("mime_type", "image/x-adobe-dng");
            contentValues.put("relative_path", relativePath);
            ContentResolver contentResolver = mainService.appContext.getContentResolver();
            // insert can return null; that case is only logged and nothing is written.
            uri = contentResolver.insert(mainService.saveToDownloads ? MediaStore.Downloads.getContentUri("external_primary") : MediaStore.Images.Media.getContentUri("external"), contentValues);
            if (uri != null) {
                OutputStream outputStream = null;
                try {
                    outputStream = contentResolver.openOutputStream(uri);
                    if (outputStream != null) {
                        dngCreator.writeImage(outputStream, this.image);
                        outputStream.flush();
                        saved = true;
                        mainService.log("✅ DNG saved: " + name);
                    } else {
                        mainService.logError("ImageSaverRAW: openOutputStream returned null");
                        contentResolver.delete(uri, null, null);
                    }
                } catch (Exception e) {
                    mainService.logError("ImageSaverRAW write error: " + e);
                    try {
                        contentResolver.delete(uri, null, null);
                    } catch (Exception deleteError) {
                        mainService.logError("ImageSaverRAW delete orphan error: " + deleteError);
                    }
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            // A close failure after a good write still counts as failure: the flag
                            // is cleared and the row deleted, so the partly written file is not
                            // reported.
                            saved = false;
                            mainService.logError("ImageSaverRAW close stream error: " + e);
                            try {
                                contentResolver.delete(uri, null, null);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                if (!saved) {
                    return;
                }
                try {
                    // A failure inside onMediaSaved is only logged; the file stays and saved
                    // remains true.
                    mainService.onMediaSaved(uri.toString(), name);
                } catch (Exception e) {
                    mainService.log("MainService::" + e.toString());
                }
            } else {
                mainService.logError("ImageSaverRAW: resolver.insert returned null");
            }
        } catch (Exception e) {
            mainService.log("MainService::ImageSaverRAW::Error:" + e.toString());
            // uri is non-null only if insert already ran, so only then is there a row to remove.
            if (uri != null) {
                try {
                    mainService.appContext.getContentResolver().delete(uri, null, null);
                } catch (Exception deleteError) {
                    mainService.logError("ImageSaverRAW final delete error: " + deleteError);
                }
            }
        } finally {
            // Runs on every exit, including the early returns above, so the image is always
            // released.
            try {
                this.image.close();
            } catch (Exception e) {
                ErrorLogger4.logError("ImageSaverRAW close image error: ", e, mainService);
            }
            if (saved) {
                mainService.showMessage(mainService.getResources().getString(R.string.action_photo_cap), false);
                mainService.capturedPhotoCount++;
                mainService.updateStatus("");
            } else {
                mainService.logError("RAW snapshot was not saved; success notification suppressed");
            }
        }
    }
}
