package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * Part of the stand-in for lzy ImagePicker (the library is not served here): puts an image file
 * into an ImageView for the picker screens, through the ImageLoader set on ImagePicker, or, when
 * none is set, by decoding a scaled-down copy with BitmapFactory (kept in a small memory cache).
 */
final class ImageDisplay {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return Math.max(1, value.getRowBytes() * value.getHeight());
        }
    };

    private ImageDisplay() {
    }

    static void show(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(activity, path, imageView, width, height);
            return;
        }
        String key = path + "@" + width + "x" + height;
        Bitmap bitmap = CACHE.get(key);
        if (bitmap == null) {
            bitmap = decode(path, width, height);
            if (bitmap != null) {
                CACHE.put(key, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0 && width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
