package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for lzy ImagePicker's ImageLoader (the library is not served here): how the picker's
 * screens put an image file into an ImageView. The app sets one on
 * {@link com.lzy.imagepicker.ImagePicker#setImageLoader(ImageLoader)}.
 */
public interface ImageLoader {

    /** Shows the image file at {@code path} in {@code imageView}, at about width x height px. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
