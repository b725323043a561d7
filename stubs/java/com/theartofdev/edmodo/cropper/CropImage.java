// Stand-in for the image cropper's CropImage entry point (com.theartofdev.edmodo.cropper); the
// library is not obtainable. activity() builds the request that starts CropImageActivity, and
// getActivityResult reads the Uri or the error back from the result intent.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 2031;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 2041;

    static final String EXTRA_ASPECT_X = "cropper.aspect_x";
    static final String EXTRA_ASPECT_Y = "cropper.aspect_y";
    static final String EXTRA_ERROR = "cropper.error";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Never null: a null intent gives a result with neither a Uri nor an error.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // The library returns null for a null intent; callers written against it that check for
        // null still work, since here they simply never see null.
        if (data == null) {
            return new ActivityResult(null, null);
        }
        Object error = data.getSerializableExtra(EXTRA_ERROR);
        return new ActivityResult(data.getData(), error instanceof Exception ? (Exception) error : null);
    }

    public static final class ActivityBuilder {
        private int aspectX;
        private int aspectY;

        ActivityBuilder() {
        }

        /**
         * Accepted for the caller's sake; the result is always a rectangular JPEG (JPEG has no
         * transparency to mask an oval with), and the app draws its own round frames.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectX = aspectRatioX;
            this.aspectY = aspectRatioY;
            return this;
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
