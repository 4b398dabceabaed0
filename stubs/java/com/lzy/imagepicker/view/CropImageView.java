package com.lzy.imagepicker.view;

/**
 * Stand-in for lzy ImagePicker's CropImageView (the library is not served here). The stand-in
 * picker has no crop screen, so only the crop-frame {@link Style} the app passes to
 * {@link com.lzy.imagepicker.ImagePicker#setStyle(Style)} is here.
 */
public final class CropImageView {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
