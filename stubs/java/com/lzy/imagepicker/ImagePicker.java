package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for lzy ImagePicker's ImagePicker (the library is not served here): the shared
 * settings of the picker screens ({@link com.lzy.imagepicker.ui.ImageGridActivity} and
 * {@link com.lzy.imagepicker.ui.ImagePreviewDelActivity}) and the Intent keys and result codes
 * they use. The settings stay on the singleton until changed. The stand-in has no crop screen:
 * the crop settings are ignored, and a picked image comes back as the original file.
 */
public class ImagePicker {

    /** Result Intent extra of ImageGridActivity: the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** ImagePreviewDelActivity extra: the images to show (in) and the ones kept (out). */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** ImagePreviewDelActivity extra: index of the image to show first. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** ImagePreviewDelActivity extra: true when the images come from the caller's own list. */
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    /** Request code callers use to start ImagePreviewDelActivity. */
    public static final int REQUEST_CODE_PREVIEW = 1003;
    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of ImagePreviewDelActivity when it is left. */
    public static final int RESULT_CODE_BACK = 1005;

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** How the picker screens show images. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** true lets the user pick up to the select limit; false picks a single image. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** Most images one pick returns in multi mode. */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** Ignored: the stand-in has no crop screen. */
    public void setCrop(boolean crop) {
    }

    /** Crop-frame shape; ignored. */
    public void setStyle(CropImageView.Style style) {
    }
}
