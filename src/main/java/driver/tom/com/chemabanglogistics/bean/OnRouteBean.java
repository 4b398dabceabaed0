package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * The route of an order on the way: start and end coordinates (text) and the points passed so far.
 */
public class OnRouteBean {

    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;
    private List<RouteBean> route;

    public String getStart_lat() {
        return start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public String getEnd_lng() {
        return end_lng;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * One point passed: place name, coordinates and time (seconds).
     */
    public static class RouteBean {

        private String name;
        private double lat;
        private double lng;
        private int add_time;

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getAdd_time() {
            return add_time;
        }
    }
}
