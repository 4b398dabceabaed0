/*
 * Loads the details of an order waiting to be loaded, sends its acceptance through the model, and
 * plans a driving route between two points from the view, drawing it on the view's Baidu map. Each
 * network call reports progress and errors back to the view through an Observer, and each
 * subscription goes to the base presenter's register. The route search object is made in the
 * constructor and shared by every draw_baidu_line call until clean() destroys it.
 */
package driver.tom.com.chemabanglogistics.presenter;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.bean.WaitOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IWaitOrderDetailModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IWaitOrderDetailView;
import driver.tom.com.chemabanglogistics.model.WaitOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.weight.baidu.DrivingRouteOverlay;
import driver.tom.com.chemabanglogistics.weight.baidu.MyDrivingRouteOverlay;

import io.reactivex.disposables.Disposable;

public class WaitOrderDetailPresenter extends BasePresenter<IWaitOrderDetailView> {
    private IWaitOrderDetailModel model;
    private RoutePlanSearch routePlanSearch;

    public WaitOrderDetailPresenter(IWaitOrderDetailView view) {
        super(view);
        routePlanSearch = RoutePlanSearch.newInstance();
        model = new WaitOrderDetailModel();
    }

    /**
     * 获取等待装车的订单详情
     **/
    public void order_detail() {
        // An id of -1 means the view holds no order, so the user is told and no request is sent.
        if (view.getId() == -1) {
            view.onFailMsg("订单为空");
            return;
        }
        model.order_detail(view.getId(), new Observer<WaitOrderDetailBean>() {
            @Override
            public void OnSuccess(WaitOrderDetailBean data, String message) {
                view.order_detail(data);
            }

            // Nothing happens on completion, so the state-loading screen shown on subscribe stays
            // up until onGetDrivingRouteResult hides it after drawing a route.
            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }
        });
    }


    /**
     * 装车接受订单
     **/
    public void order_receive() {
        if (view.getId() == -1) {
            view.onFailMsg("订单为空");
            return;
        }

        model.order_receive(view.getId(), new Observer() {
            @Override
            public void OnSuccess(Object data, String message) {
                // On success the server's message is shown to the user through onFailMsg before
                // the view is told the order was accepted.
                view.onFailMsg(message);
                view.order_receive();
            }

            @Override
            public void OnCompleted() {
                // The small loading indicator is hidden here on success and in both failure
                // callbacks, so every outcome clears it.
                view.hideLoading();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showLoading();
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.hideLoading();
            }
        });
    }

    /**
     * Only driving results are handled, and the other route modes are left empty, since
     * draw_baidu_line only starts driving searches.
     */
    private OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result or any error code shows a not-found message, and non-null results then
            // fall through to the checks below.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                view.onFailMsg("抱歉，未找到结果");
            }
            if (drivingRouteResult == null) {
                return;
            }
            // Ambiguous start, end or waypoint addresses stop here after that message, with no
            // drawing and no second toast.
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (view != null) {
                    // The first route line returned is drawn, and the map zooms so the whole route
                    // fits on screen.
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(view.getBaiduMap());
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    view.hideStateLoading();
                }
            } else {
                // Any other error code shows this toast as well as the message already shown
                // above.
                ToastUtils.showShort("没有找到");
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * 规划轨迹
     **/
    public void draw_baidu_line() {
        // Both points are needed, and if either is null the user gets a route-planning failure
        // message, while a null map makes the call do nothing.
        if (view.startLatLng() != null && view.endLatLng() != null) {
            if (view.getBaiduMap() != null) {
                // Clearing the map first removes overlays from an earlier call, so routes do not
                // pile up.
                view.getBaiduMap().clear();
                // The listener is set before each search so that its result arrives at
                // onGetDrivingRouteResult.
                routePlanSearch.setOnGetRoutePlanResultListener(listener);
                PlanNode stNode = PlanNode.withLocation(view.startLatLng());
                PlanNode enNode = PlanNode.withLocation(view.endLatLng());
                routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            }
        } else {
            view.onFailMsg("路线规划失败!");
        }
    }

    public void clean() {
        // Destroys the route search made in the constructor, and nothing recreates it, so this
        // belongs at the end of the presenter's use.
        routePlanSearch.destroy();
    }
}
