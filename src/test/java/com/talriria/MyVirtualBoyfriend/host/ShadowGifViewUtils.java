/*
 * Robolectric shadow whose two static methods replace GifViewUtils' resource and URI loaders with
 * a fixed false; it applies only where the test configuration registers it.
 */
package com.talriria.MyVirtualBoyfriend.host;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shadow, not app code: android-gif-drawable decodes GIFs with its own JNI library, built for
 * Android, which the JVM cannot load. Reporting "not a GIF" makes GifImageView fall back to
 * ImageView, so the image shows as a still picture here.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        // Returns false whatever resId is and whether a background or a foreground image is asked
        // for.
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView imageView, Uri uri) {
        return false;
    }
}
