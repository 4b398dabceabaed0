/*
 * Loads a driver's profile and adds the driver to favourites, both keyed by the view's driver_id.
 * The profile load uses the screen's state views: loading first, then the error state on failure,
 * or the state view hidden on completion. The favourite action uses a loading dialog instead. Both
 * register their subscriptions so detach can cancel them.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.DriverBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IDriverModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IDriverView;
import driver.tom.com.chemabanglogistics.model.DriverModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class DriverPresenter extends BasePresenter<IDriverView> {


    private IDriverModel model;

    public DriverPresenter(IDriverView view) {
        super(view);
        model = new DriverModel() ;
    }


    /*司机信息*/
    public void driver_msg() {
        // No -1 check is made here; driver_id() is sent as it is.
        model.driver_msg(view.driver_id(), new Observer<DriverBean>() {
            @Override
            public void OnSuccess(DriverBean driverMsgBean, String msg) {
                view.driver_msg(driverMsgBean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                // Both failure paths switch to the error state, so the state view stays shown.
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                // Completion hides the state view that OnDisposable showed.
                view.hideStateView();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }
        });

    }

    /*收藏司机*/
    public void driver_collect() {
        model.driver_collect(view.driver_id(), new Observer() {
            @Override
            public void OnSuccess(Object o, String msg) {
                // The server message is shown on success too, before collect_succeed.
                view.onFailMsg(msg);
                view.collect_succeed();
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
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
