package driver.tom.com.chemabanglogistics.interfaces.view;

/**
 * scoreResult passes the response code as an int and its message as a String.
 */
public interface IScoreView extends IBaseView {
    int order_id();

    int getType();

    void scoreResult(int code, String message);
}
