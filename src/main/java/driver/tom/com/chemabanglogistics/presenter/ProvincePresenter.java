/*
 * Loads region lists for an id read from the view, through two requests, get_district and
 * get_district_route. Both reject an empty id before sending anything and show a loading indicator
 * while the call runs. Both pass any non-null result list to the same view.onSuccess, so the view
 * receives the two kinds of result through one method.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.interfaces.view.IProvinceView;
import driver.tom.com.chemabanglogistics.model.ProvinceModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProvincePresenter extends BasePresenter<IProvinceView> {

    /**
     * Held as the concrete ProvinceModel type, so both model methods are called on that class
     * directly.
     */
    private ProvinceModel model=new ProvinceModel();

    public ProvincePresenter(IProvinceView view) {
        super(view);
    }

    /**
     * The id is a string; TextUtils.isEmpty treats null and "" alike, and both get the "id==null"
     * prompt.
     */
    public void get_district(){
        if (TextUtils.isEmpty(view.getId())){
            view.onFailMsg("id==null");
        }else {
            model.get_district(view.getId(), new Observer<List<ProvinceBean>>() {
                @Override
                public void OnSuccess(List<ProvinceBean> o, String message) {
                    // A null list is dropped without a message; OnCompleted still hides the
                    // loader.
                    if (o!=null){
                        view.onSuccess(o);
                    }
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.hideLoading();
                    view.onFailMsg(e.message);
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String message) {
                    view.hideLoading();
                    view.onFailMsg(message);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * Same checks and callbacks as get_district, but calls the model's get_district_route; its
     * results also arrive at view.onSuccess.
     */
    public void get_district_route(){
        if (TextUtils.isEmpty(view.getId())){
            view.onFailMsg("id==null");
        }else {
            model.get_district_route(view.getId(), new Observer<List<ProvinceBean>>() {
                @Override
                public void OnSuccess(List<ProvinceBean> o, String message) {
                    if (o!=null){
                        view.onSuccess(o);
                    }
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.hideLoading();
                    view.onFailMsg(e.message);
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String message) {
                    view.hideLoading();
                    view.onFailMsg(message);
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
