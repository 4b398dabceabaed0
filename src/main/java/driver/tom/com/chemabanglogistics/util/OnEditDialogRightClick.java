package driver.tom.com.chemabanglogistics.util;

/**
 * Right-hand (confirm) button of Utils.showEditDialog, with the text typed in the dialog.
 */
public interface OnEditDialogRightClick {
    void rightClick(String editStr);
}
