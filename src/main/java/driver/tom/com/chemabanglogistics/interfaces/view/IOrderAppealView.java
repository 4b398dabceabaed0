/*
 * Supplies order_id, appeal content, a pic String and the picked ImageItem list, and is told of an
 * uploaded image and of final success.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

public interface IOrderAppealView extends IBaseView {
    int order_id();

    String getContent();

    String pic();

    void upImgSucceed(String pic);

    List<ImageItem> getImgList();

    void onSucceed();
}
