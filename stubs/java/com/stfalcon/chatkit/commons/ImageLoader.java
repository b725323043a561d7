// Stand-in for the chat UI kit's image loading callback (com.stfalcon.chatkit); the library is not
// obtainable. The app supplies the implementation (for example one backed by Glide).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
