/*
 * Supplies order_id and receives one VideoBean through onSucceed, with loading, error and content
 * states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.VideoBean;

public interface IVideoView extends IBaseView {
    void onSucceed(VideoBean videoBean);

    void showStateLoading();

    void showStateError();

    void showStateContent();

    int order_id();
}
