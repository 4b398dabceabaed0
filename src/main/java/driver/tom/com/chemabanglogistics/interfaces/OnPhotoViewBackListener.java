/*
 * Callback with one no-argument method, back(), for implementers to act on.
 */
package driver.tom.com.chemabanglogistics.interfaces;

public interface OnPhotoViewBackListener {
    void back();
}
