/*
 * Carries one area's figures: the area as text plus three doubles named company, other_company and
 * max_price. Each has a plain getter and setter, and each double reads as 0.0 until it is set.
 */
package driver.tom.com.chemabanglogistics.bean;

public class AnalysisBean {

    private String area;
    private double company;
    private double other_company;
    private double max_price;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getCompany() {
        return company;
    }

    public void setCompany(double company) {
        this.company = company;
    }

    public double getOther_company() {
        return other_company;
    }

    public void setOther_company(double other_company) {
        this.other_company = other_company;
    }

    public double getMax_price() {
        return max_price;
    }

    public void setMax_price(double max_price) {
        this.max_price = max_price;
    }
}
