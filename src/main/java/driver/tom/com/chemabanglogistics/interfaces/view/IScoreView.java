package driver.tom.com.chemabanglogistics.interfaces.view;

/**
 * scoreResult passes the target type as an int and the target as a String.
 */
public interface IScoreView extends IBaseView {
    int order_id();

    int getType();

    void scoreResult(int targetType, String targetObj);
}
