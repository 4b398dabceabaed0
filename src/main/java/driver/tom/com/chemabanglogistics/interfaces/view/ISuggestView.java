/*
 * Supplies the content string and is told of success through onSucceed.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface ISuggestView extends IBaseView {
    void onSucceed();

    String content();
}
