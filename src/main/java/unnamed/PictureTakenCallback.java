package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public final class PictureTakenCallback implements Camera.PictureCallback {
    public final MainService service;

    public PictureTakenCallback(MainService service) {
        this.service = service;
    }

    @Override
    public final void onPictureTaken(byte[] bytes, Camera camera) {
        if (this.service.captureMode == 60) {
            try {
                File createImageFile;
                MainService mainService = this.service;
                if (mainService.internalStorage) {
                    createImageFile = mainService.createImageFile();
                    String filePath = createImageFile.getAbsolutePath();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(createImageFile)) {
                        fileOutputStream.write(bytes);
                    }
                    try {
                        this.service.uploadFile(filePath, createImageFile.getName());
                    } catch (Exception exception) {
                        this.service.logDebug("MainService::" + exception);
                    }
                } else if (mainService.useSaf && !mainService.useExternalStorage) {
                    try {
                        DocumentFile documentFile = mainService.createSafFile();
                        if (documentFile != null) {
                            Uri uri = documentFile.getUri();
                            ParcelFileDescriptor parcelFileDescriptor = this.service.getApplicationContext().getContentResolver().openFileDescriptor(uri, "");
                            if (parcelFileDescriptor == null) throw new IOException("jpegCallback SAF: openFileDescriptor returned null");
                            FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                            fileOutputStream.write(bytes);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            parcelFileDescriptor.close();
                            String displayName = documentFile.getName();
                            if (displayName == null || displayName.trim().isEmpty())
                                displayName = "image_" + System.currentTimeMillis() + ".jpg";
                            try {
                                this.service.uploadFile(uri.toString(), displayName);
                            } catch (Exception exception) {
                                this.service.logError("jpegCallback SAF upload:" + exception);
                            }
                        } else {
                            this.service.logError("jpegCallback SAF: createExternalImageFileName returned null");
                        }
                    } catch (Exception exception) {
                        this.service.logError("jpegCallback SAF:" + exception);
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String externalMediaDirectory;
                    if (this.service.useDownloads) {
                        externalMediaDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator + "";
                    } else {
                        externalMediaDirectory = Environment.DIRECTORY_PICTURES + File.separator + "";
                    }
                    ContentValues contentValues = new ContentValues();
                    String fileName = this.service.createDisplayName();
                    contentValues.put("_display_name", fileName);
                    contentValues.put("mime_type", "image/jpeg");
                    contentValues.put("relative_path", externalMediaDirectory);
                    ContentResolver contentResolver = this.service.context.getContentResolver();
                    String jpegCallback_MediaStore = "jpegCallback MediaStore:";
                    Uri uri = null;
                    try {
                        Uri externalImageUri;
                        if (mainService.useExternalStorage) {
                            try {
                                java.util.Set volumes = MediaStore.getExternalVolumeNames(mainService.context);
                                Iterator iterator = volumes.iterator();
                                String externalPrimaryVolume = (String) iterator.next();
                                externalImageUri = MediaStore.Images.Media.getContentUri(iterator.hasNext() ? (String) iterator.next() : externalPrimaryVolume);
                            } catch (Exception exception) {
                                this.service.logError("jpegCallback external MediaStore:" + exception);
                                externalImageUri = MediaStore.Images.Media.getContentUri("external_primary");
                            }
                        } else if (mainService.useDownloads) {
                            externalImageUri = MediaStore.Downloads.getContentUri("external_primary");
                        } else {
                            externalImageUri = MediaStore.Images.Media.getContentUri("external");
                        }
                        uri = contentResolver.insert(externalImageUri, contentValues);
                        if (uri == null) throw new IOException("jpegCallback MediaStore insert returned null");
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        try {
                            if (outputStream == null) throw new IOException("jpegCallback MediaStore openOutputStream returned null");
                            outputStream.write(bytes);
                            outputStream.flush();
                        } catch (Throwable error) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        outputStream.close();
                        try {
                            this.service.uploadFile(uri.toString(), fileName);
                        } catch (Exception exception) {
                            this.service.logDebug("MainService::jpegCallback MediaStore upload:" + exception);
                        }
                    } catch (Exception exception) {
                        this.service.logError(jpegCallback_MediaStore + exception);
                        if (uri != null) {
                            try {
                                contentResolver.delete(uri, null, null);
                            } catch (Exception deleteException) {
                                this.service.logError("jpegCallback MediaStore orphan delete:" + deleteException);
                            }
                        }
                    }
                } else {
                    createImageFile = mainService.createImageFile();
                    String filePath = createImageFile.getAbsolutePath();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(createImageFile)) {
                        fileOutputStream.write(bytes);
                        fileOutputStream.flush();
                    }
                    try {
                        this.service.uploadFile(filePath, createImageFile.getName());
                    } catch (Exception exception) {
                        this.service.logDebug("MainService::jpegCallback old file upload:" + exception);
                    }
                }
            } catch (Exception exception) {
                this.service.logError(exception.toString());
            }
            if (this.service.shotIndex < this.service.shotCount) {
                this.service.shotIndex = this.service.shotIndex + 1;
                this.service.captureCounter++;
                try {
                    if(this.service.captureMode == 90 || this.service.captureMode == 60) {
                        this.service.camera.stopPreview();
                        this.service.restartPreview();
                    }
                } catch (Exception exception) {
                    this.service.logError(exception.toString());
                }
                return;
            }
            try {
                this.service.shotIndex = 0;
                if (!this.service.silent) {
                    Context resources = this.service.context;
                    if (this.service.shotCount > 0) {
                        this.service.showToast(resources.getResources().getString(R.string.image_captureded), false);
                    } else {
                        this.service.showToast(resources.getResources().getString(R.string.image_captured), false);
                    }
                }
                this.service.captureCounter++;
                this.service.updateStatus("");
                if(this.service.captureMode == 90 || this.service.captureMode == 60) {
                    if(this.service.camera != null) {
                        this.service.camera.stopPreview();
                    }
                }
            } catch (Exception exception) {
                this.service.logError(exception.toString());
            }
        } else if (this.service.captureMode == 90) {
            try {
                Camera.Parameters params = this.service.camera.getParameters();

                this.service.logDebug("MainService::Format:" + params.getPictureFormat());
                if (this.service.handler != null) {
                    this.service.handler.post(new  PictureDataPost(service, bytes));
                    return;
                }
            } catch (Exception e) {
                this.service.logError(e.toString());
                    this.service.showError("Something went wrong");
            }
        } else if (this.service.captureMode == 30) {
            try {
                File createImageFile;
                MainService mainService = this.service;
                Uri uri = null;
                ParcelFileDescriptor parcelFileDescriptor;
                FileOutputStream fileOutputStream;
                if (mainService.internalStorage && !mainService.useExternalStorage) {
                    createImageFile = mainService.createImageFile();

                    String filePath = createImageFile.getAbsolutePath();
                    try (FileOutputStream outputStream = new FileOutputStream(createImageFile)) {
                        outputStream.write(bytes);
                        outputStream.flush();
                    }
                    try {
                        this.service.uploadFile(filePath, createImageFile.getName());
                    } catch (Exception exception) {
                        this.service.logDebug("MainService::" + exception);
                    }
                } else if (mainService.useSaf && !mainService.useExternalStorage) {
                    DocumentFile file = mainService.createSafFile();
                    if (file != null) {
                        uri = file.getUri();
                        parcelFileDescriptor = null;
                        fileOutputStream = null;
                        try {
                            parcelFileDescriptor = this.service.getApplicationContext().getContentResolver().openFileDescriptor(uri, "");
                            if (parcelFileDescriptor == null) {
                                throw new IOException("openFileDescriptor returned null");
                            }
                            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                            fileOutputStream.write(bytes);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            fileOutputStream = null;
                            parcelFileDescriptor.close();

                            parcelFileDescriptor = null;
                            String displayName = file.getName();
                            if (displayName == null || displayName.trim().isEmpty()) {
                                displayName = "image_" + System.currentTimeMillis() + ".jpg";
                            }
                            try {
                                this.service.uploadFile(uri.toString(), displayName);
                            } catch (Exception e) {
                                this.service.logError("SAF UploadImageToDrive:" + e);
                            }
                        } catch (Throwable th) {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                            if (parcelFileDescriptor != null) {
                                try {
                                    parcelFileDescriptor.close();
                                } catch (Exception ignored) {
                                }
                            }
                            throw th;
                        }
                    } else {
                        // No SAF document could be created, so the image goes to internal storage
                        this.service.showMessage("Reselect Directory:Image saved on Internal");

                        File fileFallback = this.service.createImageFile();

                        String filePathFallback = fileFallback.getAbsolutePath();
                        try (FileOutputStream outputStream = new FileOutputStream(fileFallback)) {
                            outputStream.write(bytes);
                            outputStream.flush();
                        }
                        try {
                            this.service.uploadFile(filePathFallback, fileFallback.getName());
                        } catch (Exception exception) {
                            this.service.logDebug("Fallback UploadImageToDrive:" + exception);
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String directoryType;
                    if (this.service.useDownloads) {
                        directoryType = Environment.DIRECTORY_DOWNLOADS + File.separator + "";
                    } else {
                        directoryType = Environment.DIRECTORY_PICTURES + File.separator + "";
                    }
                    ContentValues contentValues = new ContentValues();
                    String createdName = this.service.createDisplayName();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, createdName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directoryType);
                    ContentResolver resolver = this.service.context.getContentResolver();
                    Uri insertUri = null;
                    try {
                        Uri collection;
                        if (mainService.useExternalStorage) {
                            try {
                                java.util.Set volumeNames = MediaStore.getExternalVolumeNames(mainService.context);
                                Iterator it = volumeNames.iterator();
                                String primaryVolume = (String) it.next();
                                String externalVolume = it.hasNext() ? (String) it.next() : primaryVolume;
                                collection = MediaStore.Images.Media.getContentUri(externalVolume);
                            } catch (Exception exception) {
                                this.service.logError(exception.toString());
                                collection = MediaStore.Images.Media.getContentUri("external_primary");
                            }
                        } else if (mainService.useDownloads) {
                            collection = MediaStore.Downloads.getContentUri("external_primary");
                        } else {
                            collection = MediaStore.Images.Media.getContentUri("external");
                        }
                        insertUri = resolver.insert(collection, contentValues);

                        if (insertUri != null) {
                            OutputStream outputStream = resolver.openOutputStream(insertUri);
                            try {
                                if (outputStream != null) {
                                    outputStream.write(bytes);
                                    outputStream.flush();
                                } else {
                                    throw new IOException("MediaStore openOutputStream returned null");
                                }
                            } catch (Throwable error) {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                }
                                throw error;
                            }
                            outputStream.close();
                            try {
                                String uriStr = insertUri.toString();
                                this.service.uploadFile(uriStr, createdName);
                            } catch (Exception exception) {
                                this.service.logDebug("MainService::MediaStore upload:" + exception);
                            }
                        } else {
                            throw new IOException("MediaStore insert returned null");
                        }
                    } catch (Exception exception) {
                        this.service.logError("MediaStore save:" + exception);
                        if (insertUri != null) {
                            try {
                                resolver.delete(insertUri, null, null);
                            } catch (Exception deleteException) {
                                this.service.logError("MediaStore orphan delete:" + deleteException);
                            }
                        }
                    }
                } else {
                    File imageFile = mainService.createImageFile();
                    String filePathReview = imageFile.getAbsolutePath();
                    try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                        outputStream.write(bytes);
                        outputStream.flush();
                    }
                    try {
                        this.service.uploadFile(filePathReview, imageFile.getName());
                    } catch (Exception exception) {
                        this.service.logDebug("MainService::MainService::" + exception);
                    }
                }
            } catch (Exception exception) {
                ServiceErrorLog.log("Image save block:", exception, this.service);
            }
            if (service.shotIndex < service.shotCount) {
                MainService owner = service;
                owner.shotIndex = owner.shotIndex + 1;
                try {
                    service.camera.startPreview();
                    service.camera.takePicture(null, null, service.pictureCallback);
                } catch (Exception exception) {
                    service.logError(exception.toString());
                }
            } else {
                service.shotIndex = 0;
                Context resources = service.context;
                if (service.shotCount > 0) {
                    service.showToast(resources.getResources().getString(R.string.image_captureded), false);
                } else {
                    service.showToast(resources.getResources().getString(R.string.image_captured), false);
                }
                service.captureCounter++;
                service.updateStatus("");
            }
        }
    }
}
