/*
 * Loads one page of driver list entries for a car search. driver_list copies the view's filters,
 * its page number and a fixed count of 10 into a shared map, then passes the map to the model with
 * an observer. The observer registers its subscription with the base presenter and shows loading
 * only if the caller asks. It sends the list to view.onSucceed, shows errors as messages and ends
 * the view's refresh. The view's getters must hold the current filters when driver_list is called.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IFindCarModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IFindCarView;
import driver.tom.com.chemabanglogistics.model.FindCarModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCarPresenter extends BasePresenter<IFindCarView> {
    private IFindCarModel model = new FindCarModel();

    public FindCarPresenter(IFindCarView iFindCarView) {
        super(iFindCarView);
    }

    /**
     * Reused across calls, but each call to driver_list writes the same ten keys, so no value from
     * an earlier call is left over.
     */
    private Map<String, String> map = new HashMap<>();

    public void driver_list(boolean isShowLoading) {

        map.put("type", String.valueOf(view.getType()));
        map.put("start_province", String.valueOf(view.start_province()));
        map.put("start_city", String.valueOf(view.start_city()));
        map.put("end_province", String.valueOf(view.end_province()));
        map.put("end_city", String.valueOf(view.end_city()));
        map.put("page", String.valueOf(view.page()));
        // The page size sent to the server is always 10, whatever the view holds.
        map.put("count", String.valueOf(10));
        // keyword, car_type and car_length go in as returned, without String.valueOf. A null from
        // the view is stored as null here, while the other keys would turn a null object into the
        // text "null".
        map.put("keyword", view.keyword());
        map.put("car_type", view.car_type());
        map.put("car_length", view.car_length());

        // Every ending path calls finishRefresh. Only OnCompleted also calls hideLoading.
        model.driver_list(map, new Observer<List<FindCarBean>>() {
            @Override
            public void OnSuccess(List<FindCarBean> data, String message) {
                view.onSucceed(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable error) {
                view.onFailMsg(error.message);
                view.finishRefresh();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
                view.finishRefresh();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.finishRefresh();
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                // Registering the disposable lets the base presenter dispose the request. The
                // loading indicator is shown only when the caller passes true.
                register(disposable);
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        });
    }
}
