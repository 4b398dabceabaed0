/*
 * Supplies the fields of a new report (abnormal_id, content, order_id and pic) and the picked
 * ImageItem list. The presenter reports an uploaded image path through upImgSucceed, final success
 * through onSucceed and the type choices through abnormal_type_list.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.lzy.imagepicker.bean.ImageItem;

import driver.tom.com.chemabanglogistics.bean.AbnormalTypeBean;

import java.util.List;

public interface IAddAbnormalReportView extends IBaseView {
    int abnormal_id();

    String content();

    int order_id();

    String pic();

    void upImgSucceed(String imgPicPath);

    List<ImageItem> getImgList();

    void onSucceed();

    void abnormal_type_list(List<AbnormalTypeBean> datas);
}
