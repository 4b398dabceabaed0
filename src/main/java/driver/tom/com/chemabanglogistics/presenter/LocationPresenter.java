/*
 * Ties the app's shared location service and the map SDK search clients to one view. location
 * registers a listener and starts the service; the listener forwards one accepted fix to
 * view.location. geoCode reverse-geocodes the view's point and sends the nearby places to
 * addressList. poi_search runs a keyword search in the view's city and sends the results to
 * poiList. The isFirstLoc flag controls forwarding and can be reset through setFirstLoc. clean
 * unregisters the listener, stops the service and destroys both search clients.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.interfaces.view.ILocationView;
import driver.tom.com.chemabanglogistics.service.LocationService;

public class LocationPresenter extends BasePresenter<ILocationView> {
    public LocationPresenter(ILocationView iLocationView) {
        super(iLocationView);
    }

    /**
     * The field is static, so the service set by location is shared by every LocationPresenter
     * instance, and clean acts on the one most recently set.
     */
    private static LocationService locationService;
    /**
     * The GeoCoder and the PoiSearch below are created with the presenter and destroyed in clean.
     */
    private GeoCoder mGeoCoder = GeoCoder.newInstance();
    private PoiSearch poiSearch = PoiSearch.newInstance();
    private BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Location types 161, 66 and 61 count as a successful fix
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                    || bdLocation.getLocType() == BDLocation.TypeGpsLocation)) {
                // Only the first accepted fix is forwarded. Later fixes are ignored until
                // setFirstLoc(true), although the service keeps running.
                if (isFirstLoc) {
                    // Turns true into false, the same as setting false, so the next accepted fix
                    // is dropped.
                    isFirstLoc = !isFirstLoc;
                    view.location(bdLocation);
                }
            } else
                Log.e("tyx", "定位失败!");
        }
    };
    private OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // A null result or any error code shows a message. Otherwise the list of places around
            // the point goes to addressList.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                view.onFailMsg("没有结果!");
            } else {
                view.addressList(reverseGeoCodeResult.getPoiList());
            }
        }
    };
    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                view.poiList(poiResult.getAllPoi());
            } else {
                // On a null result or an error the view still gets a call, with a null list,
                // instead of no callback.
                view.poiList(null);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    /**
     * Starts as true, so the first accepted fix after construction is forwarded to the view.
     */
    private boolean isFirstLoc = true;

    public void setFirstLoc(boolean isFirstLoc){
        this.isFirstLoc = isFirstLoc;
    }

    public void location() {
        locationService = App.getInstance().locationService;
        locationService.registerListener(listener);
        locationService.start();
    }

    public void geoCode() {

        // Both searches need a point from the view. Without one they show a message and send no
        // request.
        if (view.getLat() == null) {
            view.onFailMsg("定位失败!");
        } else {
            // onGetGeoCodeResult passes nothing to the view, so the address list comes only from
            // the reverse geocode of the view's point below.
            mGeoCoder.geocode(new GeoCodeOption()
                    .city(view.getCity())
                    .address(view.getAddress()));
            mGeoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(view.getLat()));
        }
    }

    public void poi_search() {

        if (view.getLat() == null) {
            view.onFailMsg("定位失败!");
        } else {
            poiSearch.setOnGetPoiSearchResultListener(poiListener);
            // Asks for the first page (index 0) of keyword matches in the view's city, with at
            // most 50 places per page.
            poiSearch.searchInCity(
                    new PoiCitySearchOption().city(view.getCity())
                            .keyword(view.getKeyword()).pageCapacity(50).pageNum(0));
        }
    }

    /**
     * Uses the static service that location set. The GeoCoder and PoiSearch are destroyed here,
     * and nothing creates them again for this presenter.
     */
    public void clean() {
        locationService.unregisterListener(listener);
        locationService.stop();
        mGeoCoder.destroy();
        poiSearch.destroy();
    }

}
