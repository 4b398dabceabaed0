package driver.tom.com.chemabanglogistics.bean;

/**
 * One end of a route being added: province and city ids (0 = all) and the shown name; sent to the
 * server as JSON.
 */
public class RouteBean {

    private int province;
    private int city;
    private String name;

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
