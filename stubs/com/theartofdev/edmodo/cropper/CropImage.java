/*
 * Stand-in for the image cropper library, which no registry here serves: the system image
 * chooser to pick a picture, and the system crop action in place of the crop screen.
 */
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static void startPickImageActivity(Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        // This stub returns only the result's data Uri and throws on null data, while the library
        // also handles a camera capture, returning its output Uri when the result has no data.
        return data.getData();
    }

    /**
     * A content Uri can't be read for cropping while the storage permission is not granted.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && "content".equals(uri.getScheme());
    }

    /**
     * The crop action answers with the cropped picture's Uri as the result's data.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // Null data throws here, where the library returns null.
        return new ActivityResult(data.getData());
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Uri uri;
        private int aspectX;
        private int aspectY;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent("com.android.camera.action.CROP")
                    .setDataAndType(uri, "image/*")
                    .putExtra("aspectX", aspectX)
                    .putExtra("aspectY", aspectY), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        private ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
