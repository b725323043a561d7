// Stand-in for the image cropper's CropImageView (com.theartofdev.edmodo.cropper); the library is
// not obtainable. The app only uses the crop shape enum.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    /**
     * Private, so no instance can exist, unlike the library's CropImageView, which is a
     * FrameLayout placed in layouts.
     */
    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
