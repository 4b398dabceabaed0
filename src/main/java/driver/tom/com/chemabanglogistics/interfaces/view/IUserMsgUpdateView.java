/*
 * Supplies a nickname and a head string, and is told of an image upload through upImgSucceed and
 * of completion through succeed.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IUserMsgUpdateView extends IBaseView {
    String nickName();

    String head();

    void succeed();

    void upImgSucceed(String str);
}
