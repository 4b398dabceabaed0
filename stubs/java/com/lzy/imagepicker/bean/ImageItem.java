package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for lzy ImagePicker's ImageItem (the library is not served here): one image on the
 * device, as the picker hands it back in its result Intent. Two items are equal when their paths
 * are.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** File name. */
    public String name;
    /** Absolute path of the image file. */
    public String path;
    /** File size in bytes. */
    public long size;
    /** Width in px (0 when unknown). */
    public int width;
    /** Height in px (0 when unknown). */
    public int height;
    /** e.g. "image/jpeg". */
    public String mimeType;
    /** When the image was added, in ms since the epoch. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
