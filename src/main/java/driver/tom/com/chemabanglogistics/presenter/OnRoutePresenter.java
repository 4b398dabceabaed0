/*
 * Fetches the route points for an order and draws them on a Baidu map, then asks the Baidu
 * route-planning search for a driving route between the start and end points. get_order_route
 * hands the fetched bean to the view. draw_baidu_line reads the start and end points and the route
 * list back from the view, places a marker for each point, and starts the search. The listener
 * field receives the asynchronous search result and draws the first driving route as an overlay.
 * clean destroys the search object, so no search may run after it.
 */
package driver.tom.com.chemabanglogistics.presenter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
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

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.bean.OnRouteBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOnRouteModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOnRouteView;
import driver.tom.com.chemabanglogistics.model.OnRouteModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.weight.baidu.DrivingRouteOverlay;
import driver.tom.com.chemabanglogistics.weight.baidu.MyDrivingRouteOverlay;

import io.reactivex.disposables.Disposable;

public class OnRoutePresenter extends BasePresenter<IOnRouteView> {

    /**
     * Created once in the constructor and reused for every search. It stays unusable after clean()
     * destroys it.
     */
    private RoutePlanSearch routePlanSearch;
    private IOnRouteModel model;

    public OnRoutePresenter(IOnRouteView view) {
        super(view);
        routePlanSearch = RoutePlanSearch.newInstance();
        model = new OnRouteModel();
    }

    /**
     * Only the driving callback does anything, because draw_baidu_line starts only driving
     * searches. The other route types are never requested.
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
            // A null result or any error code shows the same message first. The checks below then
            // decide whether to draw anything.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                view.onFailMsg("抱歉，未找到结果");
            }
            if (drivingRouteResult == null) {
                return;
            }
            // For an ambiguous start, end or waypoint address, the handler stops after the message
            // above and adds no toast.
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            // The view check guards against the presenter having lost its view before the
            // asynchronous result arrived.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (view != null) {
                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(view.getBaiduMap());

                    // Only the first route line is drawn. On success the list is assumed to have
                    // at least one line.
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));

                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // On success, this is the call that ends the loading state that
                    // get_order_route showed.
                    view.showStateContent();
                }
            } else {
                // Reached for any error other than the ambiguous-address case. The user then sees
                // both the message above and this toast.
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
     * An order id of -1 means no order was passed in, so the request is refused with a message.
     */
    public void get_order_route() {
        if(view.order_id() == -1){
            view.onFailMsg("订单为空!");
            return;
        }
        model.get_order_route(view.order_id(), new Observer<OnRouteBean>() {
            @Override
            public void OnSuccess(OnRouteBean object, String message) {
                view.order_route(object);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            // The loading state is not cleared here. It ends when the view shows content or an
            // error, for example through the driving-route callback.
            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }
        });
    }

    /**
     * Both endpoints are required before anything is drawn. If either is missing, the user gets a
     * failure message and the map is left untouched.
     */
    public void draw_baidu_line() {
        if (view.startLatLng() == null || view.endLatLng() == null) {
            view.onFailMsg("路线规划失败!");
            return;
        }
        PlanNode stNode;
        PlanNode enNode;

        // Without a map there is nothing to draw on, so the markers and the search are both
        // skipped silently.
        if (view.getBaiduMap() != null) {
            // Clears earlier markers and overlays so that a repeated call does not stack a second
            // route on top of the first.
            view.getBaiduMap().clear();

            // The icon descriptor is built once and shared by every marker.
            BitmapDescriptor iconPt = BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_point);
            for (OnRouteBean.RouteBean routeBean : view.getRouteBeans()) {
                LatLng ptCenter = new LatLng(routeBean.getLat(), routeBean.getLng());
                OverlayOptions options = new MarkerOptions().position(ptCenter).icon(iconPt);
                view.getBaiduMap().addOverlay(options);
            }

            // The listener must be attached before drivingSearch, because the result is delivered
            // asynchronously to whatever listener is set at that moment.
            routePlanSearch.setOnGetRoutePlanResultListener(listener);
            stNode = PlanNode.withLocation(view.startLatLng());
            enNode = PlanNode.withLocation(view.endLatLng());
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode));
        }
    }

    /**
     * Releases the search object. It should be called when the view goes away, and no
     * draw_baidu_line call may follow it.
     */
    public void clean() {
        routePlanSearch.destroy();
    }
}
