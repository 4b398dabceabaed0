/*
 * Fetches one page of receivers for a logistics entry, filtered by the nickname the view holds.
 * logistics_receiver_list builds string form parameters from the view, sends them through the
 * model and passes the returned list to view.onSuccess. Errors go to onFailMsg, and completion
 * hides loading.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.ReceiverBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILogisticsReceiverModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ILogisticsReceiverView;
import driver.tom.com.chemabanglogistics.model.LogisticsReceiverModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsReceiverPresenter extends BasePresenter<ILogisticsReceiverView> {
    private ILogisticsReceiverModel model;

    public LogisticsReceiverPresenter(ILogisticsReceiverView iLogisticsReceiverView) {
        super(iLogisticsReceiverView);
        model = new LogisticsReceiverModel();
    }

    /**
     * isShowLoading only decides whether the state-loading view is shown when the request is
     * subscribed; results are handled the same way either way.
     */
    public void logistics_receiver_list(boolean isShowLoading){
        // An id of -1 stops the request with a generic error message.
        if(view.getId() == -1){
            view.onFailMsg("未知错误");
        }else{
            // Every value is sent as a string, and the page size is fixed at 10. For example, id 5
            // on page 2 sends id "5", page "2" and count "10", along with the nickname.
            Map<String,String>map = new HashMap<>();
            map.put("nickname",view.getNickName());
            map.put("id",String.valueOf(view.getId()));
            map.put("page",String.valueOf(view.getPage()));
            map.put("count",String.valueOf(10));

                    model.logistics_receiver(map, new Observer<List<ReceiverBean>>() {
                        @Override
                        public void OnSuccess(List<ReceiverBean> data, String msg) {
                            view.onSuccess(data);
                        }

                        @Override
                        public void OnFail(ExceptionHandle.ResponseThrowable t) {
                            view.onFailMsg(t.message);
                        }

                        @Override
                        public void OnCompleted() {
                            view.hideLoading();
                        }

                        @Override
                        public void OnFailMessage(String msg) {
                            view.onFailMsg(msg);
                        }

                        @Override
                        public void OnDisposable(Disposable d) {
                            register(d);
                            if(isShowLoading)
                                view.showStateLoading();
                        }
                    });

        }
    }
}
