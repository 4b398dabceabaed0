package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for lzy ImagePicker's ImageItem (the library is not served here): one image on the
 * device, as the picker hands it back in its result Intent.
 */
public class ImageItem implements Serializable {

    /** File name. */
    public String name;
    /** Absolute path of the image file. */
    public String path;
    /** File size in bytes. */
    public long size;
    /** e.g. "image/jpeg". */
    public String mimeType;
    /** When the image was added, in ms since the epoch. */
    public long addTime;
}
