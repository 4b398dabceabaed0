/*
 * Backs the message list screen. message_list loads a page of 10 messages for the page number the
 * view reports, and notice_delete removes the notice the view has selected. The list request
 * drives the screen's state views and refresh control, while the delete request uses the plain
 * loading indicator. Every failure path shows its message to the user.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.MessageBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IMessageModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IMessageView;
import driver.tom.com.chemabanglogistics.model.MessageModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MessagePresenter extends BasePresenter<IMessageView> {
    private IMessageModel model;
    public MessagePresenter(IMessageView iMessageView) {
        super(iMessageView);
        model = new MessageModel();
    }

    /**
     * Both failure callbacks show the error state and end the refresh, and completion shows the
     * content state and ends it too, so the refresh indicator stops whichever way the request
     * ends.
     */
    public void message_list(boolean isShowLoading){
        model.message_list(view.page(), 10, new Observer<List<MessageBean>>() {
            @Override
            public void OnSuccess(List<MessageBean> data, String msg) {
                view.message_list(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable t) {
                view.onFailMsg(t.message);
                view.showStateError();
                view.finishRefresh();
            }

            @Override
            public void OnCompleted() {
                view.showStateContent();
                view.finishRefresh();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.showStateError();
                view.finishRefresh();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                if(isShowLoading)
                    view.showStateLoading();
            }
        });
    }

    /**
     * A notice id of -1 skips the request and shows the delete-failed message.
     */
    public void notice_delete(){
        if(view.notice_id() == -1){
            view.onFailMsg("删除失败!");
        }else{
            model.notice_delete(view.notice_id(), new Observer() {
                @Override
                public void OnSuccess(Object data, String msg) {
                    // Only the view callback runs; this presenter does not reload the list after a
                    // delete.
                    view.notice_delete_onsucceed();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                    view.onFailMsg(t.message);
                    view.hideLoading();
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }
}
