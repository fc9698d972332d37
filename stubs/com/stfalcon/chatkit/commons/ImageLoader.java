// Stand-in for chatkit (com.stfalcon.chatkit.commons.ImageLoader): how a list loads a row's picture.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
