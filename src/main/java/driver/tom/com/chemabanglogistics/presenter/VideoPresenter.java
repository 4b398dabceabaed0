/*
 * Loads the video data for the view's order and drives the view's state layout around the request.
 * When the Disposable is registered with the base presenter, the state goes to loading. Completion
 * switches it to content, and either failure shows the message and switches it to error.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.VideoBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IVideoModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IVideoView;
import driver.tom.com.chemabanglogistics.model.VideoModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class VideoPresenter extends BasePresenter<IVideoView> {
    private IVideoModel model = new VideoModel();

    public VideoPresenter(IVideoView view) {
        super(view);
    }

    public void order_video() {
        // Unlike SignOrderBillPresenter, view.order_id() is sent here without a -1 check, so the
        // request runs even when the view has no order.
        model.order_video(view.order_id(), new Observer<VideoBean>() {
            @Override
            public void OnSuccess(VideoBean data, String msg) {
                view.onSucceed(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                view.showStateLoading();
            }
        });
    }
}
