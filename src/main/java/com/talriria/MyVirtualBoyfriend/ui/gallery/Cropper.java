/*
 * Finds the Activity behind a possibly wrapped Context and starts an oval crop with a 1:1 aspect
 * ratio from it.
 */
package com.talriria.MyVirtualBoyfriend.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Starts the image cropper for the profile photo. The result reaches the activity's
 * onActivityResult with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
 */
public class Cropper {

    public static void cropImage(Context context) {
        // Strips ContextWrapper layers until the Activity itself is reached, because the cropper
        // is started from an Activity.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        CropImage.activity()
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAspectRatio(1, 1)
                .start((Activity) context);
    }
}
