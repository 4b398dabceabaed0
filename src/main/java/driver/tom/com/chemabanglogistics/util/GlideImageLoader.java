/*
 * ImagePicker calls displayImage with a picked file's path; wrapping it in a File makes Glide load
 * it from local storage into the given view.
 */
package driver.tom.com.chemabanglogistics.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker's loader: shows the picked local files with Glide 3.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).into(imageView);
    }
}
