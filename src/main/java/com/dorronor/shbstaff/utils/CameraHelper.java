/*
 * Prepares a camera capture intent that writes the photo into a new file in the public Pictures
 * directory, remembers that file's path, and can later broadcast it to the media scanner. The path
 * is the shared state: createCaptureIntent sets it, scanMediaFile and getCurrentPhotoPath read it,
 * and saveState/restoreState carry it across activity recreation so it survives while the camera
 * app is in front.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {
    private static final String KEY_CURRENT_PHOTO_PATH = "mCurrentPhotoPath";

    public static final int CAMERA_REQUEST_CODE =
            1;


    private Context context;
    private String photoPath;
    public CameraHelper(Context context) {
        this.context = context;
    }

    /**
     * The name is "JPEG_", then the current time as yyyyMMdd_HHmmss, then "_". createTempFile
     * appends a unique part and ".jpg", so two captures in the same second still get different
     * files. mkdir creates only the last directory level, and its failure becomes an IOException.
     * photoPath is overwritten even if the capture is later abandoned.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            if (!storageDir.mkdir()) {
                throw new IOException();
            }
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    public Intent createCaptureIntent() throws IOException {
       Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile requires a FileProvider declared with this authority whose paths
                // cover the Pictures directory; otherwise it throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(context,
                        "com.shahuniao.waimaistaff.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }
        return takePictureIntent;
    }

    public void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // This must follow a capture that set photoPath; while photoPath is null, new File throws
        // NullPointerException.
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return photoPath;
    }

    public void restoreState(Bundle savedInstanceState) {
        // photoPath is replaced only when the key is present, so a null bundle or a first launch
        // leaves it as it was.
        if(savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_PHOTO_PATH)) {
            photoPath = savedInstanceState.getString(KEY_CURRENT_PHOTO_PATH);
        }
    }

    public void saveState(Bundle outState) {
        if(outState != null && photoPath != null) {
            outState.putString(KEY_CURRENT_PHOTO_PATH, photoPath);
        }
    }

}
