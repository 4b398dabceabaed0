package driver.tom.com.chemabanglogistics.util;

/**
 * Right-hand (confirm) button of Utils.showCommonDialog.
 */
public interface OnCommonDialogRightClick {
    void onClick();
}
