/*
 * Loads one page of the car condition list for the view's keyword and page, passes the list to the
 * view, and shows errors as messages.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.CarConditionBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ICarConditionView;
import driver.tom.com.chemabanglogistics.model.CarConditionModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CarConditionPresenter extends BasePresenter<ICarConditionView> {

    private CarConditionModel model;


    public CarConditionPresenter(ICarConditionView view) {
        super(view);
        model = new CarConditionModel();

    }

    /**
     * isShowLoading only decides whether the dialog appears. hideLoading runs only in OnCompleted,
     * and failures here just show the message.
     */
    public void car_condition(boolean isShowLoading) {
        // Keyword and page are read from the view at call time, so the view must set them before
        // each call, for example when moving to the next page.
        model.car_condition_list(view.keyword(), view.page(), new Observer<List<CarConditionBean>>() {
            @Override
            public void OnSuccess(List<CarConditionBean> carConditionBean, String msg) {
                view.car_condition_list(carConditionBean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                // An error only raises a message; car_condition_list is not called.
                view.onFailMsg(e.message);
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
                // With isShowLoading false the subscription is still registered, so detach can
                // cancel it.
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        });
    }


}
